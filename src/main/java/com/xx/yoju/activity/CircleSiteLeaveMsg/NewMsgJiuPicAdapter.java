/*
 * Displays a grid of square picture and voice cells, each backed by a map in mList. getType reads
 * a map's Boolean flags and path or duration values and turns them into one of the MyItemType
 * codes. mySetView uses that code to pick drawables and visibility, and the click listener uses it
 * to call the abstract mySelectPhoto or myOpenVoice that subclasses supply. Cell views are reused
 * through the ItemView stored as the view's tag, and myFormatView clears them before each new
 * bind.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

public abstract class NewMsgJiuPicAdapter extends MyBaseAdapter
{
	

	class MyItemType
	{
		/**
		 * Type codes use the tens digit for the kind (1 is picture, 2 is voice) and the units
		 * digit for the state, so PicAdd is 11 and VoiceNull is 22. getType can also return 0 or
		 * -1, which match no case, so such a cell stays blank.
		 */
		public static final int PicAdd = 1 * 10 + 1;
		public static final int PicHas = 1 * 10 + 2;
		public static final int PicNull = 1 * 10 + 3;
		public static final int VoiceHas = 2 * 10 + 1;
		public static final int VoiceNull = 2 * 10 + 2;
	}
	
	/**
	 * Keys of the maps in mList; the IsPic, IsAddPic and HasVocie values are cast straight to
	 * Boolean, so they must hold Boolean objects.
	 */
	class ItemMapKeys
	{
		public static final String IsPic = "IsPic"; //true:图片 false：音量
		public static final String IsAddPic = "IsAddPic"; //true:增加图片
		public static final String PicPath = "PicPath"; //图片路径
		public static final String HasVocie = "HasVocie"; //是否有语音
		public static final String VociePath = "VociePath"; //音频路径
		public static final String VoiceDuration = "VoiceDuration"; //音频时长
		public static final String PlayVocie = "PlayVocie"; //音频播放
	}

	public NewMsgJiuPicAdapter(Context context, Activity activity)
	{
		super(context, activity);
		// The drawables are loaded once here and shared by every cell this adapter binds.
		mDrAddPic = mActivity.getResources().getDrawable(R.drawable.ly_add_img);
		mDrDfPic = mActivity.getResources().getDrawable(R.drawable.pics_loading);
		mDrVoiceNull = mActivity.getResources().getDrawable(R.drawable.ly_add_mic);
		mDrVoiceHas = mActivity.getResources().getDrawable(R.drawable.ly_mic_img);
		mDrVoiceOpen = mActivity.getResources().getDrawable(R.drawable.ly_speech_three);
	}
	
	@Override
	protected ConvertItem myInitConvertItem(int position, View convertView)
	{
		ConvertItem convert = new ConvertItem();
		// A null convertView means a new ItemView is inflated; otherwise the holder stored in the
		// tag is reused and reset so a former cell's image or duration does not leak into this
		// one.
		if (null == convertView)
		{
			convert.mBaseAdapterItem = new ItemView(mContext);
			convertView = convert.mBaseAdapterItem.myFindView(position,
					convertView);
		} else
		{
			convert.mBaseAdapterItem = (ItemView) convertView.getTag();
			convert.mBaseAdapterItem.myFormatView();
		}
		convert.convertView = convertView;
		return convert;
	}

	@Override
	protected View myInitItem(int position, View convertView)
	{
		return null;
	}

	@Override
	protected void mySetView(int position)
	{
	}

	@Override
	protected void mySetOnClick(int position)
	{
	}

	@Override
	protected void mySetView(MyBaseAdapterItem myBaseAdapterItem, int position)
	{
		ItemView itemView = (ItemView) myBaseAdapterItem;
		if(null == mList || 0 == mList.size())
		{
			return;
		}
		
		Map<String, Object> map = mList.get(position);
		int type = getType(map);
		
		MyLog.i(this, "[" + position + "]type = " + type);
		
		switch(type)
		{
		
		case MyItemType.PicAdd:
			itemView.ivPic.setVisibility(View.VISIBLE);
			// With 11 or more maps in the list, the add cell is hidden instead of drawn.
			if(mList.size() > 10)
			{
				itemView.ivPic.setVisibility(View.GONE);
			}else
			{
				itemView.ivPic.setImageDrawable(mDrAddPic);
			}
			break;
			
		case MyItemType.PicHas:
			itemView.ivPic.setVisibility(View.VISIBLE);
			MyLog.i(this, "PicPath = " + map.get(ItemMapKeys.PicPath).toString());
			itemView.ivPic.setImageURI(Uri.parse(map.get(ItemMapKeys.PicPath).toString()));
			break;
			
		case MyItemType.PicNull:
			itemView.ivPic.setVisibility(View.VISIBLE);
			itemView.ivPic.setImageDrawable(mDrDfPic);
			break;
			
		case MyItemType.VoiceHas:
			itemView.ivVoice.setVisibility(View.VISIBLE);
			itemView.ivVoice.setImageDrawable(mDrVoiceHas);
			
			itemView.ivVoicoOpen.setVisibility(View.VISIBLE);
			itemView.ivVoicoOpen.setBackgroundDrawable(mDrVoiceOpen);
			
			// The duration gets a trailing double quote, so a value of 5 shows as 5".
			if(map.containsKey(ItemMapKeys.VoiceDuration))
			{
				itemView.tvLength.setText(map.get(ItemMapKeys.VoiceDuration).toString() + "\"");
			}
			
			break;
			
		case MyItemType.VoiceNull:
			itemView.ivVoice.setVisibility(View.VISIBLE);
			itemView.ivVoice.setImageDrawable(mDrVoiceNull);
			break;
		}
	}

	private int getType(Map<String, Object> map)
	{
		// The literal 00 is an octal zero, which is returned when the map is null or has no IsPic
		// key.
		int tyep = 00;
		if(null != map)
		{
			if(map.containsKey(ItemMapKeys.IsPic))
			{
				if((Boolean)map.get(ItemMapKeys.IsPic))
				{
					tyep = myTuPian(map);
				}else
				{
					tyep = myYunYin(map);
				}
			}
		}
		return tyep;
	}

	private int myYunYin(Map<String, Object> map)
	{
		int type = -1;
		MyLog.i(this, "语音");
		// If HasVocie is missing, the value stays -1.
		if(map.containsKey(ItemMapKeys.HasVocie))
		{
			if((Boolean)map.get(ItemMapKeys.HasVocie))
			{
				MyLog.i(this, "有语音");
				type = MyItemType.VoiceHas;
			}else
			{
				type = MyItemType.VoiceNull;
				MyLog.i(this, "没有语音");
			}
		}
		return type;
	}

	private int myTuPian(Map<String, Object> map)
	{
		MyLog.i(this, "图片");
		int type;
		// IsAddPic is checked before PicPath, so an add entry never shows a picture. A path that
		// is present, not null and not empty gives PicHas, and anything else gives PicNull.
		if (map.containsKey(ItemMapKeys.IsAddPic)
				&& (Boolean) map.get(ItemMapKeys.IsAddPic))// 添加图片
		{
			MyLog.i(this, "添加图片");
			type = MyItemType.PicAdd;
		} else if (map.containsKey(ItemMapKeys.PicPath)// 图片路径是否为空
				&& null != map.get(ItemMapKeys.PicPath)
				&& !MyString.isEmptyStr(map.get(ItemMapKeys.PicPath)
						.toString())) 
		{
			// 图片有
			MyLog.i(this, "有图片");
			type = MyItemType.PicHas;
		} else
		{
			// 图片没有
			type = MyItemType.PicNull;
			MyLog.i(this, "没有图片");
		}
		return type;
	}
	
	class ItemView extends MyBaseAdapterItem
	{

		RelativeLayout rlAll = null;
		Button btnClick = null;
		ImageView ivPic = null;
		ImageView ivVoice = null;
		TextView tvLength = null;
		ImageView ivVoicoOpen = null;

		private RelativeLayout.LayoutParams layoutParams = null;

		public ItemView(Context context)
		{
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView)
		{
			View view = myGetResourceLayou(R.layout.item_new_msg_jiu_pic);
			rlAll = (RelativeLayout) view
					.findViewById(R.id.item_new_msg_jiu_pic_rl_all);
			btnClick = (Button) view
					.findViewById(R.id.item_new_msg_jiu_pic_btn_click);
			ivPic = (ImageView) view
					.findViewById(R.id.item_new_msg_jiu_pic_iv_pic);
			ivVoice = (ImageView) view
					.findViewById(R.id.item_new_msg_jiu_pic_iv_voice);
			tvLength = (TextView) view
					.findViewById(R.id.item_new_msg_jiu_pic_tv_voice_length);
			ivVoicoOpen = (ImageView) view.findViewById(R.id.item_new_msg_jiu_pic_iv_voice_open);
			
			// The params are computed once per holder and made square at 0.2 of
			// MyPhoneInfo.mIntKuangDu; for example, 1080 gives 216 by 216.
			if(null == layoutParams)
			{
				layoutParams = (RelativeLayout.LayoutParams) rlAll.getLayoutParams();
				layoutParams.width = (int)(MyPhoneInfo.mIntKuangDu * 0.2);
				layoutParams.height = (int)(MyPhoneInfo.mIntKuangDu * 0.2);
			}
			rlAll.setLayoutParams(layoutParams);

			// The tag is how myInitConvertItem gets this holder back when the view is recycled.
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView()
		{
			ivPic.setImageDrawable(null);
			ivPic.setVisibility(View.GONE);
			ivVoice.setImageDrawable(null);
			ivVoice.setVisibility(View.GONE);
			tvLength.setText("");
			ivVoicoOpen.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void mySetOnClick(final MyBaseAdapterItem myBaseAdapterItem, final int position)
	{
		final ItemView itemView = (ItemView) myBaseAdapterItem;
		final Map<String, Object> map = mList.get(position);
		
		itemView.btnClick.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The type is worked out again at click time from the map captured at bind, so any
				// edits made to that map since then count.
				int type = getType(map);
				
				switch(type)
				{
				
				case MyItemType.PicAdd:
				case MyItemType.PicHas:
				case MyItemType.PicNull:
					// Photo selection runs only for positions 0 to 9.
					if(position < 10)
					{
						mySelectPhoto(map, position);
					}
					break;
				// VoiceHas shows the playing indicator and then falls through, so both voice
				// states call myOpenVoice with that indicator view.
				case MyItemType.VoiceHas:
					itemView.ivVoicoOpen.setVisibility(View.VISIBLE);
				case MyItemType.VoiceNull:
					myOpenVoice(map, itemView.ivVoicoOpen);
					break;
					
				}
				MyLog.i(this, position + ",IsPic = " + map.get(ItemMapKeys.IsPic) + ",IsAddPic = " + getType(map));
			}
		});
	}

	@Override
	public void myAddListData(int pages)
	{
	}
	
	/**
	 * Subclasses decide what a tap on a voice or picture cell does, and they get the cell's map
	 * and view or position.
	 */
	protected abstract void myOpenVoice(Map<String, Object> map, ImageView ivImg);

	protected abstract void mySelectPhoto(Map<String, Object> map, int position);


	private Drawable mDrAddPic = null;
	private Drawable mDrDfPic = null;
	private Drawable mDrVoiceNull = null;
	private Drawable mDrVoiceHas = null;
	private Drawable mDrVoiceOpen = null;
}
