/*
 * Binds each row of a feed list, held as string-keyed maps in mList, into a reused MyNewThingsItem
 * holder and wires the row's click actions. myInitItem builds or reuses the holder and stores it
 * in the shared field myNewThingsItem; mySetView and mySetOnClick then write through that field,
 * so they depend on myInitItem having just set it for the same row. A row is either a local upload
 * placeholder (key "Load") or a server record, and a server record is drawn as an activity or as a
 * post, with a user or a shop header. Clicks open detail, map, profile, shop and picture-browser
 * screens, toggle a like locally before sending the request, or download and play a voice clip on
 * a worker thread while animating the row's voice icon. Subclasses supply the current user id and
 * the two detail-screen navigations.
 */
package com.xx.yoju.activity.NewThings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.MyHttpAT.DelPraiseNewThingAtDelete;
import com.xx.yoju.MyHttpAT.PraiseNewThingAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract list adapter; subclasses must implement setCurrentUserId, myItemClickToActivity and
 * myItemClickToThing.
 */
public abstract class MyNewThingsAdapter extends MyBaseAdapter {

	/**
	 * Bundle keys read by PictureBrowsingActivity; myToPicBrow fills all four.
	 */
	private final String SELECT_POSITION = "SELECT_POSITION";
	private final String LIST_DATA = "LIST_DATA";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String PIC_POINT = "PIC_POINT";
	/**
	 * Holder of the row most recently passed to myInitItem; it is overwritten on every call, so it
	 * is only valid for the row being bound at that moment.
	 */
	private MyNewThingsItem myNewThingsItem = null;
	/**
	 * Compound drawables shared by every row; the constructor gives each one bounds because
	 * setCompoundDrawables draws a drawable using its bounds and would show nothing without them.
	 */
	private Drawable mNanDrawable = null;
	private Drawable mNvDrawable = null;
	private Drawable mPraiseDrawable = null;
	private Drawable mSiteDrawable = null;
	private Drawable mUnPraiseDrawable = null;
	private Drawable mLeaveMsgDrawable = null;
	private Drawable mBaoMingMsgDrawable = null;
	/**
	 * Position of the row whose voice clip is playing or downloading; 999 is used as the "nothing
	 * playing" value and is restored when playback stops or finishes.
	 */
	private int mIntCurrentPosition = 999;
	/**
	 * Maps a row position to that row's voice icon view so every icon can be switched back to the
	 * idle image; because list rows are recycled, the same view can be stored under several
	 * positions.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer,View> views = new HashMap<Integer,View>();
	/** 当前用户id */
	private String mStrUserId = "";

