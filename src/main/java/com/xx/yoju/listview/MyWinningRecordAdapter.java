/*
 * Abstract list adapter that shows prize records, each a map with keys such as pic, title, code,
 * useBeginTime, useEndTime and usedAt. myInitItem inflates or reuses a row and stores its holder
 * in myWinningRecordItem. mySetView and mySetOnClick then read that field, so they must run after
 * myInitItem for the same position. Each row's tag label comes from usedAt and the validity
 * window, and that label later decides whether the QR button acts. Deletion and QR display are
 * left to subclasses through delWinningRecord and showMyQRCode.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.utils.ErWeiMa.MyQRCode;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyWinningRecordAdapter extends MyBaseAdapter {

	/**
	 * Bundle keys under which the image list and the browse-or-album flag are passed to
	 * PictureBrowsingActivity.
	 */
	private final String LIST_DATA = "LIST_DATA";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	
	public MyWinningRecordAdapter(Context context, Activity activity) {
		super(context, activity);

	}

	/**
	 * 这里是来制作你床架的item的 一些初始化设置
	 */
	private MyWinningRecordItem myWinningRecordItem = null;

	/**
	 * A null convertView means a new row: the holder inflates the layout and attaches itself as
	 * the view tag. Otherwise the holder is taken back from the tag and cleared, so text left from
	 * the row's earlier position does not show.
	 */
	protected View myInitItem(int position, View convertView) {

		if (convertView == null) {
			// 布局对象
			myWinningRecordItem = new MyWinningRecordItem(mContext);
			// 准备需要的属性
			convertView = myWinningRecordItem.myFindView(position, convertView);
		} else {
			// 设置tag
			myWinningRecordItem = (MyWinningRecordItem) convertView.getTag();
			// 初始化
			myWinningRecordItem.myFormatView();
		}
		return convertView;
	}

	/**
	 * 这里是来设置item的显示
	 */
	protected void mySetView(int position) {
		// 判断数据
		if (mList == null || mList.size() == 0)
			return;

		Map<String, Object> map = mList.get(position);

		if (map.containsKey("pic")) {
			MyImageDownLoader.displayImage(map.get("pic").toString(), myWinningRecordItem.mIvIcon, 1, false,"");
		}
		if (map.containsKey("title")) {
			myWinningRecordItem.mTvTitle.setText(map.get("title").toString());
		}
		if (map.containsKey("code")) {
			myWinningRecordItem.mTvNumber.setText("编码   "+map.get("code").toString());
		}
		if (map.containsKey("offerName")) {
			myWinningRecordItem.mTvName.setText(map.get("offerName").toString());
		}
		if (map.containsKey("info")) {
			myWinningRecordItem.mTvInfo.setText(map.get("info").toString());
		}
		// Validity is shown only when both time keys exist. The text itself uses only useEndTime,
		// which MyAppTime formats from the yyyy-MM-dd HH:mm:ss pattern.
		if (map.containsKey("useBeginTime") && map.containsKey("useEndTime")) {
			myWinningRecordItem.mTvTime.setText("有效期"
					+ MyAppTime.getPrizeTimeHHMMSS(
							map.get("useEndTime").toString(),
							"yyyy-MM-dd HH:mm:ss"));

			// usedAt takes priority over the dates, so a used record reads as used even inside its
			// window. Otherwise MyTimes.isNow picks between available, which also shows the tag
			// image, and expired. The colours are opaque ARGB greys, darkest for used and lightest
			// for available.
			if (map.containsKey("usedAt")) {
				myWinningRecordItem.mTvTag.setText("已用");
				myWinningRecordItem.mTvTag.setTextColor(0xff2e2e2e);
			} else if (MyTimes.isNow(map.get("useBeginTime").toString(), "yyyy-MM-dd HH:mm:ss", map.get("useEndTime").toString(), "yyyy-MM-dd HH:mm:ss")) {
				myWinningRecordItem.mTvTag.setText("可用");
				myWinningRecordItem.mIvTag.setVisibility(View.VISIBLE);
				myWinningRecordItem.mTvTag.setTextColor(0xffe3e3e3);
			} else {
				myWinningRecordItem.mTvTag.setText("已过期");
				myWinningRecordItem.mTvTag.setTextColor(0xff969696);
			}
		}
	}

	/**
	 * 这是来给item设置各个控件的点击事件
	 */
	protected void mySetOnClick(final int position) {
		
		// 当前行的Item，点击时读取本行的标签
		final MyWinningRecordItem item = myWinningRecordItem;
		
		// The listeners below act on the holder that is bound for this position. The QR listener
		// instead reads item, a final copy, because the field is overwritten as other rows are
		// bound and the tag text must come from this row.
		myWinningRecordItem.mIvIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the picture viewer with a one-item list holding this record's pic, and
				// only when pic exists and is not empty. BROWS_OR_ALBUM is passed as false.
				List<String> listImage = new ArrayList<String>();
				if(mList.get(position).containsKey("pic") && !MyString.isEmptyStr(mList.get(position).get("pic").toString())){
					listImage.add(mList.get(position).get("pic").toString());
				
					Bundle bundle = new Bundle();
					Intent intent = new Intent(mContext,PictureBrowsingActivity.class); 
					bundle.putBoolean(BROWS_OR_ALBUM, false);
					bundle.putSerializable(LIST_DATA, (Serializable)listImage);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		});
		
		//删除
		myWinningRecordItem.mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the title, the info button or the info text all go through
				// myDelWinningRecord, which applies the deletion rules. Returning true consumes
				// the long press, so no normal click follows it.
				myDelWinningRecord(position);
				return true;
			}
		});
		//删除
		myWinningRecordItem.mBtnInfo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				myDelWinningRecord(position);
				return true;
			}
		});
		//删除
		myWinningRecordItem.mTvInfo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				myDelWinningRecord(position);
				return true;
			}
		});
		
		//查看
		myWinningRecordItem.mBtnInfo.setOnClickListener(new View.OnClickListener() {
			
			// A click on the info button only writes a debug log entry.
			@Override
			public void onClick(View v) {
				MyLog.d(this,"根据WinningId 跳转至web 查看");
			}
		});
		
		//二维码生成
		myWinningRecordItem.mBtnQrCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//通过WinningId生成二维码
				MyLog.d(this,"根据WinningId生成二维码");
				
				// The QR code is built only when the tag reads 可用, the label mySetView gives
				// unused records inside their window, and only when code exists. Example: code ABC
				// gives MyServletUrls.UrlMyQrCode followed by /?t=10&i=ABC.
				String strTag = item.mTvTag.getText().toString();
				if("可用".equals(strTag)){
					Map<String, Object> map = mList.get(position);
					if(map.containsKey("code")){
						String winNumber = map.get("code").toString();
						try {
							Bitmap bitmap = MyQRCode.Create2DCode(MyServletUrls.UrlMyQrCode + "/?t=10&i="+winNumber);
							showMyQRCode(position,bitmap);
						} catch (WriterException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	//删除
	protected abstract void delWinningRecord(int position, long winningId);
	/**
	 * A record without useBeginTime or useEndTime is skipped. A record inside its validity window is
	 * never deleted, whether or not usedAt is set. A record without id is skipped.
	 */
	private void myDelWinningRecord(final int position) {
		Map<String, Object> map = mList.get(position);
		if (!map.containsKey("useBeginTime") || !map.containsKey("useEndTime")) {
			return;
		}
		if (MyTimes.isNow(map.get("useBeginTime").toString(), "yyyy-MM-dd HH:mm:ss",map.get("useEndTime").toString(), "yyyy-MM-dd HH:mm:ss")) {
			MyLog.d(this,"可用的不能删除");
		} else if(map.containsKey("id")){
			// The id is read with MyMapOrJson.getLong and passed, together with the list position,
			// to the subclass's delWinningRecord, which does the actual removal.
			long winningId = MyMapOrJson.getLong(map, "id");
			delWinningRecord(position,winningId);
		}
	}
		
	//显示二维码
	protected abstract void showMyQRCode(int position, Bitmap bitmap);
	
	/**************************************************************************************
	 * 中奖记录Item
	 **************************************************************************************/
	public class MyWinningRecordItem extends MyBaseAdapterItem {
	
		
	/*
		R.layout.listview_item_winningrecord.xml
		android:id="@+id/listview_item_winningrecord_btn_QrCode"
		android:id="@+id/listview_item_winningrecord_iv_tag"
		android:id="@+id/listview_item_winningrecord_tv_tag"
		android:id="@+id/listview_item_winningrecord_iv_icon"
		android:id="@+id/listview_item_winningrecord_btn_info"
		android:id="@+id/listview_item_winningrecord_tv_title"
		android:id="@+id/listview_item_winningrecord_tv_number"
		android:id="@+id/listview_item_winningrecord_tv_time"
		android:id="@+id/listview_item_winningrecord_tv_name"
		android:id="@+id/listview_item_winningrecord_tv_activityInfo"
	 * */
	
	//生成二维码
	protected Button mBtnQrCode = null;
	//标签图片
	protected ImageView mIvTag = null;
	//标签文字
	protected TextView mTvTag = null;
	//图片
	protected RoundedImageView mIvIcon = null;
	//标题
	protected TextView mTvTitle = null;
	//规则
	protected Button mBtnInfo = null;
	//编码
	protected TextView mTvNumber = null;
	//时间
	protected TextView mTvTime = null;
	//领取公司
	protected TextView mTvName = null;
	//活动信息
	protected TextView mTvInfo = null;
	
		public MyWinningRecordItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			
			// Inflates the row layout and binds each widget by id. It stores the holder as the
			// view's tag so myInitItem can recover it on reuse, and clears the widgets before
			// returning.
			View view = this.myGetResourceLayou(R.layout.listview_item_winningrecord);
			
			//生成二维码
			this.mBtnQrCode = (Button) view.findViewById(R.id.listview_item_winningrecord_btn_QrCode);
			//标签图片
			this.mIvTag = (ImageView) view.findViewById(R.id.listview_item_winningrecord_iv_tag);
			//标签文字
			this.mTvTag = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_tag);
			//图片
			this.mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_winningrecord_iv_icon);
			//规则
			this.mBtnInfo = (Button) view.findViewById(R.id.listview_item_winningrecord_btn_info);
			//标题
			this.mTvTitle = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_title);
			//编码
			this.mTvNumber = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_number);
			//时间
			this.mTvTime = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_time);
			//领取公司
			this.mTvName = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_name);
			//活动信息
			this.mTvInfo = (TextView) view.findViewById(R.id.listview_item_winningrecord_tv_activityInfo);
			
			//赋值
			view.setTag(this);
			//初始化
			this.myFormatView();
			
			return view;
		}

		@Override
		public void myFormatView() {
			
			// Hides the tag image and empties the texts and the icon, so a reused row starts
			// blank. This matters because mySetView fills only the fields whose keys are present.
			this.mIvTag.setVisibility(View.INVISIBLE);
			this.mTvTag.setText("");
			this.mIvIcon.setImageDrawable(null);
			this.mIvIcon.setBackgroundDrawable(null);
			this.mTvTitle.setText("");
			this.mTvNumber.setText("");
			this.mTvTime.setText("");
			this.mTvName.setText("");
			this.mTvInfo.setText("");
		}
	}
}
