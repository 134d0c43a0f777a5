/*
 * Builds the header view of the message-details list from a layout holding two includes: the
 * post's content block and a strip of participant avatars. The constructor inflates mView first,
 * then looks up both includes inside it, then attaches listeners, and each step needs the one
 * before it. The avatar strip starts hidden and appears only when mySetPeopleIcon receives a
 * non-empty list. Taps are forwarded to subclasses: pointClick gets 0 for the praise count and 1
 * for the message count, and toPersonalData gets -1 for the author's head icon or an avatar index
 * from 0 to 5.
 */
package com.xx.yoju.activity.LeaveMessageDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeDetailsPeople;
import com.xx.yoju.include.ItemMyIncludeNewThings;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.Image.MyImageDownLoader;

import java.util.List;
import java.util.Map;

public abstract class MyLeaveMessageDetailsHeadViewItem extends
		MyBaseItemMyInclude {

	protected MyBaseActivity mActivity = null;
	protected Context mContext = null;

	protected ItemMyIncludeNewThings myIncludeNewThings = null;
	protected View myPeopleView = null;
	protected ItemMyIncludeDetailsPeople myIncludeDetailsPeople = null;

	public MyLeaveMessageDetailsHeadViewItem(Context context,
											 MyBaseActivity activity, int layouId) {
		super(activity, layouId);

		mContext = context;
		mActivity = activity;

		// mView must exist before myFindView runs, since both includes are found by id inside it.
		mView = LayoutInflater.from(context).inflate(layouId, null);

		myFindView();
		myOnClick();
	}

	@Override
	public void myFindView() {
		myIncludeNewThings = new ItemMyIncludeNewThings(mView,
				R.id.listview_headview_item_leavemsgdetails_include_info);
		myIncludeNewThings.myFindView();

		// In the header the activity block is always hidden, and the content may run to 100 lines
		// instead of being cut short.
		myIncludeNewThings.mRLActivityLayout.setVisibility(View.GONE);
		myIncludeNewThings.mTvContent.setMaxLines(100);

		myPeopleView = mView
				.findViewById(R.id.listview_headview_item_leavemsgdetails_include_people);
		myPeopleView.setVisibility(View.GONE);

		myIncludeDetailsPeople = new ItemMyIncludeDetailsPeople(mView,
				R.id.listview_headview_item_leavemsgdetails_include_people);
		myIncludeDetailsPeople.myFindView();
	}

	/**
	 * Shows at most six avatars and shows the more button only past six. For 8 entries, the button
	 * is visible, images 0 to 5 are filled, and entries 6 and 7 are skipped. mImageViews must hold
	 * at least six views.
	 */
	public void mySetPeopleIcon(List<Map<String, Object>> list) {
		if (list.size() > 6) {
			myIncludeDetailsPeople.mIbMore.setVisibility(View.VISIBLE);
		} else {
			myIncludeDetailsPeople.mIbMore.setVisibility(View.INVISIBLE);
		}

		if (list.size() > 0) {
			myPeopleView.setVisibility(View.VISIBLE);
		} else {
			myPeopleView.setVisibility(View.GONE);
		}
		// Hiding every avatar first keeps a shorter list from leaving earlier avatars visible in
		// the unused slots.
		for (RoundedImageView image : myIncludeDetailsPeople.mImageViews) {
			image.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < list.size(); i++) {
			if (i < 6) {
				Map<String, Object> map = list.get(i);
				myIncludeDetailsPeople.mImageViews.get(i).setVisibility(
						View.VISIBLE);
				String userPic = "";
				// The picture URL is read only when sex is also present; otherwise an empty URL is
				// passed together with whatever sex value exists.
				if (map.containsKey("userPic") && map.containsKey("sex")) {
					userPic = list.get(i).get("userPic").toString();
				}
				String sex = "";
				if (map.containsKey("sex")) {
					sex = list.get(i).get("sex").toString();
				}
				MyImageDownLoader.displayImage(userPic,
						myIncludeDetailsPeople.mImageViews.get(i), 1, true, sex);
			}
		}
	}

	private void myOnClick() {
		myIncludeNewThings.mTvPraiseCount
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pointClick(0);
					}
				});
		myIncludeNewThings.mTvLeaveMsgCount
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pointClick(1);
					}
				});

		myIncludeNewThings.mIvheadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 separates the post author's icon from the avatar indexes 0 to 5 used below.
				toPersonalData(-1);
			}
		});

		myIncludeDetailsPeople.mImageView1
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(0);
					}
				});
		myIncludeDetailsPeople.mImageView2
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(1);
					}
				});
		myIncludeDetailsPeople.mImageView3
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(2);
					}
				});
		myIncludeDetailsPeople.mImageView4
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(3);
					}
				});
		myIncludeDetailsPeople.mImageView5
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(4);
					}
				});
		myIncludeDetailsPeople.mImageView6
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toPersonalData(5);
					}
				});
	}

	protected abstract void pointClick(int flag);
	protected abstract void toPersonalData(int flag);

}
