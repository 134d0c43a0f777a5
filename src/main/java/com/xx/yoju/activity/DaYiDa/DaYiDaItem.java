/*
 * Binds the five type buttons and the place and message rows of the screen's layout, styles them,
 * and reports the chosen type to its owner through the abstract mySetChoose. The constructor looks
 * views up through the activity, so it can only be built after the activity's content view is set.
 * Each click maps the button to a type code, repaints all five buttons so only the chosen one is
 * filled, then calls mySetChoose with that code.
 */
package com.xx.yoju.activity.DaYiDa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;

public abstract class DaYiDaItem implements View.OnClickListener
{

	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	protected Button mButton1 = null;
	protected Button mButton2 = null;
	protected Button mButton3 = null;
	protected Button mButton4 = null;
	protected Button mButton5 = null;

	protected ItemMyIncludeTvTvIvWhite mIncludeAddress = null;
	protected ItemMyIncludeTvTvIvWhite mIncludeAWord = null;

	/**
	 * Last chosen code, 1 to 5; it starts at 1 and stays unchanged when a click comes from an
	 * unmapped view.
	 */
	private int type = 1;
	/**
	 * drawable1 goes on the chosen button and drawable2 on all the others; both are loaded once
	 * and reused on every repaint.
	 */
	private Drawable drawable1 = null;
	private Drawable drawable2 = null;

	public DaYiDaItem(Context context, MyBaseActivity activity)
	{
		mContext = context;
		mActivity = activity;
		drawable1 = mActivity.getResources().getDrawable(R.drawable.dgn_checkcircle_bg);
		drawable2 = mActivity.getResources().getDrawable(R.drawable.dgn_checkcircle_line);
		// myFindView must run before myFormatView, which sets text and listeners on the buttons it
		// finds.
		myFindView();
		myFormatView();
	}

	private void myFindView()
	{
		mButton1 = (Button) mActivity.findViewById(R.id.activity_dayida_btn_1);
		mButton2 = (Button) mActivity.findViewById(R.id.activity_dayida_btn_2);
		mButton3 = (Button) mActivity.findViewById(R.id.activity_dayida_btn_3);
		mButton4 = (Button) mActivity.findViewById(R.id.activity_dayida_btn_4);
		mButton5 = (Button) mActivity.findViewById(R.id.activity_dayida_btn_5);
		mIncludeAddress = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_dayida_include_address);
		mIncludeAddress.myFindView();
		mIncludeAddress.mTv1.setText("约会地点");
		mIncludeAddress.mTv1.setTextColor(0xff000000);
		mIncludeAddress.mTv2.setHint("选择约会地点");
		// Both value texts start empty so their hints show until the activity fills them.
		mIncludeAddress.mTv2.setText("");
		mIncludeAddress.mTv2.setTextColor(0xff000000);
		mIncludeAddress.mTv2.setGravity(Gravity.RIGHT);
		mIncludeAWord = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_dayida_include_aword);
		mIncludeAWord.myFindView();
		mIncludeAWord.mTv1.setText("捎句话");
		mIncludeAWord.mTv1.setTextColor(0xff000000);
		mIncludeAWord.mTv2.setHint("未填写");
		mIncludeAWord.mTv2.setText("");
		mIncludeAWord.mTv2.setTextColor(0xff000000);
	}

	private void myFormatView()
	{
		// Each label gets a large span (getMyDp(24)) and a small span (getMyDp(16)) over character
		// ranges. For "我买单" character 0 is large and characters 1 to 2 are small; for "一起玩"
		// characters 0 to 1 are small and character 2 is large.
		int bigsize = MyAppLication.getMyDp(24);
		int smallsize = MyAppLication.getMyDp(16);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append("我买单");
		stringBuilder.setSpan(new AbsoluteSizeSpan(bigsize), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new AbsoluteSizeSpan(smallsize), 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mButton1.setText(stringBuilder);
		// clear() empties the builder, so the next label's span offsets start at 0 again.
		stringBuilder.clear();
		stringBuilder.append("一起玩");
		stringBuilder.setSpan(new AbsoluteSizeSpan(bigsize), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new AbsoluteSizeSpan(smallsize), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mButton2.setText(stringBuilder);
		stringBuilder.clear();
		stringBuilder.append("你买单");
		stringBuilder.setSpan(new AbsoluteSizeSpan(bigsize), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new AbsoluteSizeSpan(smallsize), 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mButton3.setText(stringBuilder);
		stringBuilder.clear();
		stringBuilder.append("脱光");
		stringBuilder.setSpan(new AbsoluteSizeSpan(bigsize), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new AbsoluteSizeSpan(smallsize), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mButton4.setText(stringBuilder);
		stringBuilder.clear();
		stringBuilder.append("干坏事");
		stringBuilder.setSpan(new AbsoluteSizeSpan(bigsize), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		stringBuilder.setSpan(new AbsoluteSizeSpan(smallsize), 1, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mButton5.setText(stringBuilder);
		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		mButton3.setOnClickListener(this);
		mButton4.setOnClickListener(this);
		mButton5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Button 2 maps to code 3 and button 3 to code 2; mySetButton uses the same pairing, so
		// the highlighted button matches the one clicked.
		switch (v.getId())
		{
			case R.id.activity_dayida_btn_1:
				type = 1;
				break;
			case R.id.activity_dayida_btn_2:
				type = 3;
				break;
			case R.id.activity_dayida_btn_3:
				type = 2;
				break;
			case R.id.activity_dayida_btn_4:
				type = 4;
				break;
			case R.id.activity_dayida_btn_5:
				type = 5;
				break;
		}
		// Runs even for an unmapped id, which reports the previous type again.
		mySetButton(type);
	}

	@SuppressWarnings("deprecation")
	private void mySetButton(int type)
	{
		mButton1.setBackgroundDrawable(drawable2);
		mButton2.setBackgroundDrawable(drawable2);
		mButton3.setBackgroundDrawable(drawable2);
		mButton4.setBackgroundDrawable(drawable2);
		mButton5.setBackgroundDrawable(drawable2);

		mButton1.setTextColor(0xfff18270);
		mButton2.setTextColor(0xfff18270);
		mButton3.setTextColor(0xfff18270);
		mButton4.setTextColor(0xfff18270);
		mButton5.setTextColor(0xfff18270);

		switch (type)
		{
			case 1:
				mButton1.setBackgroundDrawable(drawable1);
				mButton1.setTextColor(0xffffffff);
				break;
			case 2:
				mButton3.setBackgroundDrawable(drawable1);
				mButton3.setTextColor(0xffffffff);
				break;
			case 3:
				mButton2.setBackgroundDrawable(drawable1);
				mButton2.setTextColor(0xffffffff);
				break;
			case 4:
				mButton4.setBackgroundDrawable(drawable1);
				mButton4.setTextColor(0xffffffff);
				break;
			case 5:
				mButton5.setBackgroundDrawable(drawable1);
				mButton5.setTextColor(0xffffffff);
				break;
		}
		mySetChoose(type);
	}

	/**
	 * Receives each chosen type code after the buttons are repainted; the activity stores it for
	 * the request.
	 */
	protected abstract void mySetChoose(int type);
}
