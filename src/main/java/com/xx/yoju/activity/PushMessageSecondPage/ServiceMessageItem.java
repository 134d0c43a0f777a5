/*
 * View holder for one service-message row. myFindView inflates the row layout, looks up each child
 * view, tags the root with this holder so a recycled view can return it, and resets the contents.
 * myFormatView clears the avatar and texts and restores the pending-state buttons.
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

public class ServiceMessageItem extends MyBaseAdapterItem {
	protected RelativeLayout mAllLayout = null;// 整个布局
	protected RoundedImageView mHeadIcon = null;// 请求发送者头像
	protected TextView mTvName = null;// 请求发送者名称
	protected TextView mTvTime = null;// 请求发送时间
	protected TextView mTvServiceType = null;// 现场服务类型描述
	protected TextView mTvServiceContent = null;// 现场服务内容
	protected Button mBtnAgree = null;// 同意按钮
	protected Button mBtnIgnore = null;// 忽略按钮
	protected Button mBtnChat = null;// 聊天按钮
	protected TextView mTvIgnore = null;// 已忽略提示

	public ServiceMessageItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		View view = myGetResourceLayou(R.layout.listview_item_service_msg);
		mAllLayout = (RelativeLayout) view
				.findViewById(R.id.listview_item_service_msg_rl_all);
		mHeadIcon = (RoundedImageView) view
				.findViewById(R.id.listview_item_service_msg_iv_icon);
		mTvName = (TextView) view
				.findViewById(R.id.listview_item_service_msg_tv_name);
		mTvTime = (TextView) view
				.findViewById(R.id.listview_item_service_msg_tv_time);
		mTvServiceType = (TextView) view
				.findViewById(R.id.listview_item_service_msg_tv_msgtype);
		mTvServiceContent = (TextView) view
				.findViewById(R.id.listview_item_service_msg_tv_content);
		mBtnAgree = (Button) view
				.findViewById(R.id.listview_item_service_msg_btn_ok);
		mBtnIgnore = (Button) view
				.findViewById(R.id.listview_item_service_msg_btn_ignore);
		mBtnChat = (Button) view
				.findViewById(R.id.listview_item_service_msg_btn_chat);
		mTvIgnore = (TextView) view
				.findViewById(R.id.listview_item_service_msg_tv_ignore);
		// The adapter casts getTag back to this class when the row is recycled.
		view.setTag(this);
		myFormatView();
		return view;
	}

	@Override
	public void myFormatView() {
		// Clears both background and bitmap so a recycled row does not show the previous sender's
		// avatar.
		mHeadIcon.setBackgroundDrawable(null);
		mHeadIcon.setImageBitmap(null);

		mTvName.setText("");
		mTvTime.setText("");
		mTvServiceType.setText("");
		mTvServiceContent.setText("");

		// Matches the pending state; mTvIgnore is not touched here and keeps its last visibility
		// until mySetView sets it.
		mBtnAgree.setVisibility(View.VISIBLE);
		mBtnIgnore.setVisibility(View.VISIBLE);
		mBtnChat.setVisibility(View.GONE);
	}

}