	/**
	 * Loads and sizes the seven compound drawables once, so rows only swap them in and never
	 * inflate new ones.
	 */
	public MyNewThingsAdapter(Context context,Activity activity) {
		super(context,activity);
		// Called from this constructor, before any subclass constructor body has run, so an
		// override must not rely on subclass fields being initialised.
		mStrUserId = setCurrentUserId();
		mNanDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nan_ic);
        mNanDrawable.setBounds(0,0,mNanDrawable.getMinimumWidth(),mNanDrawable.getMinimumHeight());
        mNvDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
        mNvDrawable.setBounds(0,0,mNvDrawable.getMinimumWidth(),mNvDrawable.getMinimumHeight());
        mUnPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn);
		mUnPraiseDrawable.setBounds(0, 0, mUnPraiseDrawable.getMinimumWidth(), mUnPraiseDrawable.getMinimumHeight());
		mPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_zanbtn_sel);
		mPraiseDrawable.setBounds(0, 0, mPraiseDrawable.getMinimumWidth(), mPraiseDrawable.getMinimumHeight());
		mSiteDrawable = mActivity.getResources().getDrawable(R.drawable.site_icon_site);
		mSiteDrawable.setBounds(0, 0, mSiteDrawable.getMinimumWidth(), mSiteDrawable.getMinimumHeight());
		mLeaveMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_pinlunbtn);
		mLeaveMsgDrawable.setBounds(0, 0, mLeaveMsgDrawable.getMinimumWidth(), mLeaveMsgDrawable.getMinimumHeight());
		mBaoMingMsgDrawable = mActivity.getResources().getDrawable(R.drawable.yuejuquan_renshubtn);
		mBaoMingMsgDrawable.setBounds(0, 0, mBaoMingMsgDrawable.getMinimumWidth(), mBaoMingMsgDrawable.getMinimumHeight());
	}

	/**
	 * 是否显示位置 <br><br>
	 * @return
	 * 返回类型 : boolean<br><br>
	 */
	protected boolean isLocationShow() {
		// Defaults to showing the address line; returning false makes setServerViewItem hide it
		// for every row.
		return true;
	}

	/**
	 * 获取当前用户id <br><br>
	 * @return
	 * 返回类型 : String<br><br>
	 */
	protected abstract String setCurrentUserId();

	/**
	 * Creates a holder for a fresh row or takes the existing one from the recycled view's tag,
	 * then records the row's voice icon for later resets.
	 */
	@Override
	protected View myInitItem(int position,View convertView) {
		// A null convertView means nothing can be recycled; the else branch reads the holder back
		// with getTag, so the view built here is expected to carry it as its tag.
		if(convertView == null) {
			myNewThingsItem = new MyNewThingsItem(mContext);
			convertView = myNewThingsItem.myFindView(position,convertView);
		} else {
			myNewThingsItem = (MyNewThingsItem)convertView.getTag();
			myNewThingsItem.myFormatView();
		}
        
		// Re-registers the icon under the current position, replacing whatever view that position
		// had before.
		views.put(position,myNewThingsItem.myIncludeNewThings.mIvVoiceIcon);
		return convertView;
	}

	/**
	 * Chooses between the upload placeholder layout and the server record layout for the row.
	 */
	@Override
	protected void mySetView(final int position) {
		// An empty or null list binds nothing, leaving the reused row as it was.
		if(mList != null && mList.size() != 0) {
			final Map<String,Object> map = mList.get(position);
			// Rows carrying a "Load" key come from a local upload and hold a MyUploadErrItemData
			// under "ItemData" instead of server fields.
			if(map.containsKey("Load")) {
				setLoadViewItem(map,position);
			} else {
				setServerViewItem(map,position);
			}
		}
	}

	/**
	 * Fills a server row; every view is set in both branches of each check so that values from a
	 * recycled row are overwritten.
	 */
	private void setServerViewItem(final Map<String,Object> map,final int position) {
		myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setCompoundDrawables(mLeaveMsgDrawable,null,null,null);
		/** 地址 */
		if(isLocationShow() && map.containsKey("location") && !MyString.isEmptyStr(map.get("location").toString())) {
			myNewThingsItem.myIncludeNewThings.mTvAddress.setText("  " + map.get("location").toString());
			myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.VISIBLE);
			// Coordinates count as usable only when both are present, non-empty and not "-180";
			// the address is then blue, otherwise grey, and the address click handler applies the
			// same test before opening anything.
			if(map.containsKey("latitude") && !MyString.isEmptyStr(map.get("latitude").toString()) && !"-180".equals(map.get("latitude").toString())
			&& map.containsKey("longitude") && !MyString.isEmptyStr(map.get("longitude").toString()) && !"-180".equals(map.get("longitude").toString())) {
				myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff69b2e4);
			} else {
				myNewThingsItem.myIncludeNewThings.mTvAddress.setTextColor(0xff969696);
			}
		} else {
			myNewThingsItem.myIncludeNewThings.mTvAddress.setText("");
			myNewThingsItem.myIncludeNewThings.mTvAddress.setVisibility(View.GONE);
		}
		/** 点赞数 */
		if(map.containsKey("attentionCnt") && !MyString.isEmptyStr(map.get("attentionCnt").toString()) && !"-1".equals(map.get("attentionCnt").toString())) {
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  " + map.get("attentionCnt").toString());
		} else {
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setText("  0");
		}
		/** 评论数 */
		if(map.containsKey("commentCnt") && !MyString.isEmptyStr(map.get("commentCnt").toString())) {
			myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText("  " + map.get("commentCnt").toString());
		} else {
			myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setText("0");
		}
		/** 发布时间显示 */
		if(map.containsKey("createdAt") && !MyString.isEmptyStr(map.get("createdAt").toString())) {
			// createdAt must use the pattern yyyy-MM-dd HH:mm:ss for MyAppTime to format it.
			myNewThingsItem.myIncludeNewThings.mTvTime.setText(MyAppTime.getSiteChatTime(map.get("createdAt").toString(),"yyyy-MM-dd HH:mm:ss"));
		}
		/** 活动id */
		if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())) {
			myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mBaoMingMsgDrawable,null,null,null);
			if(map.containsKey("activityPic") && !MyString.isEmptyStr(map.get("activityPic").toString())) {
				MyImageDownLoader.displayImage(map.get("activityPic").toString(),myNewThingsItem.myIncludeNewThings.mIvActivityIcon,2,false,"");
				myNewThingsItem.myIncludeNewThings.mIvActivityIcon.setVisibility(View.VISIBLE);
			} else {
				myNewThingsItem.myIncludeNewThings.mIvActivityIcon.setImageResource(R.drawable.pics_loading);
				myNewThingsItem.myIncludeNewThings.mIvActivityIcon.setVisibility(View.GONE);
			}
			if(map.containsKey("activityName") && !MyString.isEmptyStr(map.get("activityName").toString())) {
				myNewThingsItem.myIncludeNewThings.mTvActivityName.setText(map.get("activityName").toString());
			} else {
				myNewThingsItem.myIncludeNewThings.mTvActivityName.setText("");
			}
			if(map.containsKey("activityEndTimeInfo") && !MyString.isEmptyStr(map.get("activityEndTimeInfo").toString())) {
				String str = map.get("activityEndTimeInfo").toString();
				// An end time matching the pattern is reformatted by getThingTime; any other text
				// is shown as received after the "时间：" prefix.
				if(MyAppTime.IsDateFormat(str,"yyyy-MM-dd HH:mm:ss")) {
					myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间：" + MyAppTime.getThingTime(str, "yyyy-MM-dd HH:mm:ss"));
				} else {
					myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间：" + str);
				}
			} else {
				myNewThingsItem.myIncludeNewThings.mTvActivityTime.setText("时间：");
			}
			/** 内容 */
			myNewThingsItem.myIncludeNewThings.mTvContent.setText("发起了一个活动");
			// The activity block and the post block are mutually exclusive; the post branch below
			// sets the opposite pair.
			myNewThingsItem.myIncludeNewThings.mRLActivityLayout.setVisibility(View.VISIBLE);
			myNewThingsItem.myIncludeNewThings.mLLNewThingsLayout.setVisibility(View.GONE);
		} else {
			/** 点赞icon */
			if(map.containsKey("isAttention") && !MyString.isEmptyStr(map.get("isAttention").toString())) {
				// isAttention 0 shows the not-liked icon and any other integer the liked icon; a
				// non-numeric value throws NumberFormatException.
				if(Integer.parseInt(map.get("isAttention").toString()) == 0) {
					myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable,null,null,null);
				} else {
					myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mPraiseDrawable,null,null,null);
				}
			} else {
				myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setCompoundDrawables(mUnPraiseDrawable,null,null,null);
			}
			/** 咨询内容 */
			if(map.containsKey("signInfo") && !MyString.isEmptyStr(map.get("signInfo").toString())) {
				int start,end = 0;
				final String signInfo = map.get("signInfo").toString();
				myNewThingsItem.myIncludeNewThings.mTvContent.setText(signInfo);
				myNewThingsItem.myIncludeNewThings.mTvContent.setVisibility(View.VISIBLE);
				// Only the first "[" and the first "]" are used for the red span; for "hi [tag] x"
				// start is 3 and end is 8, colouring "[tag]".
				if(signInfo.contains("[") && signInfo.contains("]")) {
					start = signInfo.indexOf("[");
			        end = signInfo.indexOf("]") + 1;
			        new MyTextViewSetSpan(myNewThingsItem.myIncludeNewThings.mTvContent,signInfo).setForegroundColorSpan(start,end,0xffdd3f26).show();
				}
			} else {
				myNewThingsItem.myIncludeNewThings.mTvContent.setText("");
				myNewThingsItem.myIncludeNewThings.mTvContent.setVisibility(View.GONE);
			}
			// Picture layout: one picture uses mIvPhoto, exactly four use a 2x2 grid, and any
			// other count uses up to three rows of three.
			if(map.containsKey("signPic") && !MyString.isEmptyStr(map.get("signPic").toString())) {
				// The single-picture case is a non-empty signPic with signPic2 missing or empty.
				if(map.containsKey("signPic") && !MyString.isEmptyStr(map.get("signPic").toString())
				   && (!map.containsKey("signPic2") || MyString.isEmptyStr(map.get("signPic2").toString()))) {
					/** 单张图片 */
					MyImageDownLoader.displayImage(map.get("signPic").toString(),myNewThingsItem.myIncludeNewThings.mIvPhoto,1,false,"");
					myNewThingsItem.myIncludeNewThings.mIvPhoto.setVisibility(View.VISIBLE);
					myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.GONE);
					myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
					myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);
				} else {
					/** 多张图片 */
					if(!isEmptyStr(map,"signPic4") && isEmptyStr(map,"signPic5")){
						myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);
						myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
						MyImageDownLoader.displayImage(map.get("signPic").toString(),myNewThingsItem.myIncludeNewThings.mIvPic1,1,false,"");
						MyImageDownLoader.displayImage(map.get("signPic2").toString(),myNewThingsItem.myIncludeNewThings.mIvPic2,1,false,"");
						MyImageDownLoader.displayImage(map.get("signPic3").toString(),myNewThingsItem.myIncludeNewThings.mIvPic4,1,false,"");
						MyImageDownLoader.displayImage(map.get("signPic4").toString(),myNewThingsItem.myIncludeNewThings.mIvPic5,1,false,"");
					} else {
						// Grid of up to nine: the first row is always shown, the second only when
						// one of pictures four to six exists, the third only when one of seven to
						// nine exists.
						MyImageDownLoader.displayImage(map.get("signPic").toString(),myNewThingsItem.myIncludeNewThings.mIvPic1,1,false,"");
						MyImageDownLoader.displayImage(map.get("signPic2").toString(),myNewThingsItem.myIncludeNewThings.mIvPic2,1,false,"");
						if(map.containsKey("signPic3") && !MyString.isEmptyStr(map.get("signPic3").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic3").toString(),myNewThingsItem.myIncludeNewThings.mIvPic3,1,false,"");
						}
						myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.VISIBLE);
						myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
						myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);
						if(map.containsKey("signPic4") && !MyString.isEmptyStr(map.get("signPic4").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic4").toString(),myNewThingsItem.myIncludeNewThings.mIvPic4,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
						}
						if(map.containsKey("signPic5") && !MyString.isEmptyStr(map.get("signPic5").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic5").toString(),myNewThingsItem.myIncludeNewThings.mIvPic5,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
						}
						if(map.containsKey("signPic6") && !MyString.isEmptyStr(map.get("signPic6").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic6").toString(),myNewThingsItem.myIncludeNewThings.mIvPic6,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.VISIBLE);
						} 
						if(map.containsKey("signPic7") && !MyString.isEmptyStr(map.get("signPic7").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic7").toString(),myNewThingsItem.myIncludeNewThings.mIvPic7,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
						}
						if(map.containsKey("signPic8") && !MyString.isEmptyStr(map.get("signPic8").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic8").toString(),myNewThingsItem.myIncludeNewThings.mIvPic8,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
						}
						if(map.containsKey("signPic9") && !MyString.isEmptyStr(map.get("signPic9").toString())) {
							MyImageDownLoader.displayImage(map.get("signPic9").toString(),myNewThingsItem.myIncludeNewThings.mIvPic9,1,false,"");
							myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.VISIBLE);
						}
					}
					// Any multi-picture layout hides the single-picture view.
					myNewThingsItem.myIncludeNewThings.mIvPhoto.setVisibility(View.GONE);
				}
			} else {	//咨询内没有图片时 隐藏图片区域
				myNewThingsItem.myIncludeNewThings.mIvPhoto.setVisibility(View.GONE);
				myNewThingsItem.myIncludeNewThings.mLLPic1.setVisibility(View.GONE);
				myNewThingsItem.myIncludeNewThings.mLLPic2.setVisibility(View.GONE);
				myNewThingsItem.myIncludeNewThings.mLLPic3.setVisibility(View.GONE);
			}
			if(map.containsKey("signVoice") && !MyString.isEmptyStr(map.get("signVoice").toString())) {
				// The duration is shown as received, followed by a double-quote sign; a missing
				// duration leaves the previous text.
				if(map.containsKey("signVoiceDuration")) {
					myNewThingsItem.myIncludeNewThings.mTvVoiceTime.setText(map.get("signVoiceDuration").toString() + "\"");
				}
				/** 内容右侧有语音 */
				myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setVisibility(View.VISIBLE);
			} else {
				/** 内容右侧无语音 */
				myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setVisibility(View.GONE);
			}
			// A post row hides the activity block and shows the post block, the reverse of the
			// activity branch.
			myNewThingsItem.myIncludeNewThings.mRLActivityLayout.setVisibility(View.GONE);
			myNewThingsItem.myIncludeNewThings.mLLNewThingsLayout.setVisibility(View.VISIBLE);
		}
		/** 用户id */
		if(map.containsKey("userId") && !MyString.isEmptyStr(map.get("userId").toString())) {
			/** 用户名称 */
			if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())) {
				// A non-empty userId means the header belongs to a user; otherwise the shop branch
				// below fills it.
				myNewThingsItem.myIncludeNewThings.mTvName.setText(map.get("userName").toString() + "  ");
			} else {
				myNewThingsItem.myIncludeNewThings.mTvName.setText("");
			}
			// A blocked user always gets the blocked avatar, whatever userPic or sex hold.
			if(map.containsKey("isBlock") && MyMapOrJson.getInt(map,"isBlock") == 1) {
				myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.user_illegal);
			} else if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
				/** 用户头像 */
				MyImageDownLoader.displayImage(map.get("userPic").toString(),myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,false,"");
	    	} else if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
				/** 用户性别 */
				if(Integer.parseInt(map.get("sex").toString()) == 0) {
					// With no picture, sex 0 picks the female default avatar and any other integer
					// the male one; with no sex at all the female default is used.
					myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.the_women_head);
				} else {
					myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.the_man_head);
				}
			} else {
				myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.the_women_head);
			}
			// The age badge falls back to " 0" when birthday is missing; MyTimes.getAge parses it
			// with the yyyy-MM-dd HH:mm:ss pattern.
			if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())) {
				/** 头像左下角年龄 */
				myNewThingsItem.myIncludeNewThings.mTvAge.setText(" " + MyTimes.getAge(map.get("birthday").toString(),"yyyy-MM-dd HH:mm:ss"));
			} else {
				myNewThingsItem.myIncludeNewThings.mTvAge.setText(" 0");
			}
			/** 头像左下角年龄&性别标识 */
			if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
				// sex 0 gives the female icon with pink text, any other integer the male icon with
				// blue text; without a sex value the badge keeps its previous icon and colour.
				if(Integer.parseInt(map.get("sex").toString()) == 0) {
					myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNvDrawable,null,null,null);
					myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xfff69999);
				} else {
					myNewThingsItem.myIncludeNewThings.mTvAge.setCompoundDrawables(mNanDrawable,null,null,null);
					myNewThingsItem.myIncludeNewThings.mTvAge.setTextColor(0xff69b2e4);
				}
			}
			// INVISIBLE rather than GONE keeps the badge area's space, so user and shop headers
			// line up the same way.
			myNewThingsItem.myIncludeNewThings.mTvAge.setVisibility(View.VISIBLE);
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.setVisibility(View.INVISIBLE);
		} else {/** 商户id */
			if(map.containsKey("shopName") && !MyString.isEmptyStr(map.get("shopName").toString())) {
				/** 商户名称 */
				myNewThingsItem.myIncludeNewThings.mTvName.setText(map.get("shopName").toString() + "  ");
			} else {
				myNewThingsItem.myIncludeNewThings.mTvName.setText("");
			}
			/** 商户Icon */
			if(map.containsKey("shopPic") && !MyString.isEmptyStr(map.get("shopPic").toString())) {
				MyImageDownLoader.displayImage(map.get("shopPic").toString(),
				myNewThingsItem.myIncludeNewThings.mIvheadIcon,1,false,"");
			} else {
				myNewThingsItem.myIncludeNewThings.mIvheadIcon.setImageResource(R.drawable.pics_loading);
			}
			/** 商户类型 */
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.removeAllViews();
			// The badge row was just emptied, so badges from a recycled row never pile up; they
			// are added in type, award, VIP order.
			if(map.containsKey("type") && !MyString.isEmptyStr(map.get("type").toString())) {
				ImageView iv = new ImageView(mContext);
				// Types 1, 2, 3 and 5 get an icon; any other number still adds an ImageView, but
				// one with no background.
				switch (Integer.parseInt(map.get("type").toString())) {
				 	case 1:
						iv.setBackgroundResource(R.drawable.android_tab_drink);
						break;
					case 2:
						iv.setBackgroundResource(R.drawable.android_tab_ktv);
						break;
					case 3:
						iv.setBackgroundResource(R.drawable.android_tab_nightclub);
						break;
					case 5:
						iv.setBackgroundResource(R.drawable.android_tab_coffee);
						break;
				}
				myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(iv);
			}
			/** 商户赢券 */
			if(map.containsKey("shopWinningId") && !MyString.isEmptyStr(map.get("shopWinningId").toString())
			&& Integer.parseInt(map.get("shopWinningId").toString()) != -1) {
				// A shopWinningId other than -1 adds the award badge.
				ImageView iv = new ImageView(mContext);
				iv.setBackgroundResource(R.drawable.android_tab_award);
				myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(iv);
			}
			/** 商户VIP */
			if(map.containsKey("isCertification") && !MyString.isEmptyStr(map.get("isCertification").toString())
			&& Integer.parseInt(map.get("isCertification").toString()) == 1) {
				// Only isCertification equal to 1 adds the VIP badge.
				ImageView iv = new ImageView(mContext);
				iv.setBackgroundResource(R.drawable.android_tab_vip);
				myNewThingsItem.myIncludeNewThings.mShopIconLayout.addView(iv);
			}
			// The age badge is hidden but keeps its space for shop rows.
			myNewThingsItem.myIncludeNewThings.mTvAge.setVisibility(View.INVISIBLE);
			myNewThingsItem.myIncludeNewThings.mShopIconLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true when the key is absent or its string value is empty by MyString.isEmptyStr; a
	 * present key must map to a non-null value, since toString is called on it.
	 */
	public boolean isEmptyStr(Map<String,Object> map,String key) {
		return (!map.containsKey(key) || MyString.isEmptyStr(map.get(key).toString()));
	}

	/**
	 * Shows the upload status area for a placeholder row and picks the indicator from the upload
	 * state.
	 */
	private void setLoadViewItem(final Map<String,Object> map,final int position) {
		// Without "ItemData" nothing is changed; with it the status area is shown even if the item
		// itself is null.
		if(map.containsKey("ItemData")) {
			MyUploadErrItemData myUploadErrItemData = (MyUploadErrItemData)map.get("ItemData");
			/** 如果是LoadView 则 显示错误区域 */
			myNewThingsItem.myIncludeNewThings.mRlSendErr.setVisibility(View.VISIBLE);
			if(myUploadErrItemData != null) {
				// State -1 shows the error mark, 0 shows the progress bar and 1 hides the error
				// mark; other values leave the indicators unchanged.
				switch (myUploadErrItemData.getState()) {
					case -1:	//出现错误
						myNewThingsItem.myIncludeNewThings.mIvSendErrShow.setVisibility(View.VISIBLE);
						break;
					case 0:		//正在加载
						myNewThingsItem.myIncludeNewThings.mPbSendErrProgress.setVisibility(View.VISIBLE);
						break;
					case 1:		//成功
						/** 如果是LoadView 返回加载成功 则 隐藏错误标识 */
						myNewThingsItem.myIncludeNewThings.mIvSendErrShow.setVisibility(View.GONE);
						break;
				}
			}
		}
	}

	/**
	 * Puts every tracked voice icon back to the idle image; it neither stops playback nor clears
	 * mIntCurrentPosition.
	 */
	public void resetView() {
		for(Integer i : views.keySet()) {
			views.get(i).setBackgroundResource(R.drawable.ly_speech_three);
		}
	}

	/**
	 * Every listener captures the row position and re-reads mList at click time, so it acts on the
	 * map as it is when tapped, not when bound.
	 */
	@Override
	protected void mySetOnClick(final int position) {
		/** 点击跳转详细页面 */
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same activityId test as binding, with false so the detail screen opens
				// without the comment keyboard.
				Map<String,Object> map = mList.get(position);
				if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())) {
					/** 跳转到活动详情界面 */
					myItemClickToActivity(position,false);
				} else {
					/** 跳转到咨询详情界面 */
					myItemClickToThing(position,false);
				}
			}
		};
		// The whole row and the content text share one listener, so tapping the text opens the
		// same detail screen.
		myNewThingsItem.myIncludeNewThings.mRlAllLayout.setOnClickListener(listener);
		myNewThingsItem.myIncludeNewThings.mTvContent.setOnClickListener(listener);
		/** 点击头像左侧 */
		myNewThingsItem.myIncludeNewThings.mIvheadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty shopId sends the tap to the shop page; otherwise the row is treated
				// as a user row.
				Map<String,Object> map = mList.get(position);
				/** 判断是否是商家Map数据 */
				if(map.containsKey("shopId") && !MyString.isEmptyStr(map.get("shopId").toString())) {
					/** 跳转到商户界面 */
					Intent intent = new Intent(mContext,CircleSiteNewTabActivity.class);
					intent.putExtra("id",map.get("shopId").toString());
					// An empty shop name is passed as "" rather than left out.
					intent.putExtra("name",isEmptyStr(map,"shopName") ? "" : map.get("shopName").toString());
					mActivity.startActivity(intent);
				} else {
					/** 跳转到用户界面 */
					Map<String,Object> tempMap = new HashMap<String,Object>();
					// The user branch requires userId to be present and non-null, since its
					// toString is called without a check.
					tempMap.put("id",map.get("userId").toString());
					if(map.containsKey("userName") && !MyString.isEmptyStr(map.get("userName").toString())) {
						tempMap.put("name",map.get("userName").toString());
					}
					if(map.containsKey("birthday") && !MyString.isEmptyStr(map.get("birthday").toString())) {
						tempMap.put("birthday",map.get("birthday").toString());
					}
					if(map.containsKey("userPic") && !MyString.isEmptyStr(map.get("userPic").toString())) {
						tempMap.put("pic",map.get("userPic").toString());
		        	}
					if(map.containsKey("sex") && !MyString.isEmptyStr(map.get("sex").toString())) {
						tempMap.put("sex",map.get("sex").toString());
					}
					if(map.containsKey("isBlock") && !MyString.isEmptyStr(map.get("isBlock").toString())) {
						tempMap.put("isBlock",map.get("isBlock").toString());
					}
					// Only non-empty fields are copied, with userName renamed to "name" and
					// userPic to "pic".
					ToPersonalOtherOrMain.toActivity(mActivity,mContext,tempMap);
				}
			}
		});
		/** 点击评论 */
		myNewThingsItem.myIncludeNewThings.mTvLeaveMsgCount.setOnClickListener(new View.OnClickListener() {
			// Tapping the comment count opens the same screens as the row, but with true so the
			// comment keyboard is shown.
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())) {
					/** 跳转到活动详情界面 */
					myItemClickToActivity(position,true);
				} else {
					/** 跳转到咨询详情界面 */
					myItemClickToThing(position,true);
				}
			}
		});
		/** 点击点赞 */
		myNewThingsItem.myIncludeNewThings.mTvPraiseCount.setOnClickListener(new View.OnClickListener() {
			// Activity rows open their detail screen; post rows toggle the like state only when
			// isAttention is present.
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(map.containsKey("activityId") && !MyString.isEmptyStr(map.get("activityId").toString())) {
					/** 跳转到活动详情界面 */
					myItemClickToActivity(position,false);
				} else {
					if(map.containsKey("isAttention") && !MyString.isEmptyStr(map.get("isAttention").toString())) {
						/** 切换点赞状态并更新点赞数 */
						int attentionCntsss = 0;
						// Local state changes before the request: isAttention 0 with attentionCnt
						// "5" becomes isAttention 1 and attentionCnt 6, and tapping again gives 0
						// and 5.
						if(Integer.parseInt(map.get("isAttention").toString()) == 0) {
							attentionCntsss = 1;
							map.put("isAttention",1);
						} else {
							attentionCntsss = -1;
							map.put("isAttention",0);
						}
						// A non-numeric count is left as it was, but the like or unlike request is
						// still sent.
						if(map.containsKey("attentionCnt")) {
							try {
								map.put("attentionCnt",Integer.parseInt(map.get("attentionCnt").toString()) + attentionCntsss);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						// Putting the same map back at the same index and calling
						// notifyDataSetChanged redraws the row with the new icon and count; the
						// response handlers only show toasts, so the row keeps this state whatever
						// the server answers.
						mList.remove(position);
						mList.add(position,map);
						notifyDataSetChanged();
						// The delta picks the request: 1 sends a like, -1 removes it; both read
						// the post id from the "id" key.
						switch (attentionCntsss) {
						 	case 1:
								praiseClick(map.get("id").toString());
								break;
							case -1:
								praiseClickDel(map.get("id").toString());
								break;
						}
					}
				}
			}
		});
		/** 点击地址 */
		myNewThingsItem.myIncludeNewThings.mTvAddress.setOnClickListener(new View.OnClickListener() {
			// The tap does nothing unless both coordinates pass the same check that coloured the
			// address blue.
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				/** 有经纬度 */
				if(map.containsKey("latitude") && !MyString.isEmptyStr(map.get("latitude").toString()) && !"-180".equals(map.get("latitude").toString())
				&& map.containsKey("longitude") && !MyString.isEmptyStr(map.get("longitude").toString()) && !"-180".equals(map.get("longitude").toString())) {
					
					/** 是否是商户id */
					if(map.containsKey("isShop") && !MyString.isEmptyStr(map.get("isShop").toString()) && Integer.parseInt(map.get("isShop").toString()) != -1) {
						/** 打开详情 */
						Intent intent = new Intent(mContext,CircleSiteNewTabActivity.class);
						// An isShop value other than -1 is used as a shop id and opens the shop
						// page titled with the location text.
						intent.putExtra("id",map.get("isShop").toString());
						intent.putExtra("name",map.get("location").toString());
						mActivity.startActivity(intent);
					} else {
						/** 打开地图 */
				        Intent intent = new Intent(mContext,BDMapTowPointActivity.class);
				        // Otherwise both coordinates are parsed as doubles for the map screen,
				        // with the location text as both name and address.
				        intent.putExtra("latitude",Double.parseDouble(map.get("latitude").toString()));
				        intent.putExtra("longitude", Double.parseDouble(map.get("longitude").toString()));
				        intent.putExtra("name",map.get("location").toString());
				        intent.putExtra("address",map.get("location").toString());
				        mActivity.startActivity(intent);
					}
				}
			}
		});
		/** 点击咨询一张图片 */
		myNewThingsItem.myIncludeNewThings.mIvPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the browser with a one-element list holding the single picture at index 0.
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic").toString())) {
					List<String> list = new ArrayList<String>();
					list.add(map.get("signPic").toString());
					myToPicBrow(list,0);
				}
			}
		});
		/** 点击咨询多张图片一(9张) */
		myNewThingsItem.myIncludeNewThings.mIvPic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Grid taps pass an index into the compacted list from myGetPicLsit, where empty
				// slots are skipped, so the index matches the picture's order among those present.
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic").toString())) {
					myToPicBrow(myGetPicLsit(map),0);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic2").toString())) {
					myToPicBrow(myGetPicLsit(map),1);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic3").toString())) {
					myToPicBrow(myGetPicLsit(map),2);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the 2x2 layout this slot holds signPic3, which is index 2 of the compacted
				// list; in the nine-slot grid it holds signPic4 at index 3.
				Map<String,Object> map = mList.get(position);
				if(!isEmptyStr(map,"signPic4") && isEmptyStr(map,"signPic5")) {
					myToPicBrow(myGetPicLsit(map),2);
				} else if(!MyString.isEmptyStr(map.get("signPic4").toString())) {
					myToPicBrow(myGetPicLsit(map),3);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				// In the 2x2 layout this slot holds signPic4 at index 3; in the nine-slot grid it
				// holds signPic5 at index 4.
				if(!isEmptyStr(map,"signPic4") && isEmptyStr(map,"signPic5")) {
					myToPicBrow(myGetPicLsit(map),3);
				} else if(!MyString.isEmptyStr(map.get("signPic5").toString())) {
					myToPicBrow(myGetPicLsit(map),4);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic6").toString())) {
					myToPicBrow(myGetPicLsit(map),5);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic7").toString())) {
					myToPicBrow(myGetPicLsit(map),6);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic8").toString())) {
					myToPicBrow(myGetPicLsit(map),7);
				}
			}
		});
		myNewThingsItem.myIncludeNewThings.mIvPic9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,Object> map = mList.get(position);
				if(!MyString.isEmptyStr(map.get("signPic9").toString())) {
					myToPicBrow(myGetPicLsit(map),8);
				}
			}
		});
		/** 点击咨询区域右侧语音 */
		myNewThingsItem.myIncludeNewThings.mRLVoiceLayout.setOnClickListener(new View.OnClickListener() {
			// A tap on a different row starts download and playback; a tap on the row already
			// recorded stops playback and resets all icons.
			@Override
			public void onClick(View v) {
				// The position is recorded before the worker starts, so a second tap on this row
				// during the download goes to the stop branch.
				if(mIntCurrentPosition != position) {
					mIntCurrentPosition = position;
					// The download blocks, so it runs off the UI thread; every view change is
					// posted back with runOnUiThread.
					new Thread() {
						@Override
						public void run() {
							// Any clip already playing is stopped before the new one is fetched.
							MyVoiceUtil.killMediaPlayer();
							Map<String,Object> map = mList.get(position);
							MyLog.d(this,"语音下载：path = " + map.get("signVoice").toString());
			                final String path = MyVoiceUtil.downloadVoice(map.get("signVoice").toString());
			                MyLog.d(this,"语音下载完成：path = " + path);
			    			// An empty path or a missing SD card ends the worker silently, leaving
			    			// mIntCurrentPosition set to this row.
			    			if(!MyString.isEmptyStr(path) && MySDCard.isSDCardExist()) {
			    				final File toBePlay = new File(path);
			    				// A path to a file that does not exist shows a toast and skips
			    				// playback.
			    				if(!toBePlay.exists()) { 
			    					mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
						                    MyToast.showToast(mContext,"音频文件不存在！");
										}
									});
			    					return;
			    				}
			    				mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// All icons go back to idle first so only one row
										// animates.
										if(views != null) {
											Iterator<Integer> iterator = views.keySet().iterator();
											while(iterator.hasNext()) {
												Integer i = iterator.next();
												views.get(i).setBackgroundResource(R.drawable.ly_speech_three);
						    				}
						    				// The field is read again here rather than the
						    				// captured position, so the animation and playback
						    				// follow whichever row was tapped last.
						    				if(views.containsKey(mIntCurrentPosition)) {
						    					views.get(mIntCurrentPosition).setBackgroundResource(R.drawable.scene_voice_paly);
						    					// The scene_voice_paly background must be an
						    					// animation drawable for this cast to succeed.
						    					final AnimationDrawable playAudioAnimation = (AnimationDrawable) (views.get(mIntCurrentPosition)).getBackground();
						    					// Stopping before starting makes the animation
						    					// restart from its first frame.
						    					playAudioAnimation.stop();
						    					playAudioAnimation.start();
						    					MyVoiceUtil.playRecording(toBePlay);
						    					// The completion listener is set on the player that
						    					// playRecording has just started and undoes the
						    					// playing state.
						    					MyVoiceUtil.getAudioPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													@Override
													public void onCompletion(MediaPlayer mp) {
														playAudioAnimation.stop();
														// Resetting to 999 lets the next tap on any row,
														// this one included, start playback again.
														mIntCurrentPosition = 999;
														for(Integer i : views.keySet()) {
															views.get(i).setBackgroundResource(R.drawable.ly_speech_three);
							    						}
													}
						    					});
						    				}
										}
									}
			    				});
				    		}
						}
					}.start();
				} else {
					// Stop branch: clears the playing position, kills the player and resets every
					// icon.
					mIntCurrentPosition = 999;
					MyVoiceUtil.killMediaPlayer();
					for(Integer i : views.keySet()) {
						views.get(i).setBackgroundResource(R.drawable.ly_speech_three);
					}
				}
			}
		});
	}

	/**
	 * 获取图片集合 <br><br>
	 * @param map
	 * @return
	 * 返回类型 : List<String><br><br>
	 */
    private List<String> myGetPicLsit(Map<String,Object> map) {
    	// Builds the picture list in key order signPic, signPic2 … signPic9, skipping missing or
    	// empty keys; with signPic, signPic2 and signPic4 set it returns three items with signPic4
    	// at index 2.
    	List<String> list = new ArrayList<String>();
		if(map.containsKey("signPic") && !MyString.isEmptyStr(map.get("signPic").toString())) {
    		list.add(map.get("signPic").toString());
    	}
		if(map.containsKey("signPic2") && !MyString.isEmptyStr(map.get("signPic2").toString())) {
    		list.add(map.get("signPic2").toString());
    	}
		if(map.containsKey("signPic3") && !MyString.isEmptyStr(map.get("signPic3").toString())) {
    		list.add(map.get("signPic3").toString());
    	}
		if(map.containsKey("signPic4") && !MyString.isEmptyStr(map.get("signPic4").toString())) {
    		list.add(map.get("signPic4").toString());
    	}
		if(map.containsKey("signPic5") && !MyString.isEmptyStr(map.get("signPic5").toString())) {
    		list.add(map.get("signPic5").toString());
    	}
		if(map.containsKey("signPic6") && !MyString.isEmptyStr(map.get("signPic6").toString())) {
    		list.add(map.get("signPic6").toString());
    	}
		if(map.containsKey("signPic7") && !MyString.isEmptyStr(map.get("signPic7").toString())) {
    		list.add(map.get("signPic7").toString());
    	}
		if(map.containsKey("signPic8") && !MyString.isEmptyStr(map.get("signPic8").toString())) {
    		list.add(map.get("signPic8").toString());
    	}
		if(map.containsKey("signPic9") && !MyString.isEmptyStr(map.get("signPic9").toString())) {
    		list.add(map.get("signPic9").toString());
    	}
    	// Returns an ArrayList, which myToPicBrow stores in the bundle as a Serializable.
    	return list;
	}

    /**
     * 跳转到PictureBrowsingActivity <br><br>
     * @param list
     * 返回类型 : void<br><br>
     */
    private void myToPicBrow(List<String> list,int selectPosition) {
		// Opens the picture browser in viewing mode (BROWS_OR_ALBUM false) with its page indicator
		// enabled (PIC_POINT true).
		Bundle bundle = new Bundle();
		Intent intent = new Intent(mContext,PictureBrowsingActivity.class);
		bundle.putBoolean(BROWS_OR_ALBUM,false);
		bundle.putBoolean(PIC_POINT,true);
		bundle.putSerializable(LIST_DATA,(Serializable)list);
		// selectPosition is an index into list and picks the picture shown first.
		bundle.putInt(SELECT_POSITION,selectPosition);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
    }

	/**
	 * 点赞 <br><br>
	 * @param thingID 咨询id
	 * 返回类型 : void<br><br>
	 */
	private void praiseClick(final String thingID) {
		// Sends a like request for thingID on behalf of the current user; the result is only
		// reported with a toast.
		new PraiseNewThingAtPost(mActivity,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// URL parameters are supplied in the order current user id, "attention", thingID.
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}
			@Override
			public void myResult(String result) {
				// An empty response is ignored; a response without "code" keeps -1 and shows
				// nothing.
				if(!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						// Code 1114 reports that the post was deleted, 0 reports success, and any
						// other code shows nothing.
						switch (code) {
						 	case 1114:
						 		MyToast.showToast("新鲜事已经删除");
								break;
							case 0:
								MyToast.showToast("点赞成功");
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			protected Map<String,Object> getMapRequest() {
				// Request body carries the user id and apiVersion 2.
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("userId",mStrUserId);
				map.put("apiVersion",2);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}

	/**
	 * 取消点赞 <br><br>
	 * @param thingID 咨询id
	 * 返回类型 : void<br><br>
	 */
	private void praiseClickDel(final String thingID) {
		// Removes the current user's like from thingID; the URL parameters, body and result codes
		// match praiseClick apart from the success message.
		new DelPraiseNewThingAtDelete(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}
			@Override
			public void myResult(String result) {
				// Empty responses are ignored and malformed JSON only prints a stack trace, so a
				// failed unlike is never shown to the user.
				if(!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						 	case 1114:
						 		MyToast.showToast("新鲜事已经删除");
								break;
							case 0:
								MyToast.showToast("取消点赞成功");
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			protected Map<String,Object> getMapRequest() {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("userId",mStrUserId);
				map.put("apiVersion",2);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}
	
	/**
	 * 跳转到活动详情界面<br><br>
	 * @param position
	 * @param isPL 评论是否显示键盘
	 * 返回类型 : void<br><br>
	 */
	protected abstract void myItemClickToActivity(int position,boolean isPL);

	/**
	 * 跳转到咨询详情界面<br><br>
	 * @param position
	 * @param isPL 评论是否显示键盘
	 * 返回类型 : void<br><br>
	 */
	protected abstract void myItemClickToThing(int position,boolean isPL);

}
