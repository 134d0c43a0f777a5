/*
 * Holds the widget references for one row of the scene-paper list: avatar, name, time, paper type,
 * paper text, address and a bottom bar with agree, reject, ignore and chat buttons. myFindView
 * inflates the row layout, looks up each view into a field, tags the view with this holder and
 * resets it through myFormatView. myFormatView returns a recycled row to its default look: text
 * cleared, button bar shown, chat button hidden.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class ScenePaperItem extends MyBaseAdapterItem {
	protected RelativeLayout mAllLayout = null;
	protected RoundedImageView mHeadIcon = null;
	protected TextView mTvName = null;
	protected TextView mTvTime = null;
	protected TextView mTvPaperType = null;
	protected TextView mTvPaperContent = null;
	protected TextView mTvAddress = null;
	protected RelativeLayout mButtonLayout = null;
	protected Button mBtnAgree = null;
	protected Button mBtnReject = null;
	protected Button mBtnIgnore = null;
	protected Button mBtnChat = null;

	public ScenePaperItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		// A new layout is inflated every time; reuse works only through the holder stored in the
		// tag.
		convertView = myGetResourceLayou(R.layout.listview_item_scenepaper);

		mAllLayout = (RelativeLayout) convertView
				.findViewById(R.id.listview_item_paper_rl_all);

		mHeadIcon = (RoundedImageView) convertView
				.findViewById(R.id.listview_item_paper_iv_icon);

		mTvName = (TextView) convertView
				.findViewById(R.id.listview_item_paper_tv_name);
		mTvTime = (TextView) convertView
				.findViewById(R.id.listview_item_paper_tv_time);

		// The paper-type field is bound to the layout's tv_content view, while the paper text has
		// its own papercontent view.
		mTvPaperType = (TextView) convertView
				.findViewById(R.id.listview_item_paper_tv_content);

		mTvPaperContent = (TextView) convertView
				.findViewById(R.id.listview_item_paper_tv_papercontent);

		mTvAddress = (TextView) convertView
				.findViewById(R.id.listview_item_paper_tv_address);
		mButtonLayout = (RelativeLayout) convertView
				.findViewById(R.id.listview_item_paper_rl_buttom);

		mBtnAgree = (Button) convertView
				.findViewById(R.id.listview_item_paper_btn_agree);
		mBtnReject = (Button) convertView
				.findViewById(R.id.listview_item_paper_btn_reject);
		mBtnIgnore = (Button) convertView
				.findViewById(R.id.listview_item_paper_btn_ignore);
		mBtnChat = (Button) convertView
				.findViewById(R.id.listview_item_paper_btn_chat);

		// Lets the adapter recover this holder from a recycled view without new lookups.
		convertView.setTag(this);
		myFormatView();

		return convertView;
	}

	@Override
	public void myFormatView() {
		mHeadIcon.setBackgroundDrawable(null);

		mTvName.setText("");
		mTvTime.setText("");
		mTvPaperType.setText("");
		mTvAddress.setText("");
		// The button bar is visible by default, so binding code that hides it for some rows must
		// do so again on every bind.
		mButtonLayout.setVisibility(RelativeLayout.VISIBLE);
		// INVISIBLE, not GONE, keeps the chat button's space, so the other buttons do not shift
		// when it is hidden.
		mBtnChat.setVisibility(Button.INVISIBLE);
	}
}
