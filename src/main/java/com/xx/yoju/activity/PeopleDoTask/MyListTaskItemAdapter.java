/*
 * Binds each task map in the list to a row showing a title, a coin reward, a daily or not-daily
 * label and a claim button, and leaves what a claim does to subclasses. myInitItem makes or
 * recycles a MyTaskListItem, stores it in a shared field and attaches the button listener;
 * mySetView then fills that same stored item from the row's map. A tap checks both the map's
 * canSubmit flag and the button's current text, then calls myShareClick when the task has a share
 * link or myGetGoldClick otherwise. setBtnBg is public so a caller can switch a button to the
 * claimed look after a successful claim.
 */
package com.xx.yoju.activity.PeopleDoTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.Map;

public abstract class MyListTaskItemAdapter extends MyBaseAdapter{

	/**
	 * Shared between myInitItem and mySetView: mySetView writes to whichever item was stored here
	 * last, so it must run after myInitItem for the same row.
	 */
	private MyTaskListItem myTaskListItem = null;
	
	private Context mContext = null;					
	private Drawable mBtnBgFeDra = null;
	private Drawable mBtnBgFcDra = null;
	
	public MyListTaskItemAdapter(Context context, Activity activity)
	{
		super(context, activity);
		mContext = context;
		// Both backgrounds are loaded once here and reused by every row's button through setBtnBg.
		mBtnBgFeDra = mContext.getResources().getDrawable(R.drawable.bg_fbg_e_rounded_box);
		mBtnBgFcDra = mContext.getResources().getDrawable(R.drawable.bg_fbg_c_rounded_box);
	}
	
	@Override
	protected View myInitItem(final int position, View convertView) {
		
		// A new view gets a fresh item that tags itself on the view; a recycled view gives its
		// item back through getTag and is cleared first, so text left over from another row does
		// not show through when a key is missing.
		if(convertView==null){
			myTaskListItem = new MyTaskListItem(mContext) ;
			convertView = myTaskListItem.myFindView(position, convertView);
		}else{
			myTaskListItem = (MyTaskListItem)convertView.getTag();
			myTaskListItem.myFormatView();
		}
		
		//各个控件的单击事件
		myBtnClick(position, myTaskListItem);
		
		
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		if(mList==null||mList.size()==0){
			return;
		}
		Map<String, Object> map = mList.get(position);
		
		// Only the last row hides its divider line; with 3 tasks, position 2 gets INVISIBLE and
		// positions 0 and 1 get VISIBLE.
		if(position==(mList.size()-1)){
			myTaskListItem.itemMyIncludeTvTvtvbtn.mLine.setVisibility(View.INVISIBLE);
		}else{
			myTaskListItem.itemMyIncludeTvTvtvbtn.mLine.setVisibility(View.VISIBLE);
		}
		
		//任务
		if(map.containsKey("title")&&!MyString.isEmptyStr(map.get("title").toString())){
			MyLog.d(this, "adt.map"+map.get("title").toString());
			myTaskListItem.itemMyIncludeTvTvtvbtn.mTv1.setText(map.get("title").toString());
		}
		//金币
		if(map.containsKey("addPrice")&&!MyString.isEmptyStr(map.get("addPrice").toString())){
			// An addPrice of "5" shows as "x 5" followed by the coin unit.
			myTaskListItem.itemMyIncludeTvTvtvbtn.mTv2.setText("x "+ map.get("addPrice").toString() +"金币");
		}
		//每天一次
		if(map.containsKey("isEveryday")&&!MyString.isEmptyStr(map.get("isEveryday").toString())){
			// Only the exact string "1" selects the once-a-day label; any other non-empty value
			// selects the other label.
			if(map.get("isEveryday").toString().equals("1")){
				myTaskListItem.itemMyIncludeTvTvtvbtn.mTv3.setText("每天一次");
			}else{
				myTaskListItem.itemMyIncludeTvTvtvbtn.mTv3.setText("非每天一次");
			}
		}
		
		//是否已领取
		if(map.containsKey("canSubmit")&&!MyString.isEmptyStr(map.get("canSubmit").toString())){
			setBtnBg(myTaskListItem.itemMyIncludeTvTvtvbtn.mBtnGetGold, map.get("canSubmit").toString());
		}
		
	}
	
	public void setBtnBg(Button mBtnGetGold, String textStr)
	{
		// "1" gives the claimable text, colour and background; any other value gives the claimed
		// text in grey with the other background.
		if(textStr.equals("1"))
		{
			mBtnGetGold.setText("领取");
			mBtnGetGold.setTextColor(0xfff18270);
			mBtnGetGold.setBackgroundDrawable(mBtnBgFcDra);
		}else{
			mBtnGetGold.setText("已领取");
			mBtnGetGold.setTextColor(0xff969696);
			mBtnGetGold.setBackgroundDrawable(mBtnBgFeDra);
		}
	}
	
	private void myBtnClick(final int position, final MyTaskListItem myTaskListItem)
	{
		
		myTaskListItem.itemMyIncludeTvTvtvbtn.mBtnGetGold.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				String text = myTaskListItem.itemMyIncludeTvTvtvbtn.mBtnGetGold.getText().toString();
				// The button text is checked as well as the map because a successful claim only
				// changes the button through setBtnBg, not the map, so a second tap before the
				// list reloads still reaches the toast.
				if(map.get("canSubmit").toString().equals("1")&&text.equals("领取")){
					// Tasks with a share link go through sharing first; all others are claimed
					// directly.
					if(map.containsKey("shareUrl")&&!MyString.isEmptyStr(map.get("shareUrl").toString())){
						String taskId = map.get("taskId").toString();
						String shareUrl = map.get("shareUrl").toString();
						String sharePic = map.get("sharePic").toString();
						String shareTitle = map.get("shareTitle").toString();
						
						myShareClick(taskId, myTaskListItem.itemMyIncludeTvTvtvbtn.mBtnGetGold, shareUrl, sharePic, shareTitle);
					}else {
						myGetGoldClick(map.get("taskId").toString(), myTaskListItem.itemMyIncludeTvTvtvbtn.mBtnGetGold);
					}
				}else{
					MyToast.showToast("已经领取过！");
				}
			}
		});
		
		
		
	}
	

	@Override
	protected void mySetOnClick(int position) {
		
	}
	
	/**
	 * Called with the row's task id and button so the implementation can restyle that button once
	 * the claim succeeds.
	 */
	protected abstract void myGetGoldClick(String taskId, Button mBtnGetGold);
	
	protected abstract void myShareClick(String taskId, Button mBtnGetGold, String shareUrl, String sharePic, String shareTitle);

}
