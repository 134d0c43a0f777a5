/*
 * A summary row that shows a count and the first entry of a list. An entry holding activityId is
 * an activity, shown with its picture and then its name or creation date. Any other entry shows a
 * picture, a voice button and then its text or creation date. The constructor binds the views and
 * resets them. setShowView resets them again on every call before filling them, and an empty or
 * null list shows a prompt chosen by mType instead.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;
import java.util.Map;

/**
 * Des： <br/>
 * 个人秀<br/>
 */
public class ItemMyIncludeGeRenXiu extends MyBaseItemMyInclude {

	/** 构造函数 */
	public ItemMyIncludeGeRenXiu(View convertView, int layouId) {
		super(convertView, layouId);
		myFindView();
	}

	/** 基 */
	public LinearLayout mLlInfo = null;
	/** 信息 */
	private TextView mTvCount = null;
	private TextView mTvContent = null;
	private TextView mTvTime = null;
	private ImageButton mIvBtnYuYin = null;
	private RoundedImageView mIvBtnTuPian = null;

	@Override
	public void myFindView() {
		mLlInfo = (LinearLayout) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_ll);
		// Only the outer layout is clickable; myFormatView marks the children non-clickable.
		mLlInfo.setClickable(true);
		mTvCount = (TextView) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_tv_count);
		mTvContent = (TextView) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_tv_content);
		mTvTime = (TextView) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_tv_time);

		mIvBtnYuYin = (ImageButton) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_ivbtn_yuyin);
		mIvBtnTuPian = (RoundedImageView) mView
				.findViewById(R.id.include_personaldata_gerenxiu_item_ivbtn_tupian);

		myFormatView();
	}

	/** 格式初始化 */
	public void myFormatView() {
		// Empties and hides every part, so each setShowView call starts from a blank row.
		mTvCount.setText("");
		mTvCount.setClickable(false);
		mTvContent.setText("");
		mTvContent.setVisibility(View.GONE);
		mTvContent.setClickable(false);
		mTvTime.setText("");
		mTvTime.setVisibility(View.GONE);
		mTvTime.setClickable(false);
		mIvBtnYuYin.setVisibility(View.GONE);
		mIvBtnYuYin.setVisibility(View.GONE);
		mIvBtnYuYin.setClickable(false);
		mIvBtnTuPian.setVisibility(View.GONE);
		mIvBtnTuPian.setImageDrawable(null);
		mIvBtnTuPian.setBackgroundDrawable(null);
		mIvBtnTuPian.setClickable(false);
	}

	/**
	 * Sets the count to "0" and reuses the time label for a prompt. mType 0 and 1 select the two
	 * texts; any other value leaves the label visible but empty.
	 */
	private void setNullData(int mType) {
		mTvCount.setText("0");
		mTvTime.setVisibility(View.VISIBLE);
		switch (mType) {
		case 0:
			mTvTime.setText("Ｏ(≧▽≦)Ｏ展示自己获得他人青睐");
			break;
		case 1:
			mTvTime.setText("Ｏ(≧▽≦)Ｏ他/她还没有来的及展示自己");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示第一条数据（活动或个人秀），没有数据时显示提示
	 * 
	 * @param intCount 条数
	 * @param listMaps 数据，显示后被清空
	 * @param mType 无数据时的提示类型
	 */
	public void setShowView(int intCount,
			ArrayList<Map<String, Object>> listMaps, int mType) {
		myFormatView();
		// A null or empty list shows only the prompt.
		if (listMaps == null || listMaps.size() == 0) {
			setNullData(mType);
		} else {
			Map<String, Object> map = listMaps.get(0);
			// A null first entry leaves the row blank: the count is not set and the list is not
			// cleared.
			if (map == null) {

			} else {
				// Both branches load the picture with different arguments to displayImage.
				if (map.containsKey("activityId")) {
					if (map.containsKey("activityPic")
							&& !MyString
									.isEmptyStr(map.get("activityPic")
											.toString())) {
						mIvBtnTuPian.setVisibility(View.VISIBLE);
						MyImageDownLoader.displayImage(map.get("activityPic")
								.toString(), mIvBtnTuPian, 2, false, "0");
					}
					// The name takes priority over the date, so at most one of the content and
					// time labels is shown.
					if (map.containsKey("activityName")
							&& !MyString.isEmptyStr(map.get("activityName")
									.toString())) {
						mTvContent.setVisibility(View.VISIBLE);
						mTvContent.setText(map.get("activityName").toString());
					} else if (map.containsKey("createdAt")
							&& !MyString.isEmptyStr(map.get("createdAt")
									.toString())) {
						mTvTime.setVisibility(View.VISIBLE);
						// createdAt is expected as "yyyy-MM-dd HH:mm:ss", cut down to the
						// "yyyy-MM-dd" part, and followed by the "发布" suffix.
						mTvTime.setText(MyTimes.getFormatTiem(map.get(
								"createdAt").toString(),
								"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
								+ "发布");
					}
				} else {

					if (map.containsKey("signPic")
							&& !MyString.isEmptyStr(map.get("signPic")
									.toString())) {
						mIvBtnTuPian.setVisibility(View.VISIBLE);
						MyImageDownLoader.displayImage(map.get("signPic")
								.toString(), mIvBtnTuPian, 1, false, "0");
					}

					if (map.containsKey("signVoice")
							&& !MyString.isEmptyStr(map.get("signVoice")
									.toString())) {
						// Only the visibility is changed here; no click handler is attached.
						mIvBtnYuYin.setVisibility(View.VISIBLE);
					}

					if (map.containsKey("signInfo")
							&& !MyString.isEmptyStr(map.get("signInfo")
									.toString())) {
						mTvContent.setVisibility(View.VISIBLE);
						mTvContent.setText(map.get("signInfo").toString());
					} else if (map.containsKey("createdAt")
							&& !MyString.isEmptyStr(map.get("createdAt")
									.toString())) {
						mTvTime.setVisibility(View.VISIBLE);
						mTvTime.setText(MyTimes.getFormatTiem(map.get(
								"createdAt").toString(),
								"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
								+ "发布");
					}
				}
				// The count is set only when the first entry is non-null. The caller's list is
				// then emptied, so it cannot be displayed again after this call.
				mTvCount.setText(intCount + "");
				listMaps.clear();
			}
		}
	}
}
