/*
 * Wires the two tab buttons (site and message board) found in the host activity's layout. A click
 * on either one first restyles both tabs and then calls the matching abstract hook in a subclass.
 * The constructor does no styling, so the initial look comes from the layout.
 */
package com.xx.yoju.activity.CircleSiteNew;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.R;

public abstract class CircleSiteNewItem implements View.OnClickListener {

	private TextView mTvSiteName = null;
	private Button mBtnSiteOnClick = null;
	private View mViewSiteLine = null;
	private Context mContext = null;
	private TextView mTvMessageBoardName=null;
	private Button mBtnMessageBoardOnClick=null;
	private View mViewMessageBoardLine=null;

	/**
	 * The activity's layout must contain all six ids. A missing button makes findViewById return
	 * null, and setOnClickListener then throws.
	 */
	public CircleSiteNewItem(Context context, Activity activity) {
		mContext = context;
		mTvSiteName = (TextView) activity
				.findViewById(R.id.activity_circlesite_newtab_radio_tv_site);
		mBtnSiteOnClick = (Button) activity
				.findViewById(R.id.activity_circlesite_newtab_radio_btn_site);
		mViewSiteLine = activity
				.findViewById(R.id.activity_circlesite_newtab_radio_view_site_line);
		
		mBtnSiteOnClick.setOnClickListener(this);
		
		
		mTvMessageBoardName= (TextView) activity
				.findViewById(R.id.activity_circlesite_newtab_radio_tv_MessageBoard);
		mBtnMessageBoardOnClick=(Button) activity
				.findViewById(R.id.activity_circlesite_newtab_radio_btn_MessageBoard);
		mViewMessageBoardLine = activity
				.findViewById(R.id.activity_circlesite_newtab_radio_view_MessageBoard_line);
		
		mBtnMessageBoardOnClick.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Styling runs before the subclass hook, so the hook sees the tabs already switched.
		switch (view.getId()) {
		case R.id.activity_circlesite_newtab_radio_btn_site:
			setOnClickBtn(0);
			onClickSite();
			break;
		case R.id.activity_circlesite_newtab_radio_btn_MessageBoard:
			setOnClickBtn(1);
			onClickMessageBoard();
			break;
		default:
			break;
		}
	}

	protected abstract void  onClickSite();
	protected abstract void  onClickMessageBoard();

	/**
	 * Only positions 0 and 1 change anything. Both tabs use the color 0xFF5757: the selected tab
	 * is fully opaque, and the other gets alpha 0x7F, about half. Each tab's icon is swapped to
	 * match, with bounds set so it is drawn. The unselected underline is INVISIBLE rather than
	 * GONE, so it keeps its space and the tabs do not shift.
	 */
	private void setOnClickBtn(int position) {
		Drawable drawableSiteName=null;
		Drawable drawableMessageBoard=null;
		switch (position) {
		case 0:
			mTvSiteName.setTextColor(0xFFFF5757);
			mTvMessageBoardName.setTextColor(0x7FFF5757);
			
			drawableSiteName= mContext.getResources().getDrawable(R.drawable.xcgs_xc_tab);
			drawableSiteName.setBounds(0, 0, drawableSiteName.getMinimumWidth(), drawableSiteName.getMinimumHeight());
			mTvSiteName.setCompoundDrawables(drawableSiteName, null, null, null);
			
			drawableMessageBoard= mContext.getResources().getDrawable(R.drawable.android_lyb_tab);
			drawableMessageBoard.setBounds(0, 0, drawableMessageBoard.getMinimumWidth(), drawableMessageBoard.getMinimumHeight());
			mTvMessageBoardName.setCompoundDrawables(drawableMessageBoard, null, null, null);
			
			mViewSiteLine.setVisibility(View.VISIBLE);
			mViewMessageBoardLine.setVisibility(View.INVISIBLE);
			
			
			break;
		case 1:
			mTvMessageBoardName.setTextColor(0xFFFF5757);
			mTvSiteName.setTextColor(0x7FFF5757);
			
			drawableMessageBoard= mContext.getResources().getDrawable(R.drawable.xcgs_lyb_tab);
			drawableMessageBoard.setBounds(0, 0, drawableMessageBoard.getMinimumWidth(), drawableMessageBoard.getMinimumHeight());
			mTvMessageBoardName.setCompoundDrawables(drawableMessageBoard, null, null, null);
			
			
			drawableSiteName= mContext.getResources().getDrawable(R.drawable.android_xc_tab);
			drawableSiteName.setBounds(0, 0, drawableSiteName.getMinimumWidth(), drawableSiteName.getMinimumHeight());
			mTvSiteName.setCompoundDrawables(drawableSiteName, null, null, null);
			
			mViewMessageBoardLine.setVisibility(View.VISIBLE);
			mViewSiteLine.setVisibility(View.INVISIBLE);
			
			
			break;
		}
		
	}
	
	
	
}
