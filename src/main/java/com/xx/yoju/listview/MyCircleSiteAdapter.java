/*
 * Renders each row of a feed list from maps in mList: avatar, name, a marker, info text, an
 * optional voice clip and an optional picture, plus the click actions for them. myInitItem creates
 * or reuses a row holder, stores it in the shared field myCircleSceneDatingItem and records the
 * row's voice icon by position. mySetView and mySetOnClick then read that same holder to fill the
 * row and attach listeners. Voice taps download the clip on a background thread and post a message
 * to myHandler, which animates the icon at mIntCurrentPosition and plays the file. Subclasses
 * supply the avatar key, the row cap and the click handler through abstract methods.
 */
package com.xx.yoju.listview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public abstract class MyCircleSiteAdapter extends MyBaseAdapter
{
	/**
	 * Bundle keys read by PictureBrowsingActivity when a picture is opened.
	 */
	private final String LIST_DATA = "LIST_DATA";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";

	
	/**
	 * Holder of the row most recently passed through myInitItem; mySetView and mySetOnClick read
	 * this field, not a per-position holder.
	 */
	private MyCircleSceneDatingItem myCircleSceneDatingItem = null;

	/**
	 * Map key holding the avatar URL, "pic" unless the subclass returns a non-empty key.
	 */
	private String mPisKey = "pic";
	/**
	 * -1 means no row cap; setMaxList trims the list only when this holds a positive count.
	 */
	private int mIntPicMaxCount = -1;
	
	/**
	 * Message code sent from the download thread to myHandler.
	 */
	private final int PALY_VOICE = 0;
	/**
	 * Position whose clip is playing; 999 means none, and a second tap on the same row sets it
	 * back to 999.
	 */
	private int mIntCurrentPosition = 999;
	/**
	 * Position to voice icon. Reused row views are stored under every position they served, so
	 * several keys can share one view, which is why every entry is reset before one is animated.
	 */
	private Map<Integer, View> views = new HashMap<Integer, View>();
	
	public MyCircleSiteAdapter(Context context,Activity activity)
	{
		super(context,activity);
		// Called from the superclass constructor path, so the subclass's own fields are not yet
		// initialized when these abstract methods run.
		if (!MyString.isEmptyStr(mySetPicKey()))
		{
			mPisKey = mySetPicKey();
		}
		
		// Zero or negative counts leave mIntPicMaxCount at -1, so no cap is applied.
		if (mySetPicMaxCount() > 0)
		{
			mIntPicMaxCount = mySetPicMaxCount();
		}
	}
	
	@Override
	public void mySetList(List<Map<String, Object>> list)
	{
		// A null list is ignored and the previous data stays shown.
		if (list != null)
		{
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * Copies only the first mIntPicMaxCount entries; with a cap of 3 and 5 entries, entries 0 to 2
	 * are kept. Without a cap the caller's list is returned as is.
	 */
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> list)
	{
		if (mIntPicMaxCount != -1)
		{
			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < list.size(); i++)
			{
				if (i < mIntPicMaxCount)
				{
					tempList.add(list.get(i));
				}
			}
			return tempList;
		}
		return list;
	}
	
	@Override
	protected View myInitItem(final int position,View convertView)
	{
		// A new row inflates and tags its holder; a reused row takes the holder from its tag and
		// clears the old content first.
		if (convertView == null)
		{
			myCircleSceneDatingItem = new MyCircleSceneDatingItem(mContext);
			convertView = myCircleSceneDatingItem.myFindView(position, convertView);
		}
		else
		{
			myCircleSceneDatingItem = (MyCircleSceneDatingItem)convertView.getTag();
			myCircleSceneDatingItem.myFormatView();
		}
		views.put(position, myCircleSceneDatingItem.mIvVoiceIcon);
		return convertView;
	}
	
	@Override
	protected void mySetView(int position)
	{
		// Guards against binding before any data arrives.
		if (mList != null && mList.size() != 0)
		{
			Map<String, Object> map = mList.get(position);

			// A blocked user gets the placeholder avatar and their avatar URL is not loaded;
			// otherwise "sex" is passed to the image loader, with "0" when absent.
			if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1)//先加是不是被封号
			{
				myCircleSceneDatingItem.mIvIcon.setImageResource(R.drawable.user_illegal);//头像
			}
			else if (map.containsKey(mPisKey))
			{
				MyImageDownLoader.displayImage(map.get(mPisKey).toString(), myCircleSceneDatingItem.mIvIcon,1, true, map.containsKey("sex")?map.get("sex").toString():"0");
			}
			
			if (map.containsKey("name"))
			{
				myCircleSceneDatingItem.mTvName.setText(map.get("name").toString());
			}
			
			// The marker is shown only when isDeleted is 0; myFormatView hides it, so reused rows
			// do not keep it from another entry.
			if (map.containsKey("isDeleted") && Integer.valueOf(map.get("isDeleted").toString()) == 0)
			{
				myCircleSceneDatingItem.mIvSite.setVisibility(View.VISIBLE);
			}
			
			if (map.containsKey("info") && !MyString.isEmptyStr(map.get("info").toString()))
			{
				String str = map.get("info").toString();
				myCircleSceneDatingItem.mTvInfo.setText(str);
				myCircleSceneDatingItem.mTvInfo.setVisibility(View.VISIBLE);
			}
			else
			{
				myCircleSceneDatingItem.mTvInfo.setVisibility(View.GONE);
			}
			
			if (map.containsKey("signVoice") && !MyString.isEmptyStr(map.get("signVoice").toString()))
			{
				if (map.containsKey("signVoiceDuration"))
				{
					// The duration gets a trailing double quote, so "12" is shown as 12".
					myCircleSceneDatingItem.mTvVoiceTime.setText(map.get("signVoiceDuration").toString() + "\"");
				}
				
				myCircleSceneDatingItem.mVoiceLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				myCircleSceneDatingItem.mVoiceLayout.setVisibility(View.GONE);
			}
			
			// Both size keys are read whenever signPic is non-empty; an empty size becomes 0, so a
			// "120" width and empty height give getMyDp(120.0) and getMyDp(0.0).
			if (map.containsKey("signPic") && !MyString.isEmptyStr(map.get("signPic").toString()))
			{
				
				double width = 0;
				double height = 0;
				if (MyString.isEmptyStr(map.get("signPicSizeWidth").toString()))
				{
					width = 0;
				}
				else
				{
					width = Double.parseDouble(map.get("signPicSizeWidth").toString());
				}
				
				if (MyString.isEmptyStr(map.get("signPicSizeHeight").toString()))
				{
					height = 0;
				}
				else
				{
					height = Double.parseDouble(map.get("signPicSizeHeight").toString());
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myCircleSceneDatingItem.mIvPic.getLayoutParams();
								
				params.width = MyAppLication.getMyDp(width);
				params.height = MyAppLication.getMyDp(height);
				myCircleSceneDatingItem.mIvPic.setLayoutParams(params);
				
				MyImageDownLoader.displayImage(map.get("signPic").toString(), myCircleSceneDatingItem.mIvPic,1, false, "");
				
				myCircleSceneDatingItem.mIvPic.setVisibility(View.VISIBLE);
			}
			else
			{
				myCircleSceneDatingItem.mIvPic.setVisibility(View.GONE);
			}
			
			if (map.containsKey("createdAt"))
			{
				// createdAt must be in yyyy-MM-dd HH:mm:ss form for getSiteChatTime.
				myCircleSceneDatingItem.mTvTime.setText(MyAppTime.getSiteChatTime(map.get("createdAt").toString(), "yyyy-MM-dd HH:mm:ss"));
			}
		}
	}

	/**
	 * Each listener captures this row's position, so clicks act on the entry the row was last
	 * bound to.
	 */
	@Override
	protected void mySetOnClick(final int position)
	{
		myCircleSceneDatingItem.mIvIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myItemOnClick(v,position);
			}
		});
		
		myCircleSceneDatingItem.mBtnOnClick.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				myItemOnClick(v,position);
			}
		});
		
		myCircleSceneDatingItem.mVoiceLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping a different row starts its clip; tapping the playing row stops playback
				// and resets all icons.
				if (mIntCurrentPosition != position)
				{
					mIntCurrentPosition = position;
					// The download runs off the UI thread, and playback is handed back through
					// myHandler.
					new Thread()
					{
						@Override
						public void run()
						{
							// Any clip already playing is stopped before the new one is
							// downloaded.
							MyVoiceUtil.killMediaPlayer();
							Map<String, Object> tempMap = mList.get(position);
							MyLog.d(this, "语音下载：path = " + tempMap.get("signVoice").toString());
							String path = MyVoiceUtil.downloadVoice(tempMap.get("signVoice").toString());
							MyLog.d(this, "语音下载完成：path = " + path);
							// An empty path or a missing SD card ends the attempt without a
							// message; only a missing downloaded file produces a toast.
							if (!MyString.isEmptyStr(path))
							{
								if (MySDCard.isSDCardExist())
								{
									File toBePlay = new File(path);
									if (!toBePlay.exists())
									{
										MyToast.showToast(mContext, "音频文件不存在！");
									}
									else
									{
										Message message = new Message();
										message.what = PALY_VOICE;
										message.obj = toBePlay;
										myHandler.sendMessage(message);
									}
								}
							}
						}
					}.start();
				}
				else
				{
					mIntCurrentPosition = 999;
					MyVoiceUtil.killMediaPlayer();
					for(Integer i : views.keySet()) 
					{ 
						View view = views.get(i);
						view.setBackgroundResource(R.drawable.ly_speech_three);
					}
				}
			}
		});
		
		myCircleSceneDatingItem.mIvPic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the browser with a one-item list holding this row's picture and
				// BROWS_OR_ALBUM set to false.
				Map<String, Object> tempMap = mList.get(position);
				if (!MyString.isEmptyStr(tempMap.get("signPic").toString()))
				{
					List<String> list = new ArrayList<String>();
					list.add(tempMap.get("signPic").toString());
					Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean(BROWS_OR_ALBUM,false);
					bundle.putSerializable(LIST_DATA, (Serializable) list);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		});
	}
	
	public abstract void myItemOnClick(View v,int position);

	public abstract String mySetPicKey();

	public abstract int mySetPicMaxCount();
	
	/**
	 * Row holder with the views of one list item; it is stored as the row view's tag so reused
	 * rows skip the lookups.
	 */
	private class MyCircleSceneDatingItem extends MyBaseAdapterItem
	{
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		protected ImageView mIvSite = null;
		protected TextView mTvTime = null;
		protected TextView mTvInfo = null;
		protected Button mBtnOnClick = null;
		protected RelativeLayout mVoiceLayout = null;
		protected TextView mTvVoiceTime = null;
		protected ImageView mIvVoiceIcon = null;
		protected ImageView mIvPic = null;
		
		public MyCircleSceneDatingItem(Context context)
		{
			super(context);
		}

		/**
		 * Inflates the row layout, binds every child view, tags the view with this holder and
		 * clears it.
		 */
		@Override
		public View myFindView(int position, View convertView)
		{
			View view = myGetResourceLayou(R.layout.listview_item_circlesite);
			mIvIcon = (RoundedImageView)view.findViewById(R.id.listview_item_circlesite_iv_icon);
			mTvName = (TextView)view.findViewById(R.id.listview_item_circlesite_tv_name);
			mIvSite = (ImageView)view.findViewById(R.id.listview_item_circlesite_iv_site);
			mTvTime = (TextView)view.findViewById(R.id.listview_item_circlesite_tv_time);
			mTvInfo = (TextView)view.findViewById(R.id.listview_item_circlesite_tv_info);
			mBtnOnClick = (Button)view.findViewById(R.id.listview_item_circlesite_btn_info);
			mVoiceLayout = (RelativeLayout)view.findViewById(R.id.listview_item_circlesite_rl_voice);
			mTvVoiceTime = (TextView)view.findViewById(R.id.listview_item_circlesite_tv_voice_time);
			mIvVoiceIcon = (ImageView)view.findViewById(R.id.listview_item_circlesite_iv_voice);
			mIvPic = (ImageView)view.findViewById(R.id.listview_item_circlesite_iv_pic);
			
			view.setTag(this);
			myFormatView();
			return view;
		}

		/**
		 * Clears images, texts and the marker. Info, voice and picture visibility are not reset
		 * here because mySetView sets them for every row.
		 */
		@Override
		public void myFormatView()
		{
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mIvPic.setImageDrawable(null);
			mIvPic.setBackgroundDrawable(null);
			mTvName.setText("");
			mIvSite.setVisibility(View.GONE);
			mTvTime.setText("");
			mTvInfo.setText("");
		}
		
	}
	/**
	 * Runs on the thread that owns the handler and starts animation and playback for the row in
	 * mIntCurrentPosition.
	 */
	MyHandler myHandler = new MyHandler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case PALY_VOICE:
				final AnimationDrawable playAudioAnimation;
				// After a stop, mIntCurrentPosition is 999, which normally has no entry, so a late
				// download does not play.
				if (views.get(mIntCurrentPosition) == null)
				{
					break;
				}

				for(Integer i : views.keySet()) 
				{ 
					View view = views.get(i);
					view.setBackgroundResource(R.drawable.ly_speech_three);
				}
				views.get(mIntCurrentPosition).setBackgroundResource(R.drawable.scene_voice_paly);
				// The speaking background must be an AnimationDrawable; stop then start restarts
				// it from the first frame.
				playAudioAnimation = (AnimationDrawable) views.get(mIntCurrentPosition).getBackground();
				playAudioAnimation.stop();
				playAudioAnimation.start();
				MyVoiceUtil.playRecording((File)msg.obj);
				// On completion the animation stops and all icons are reset, but
				// mIntCurrentPosition keeps its value, so the next tap on that row takes the stop
				// branch instead of replaying.
				MyVoiceUtil.getAudioPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						playAudioAnimation.stop();
						for(Integer i : views.keySet()) 
						{ 
							View view = views.get(i);
							view.setBackgroundResource(R.drawable.ly_speech_three);
						}
					}
				});
				break;
			}
		}
	};
}
