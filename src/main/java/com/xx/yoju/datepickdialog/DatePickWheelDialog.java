package com.xx.yoju.datepickdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Times.MyZodiacOrConstellation;
import com.xx.yoju.wheel.adapter.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * 选择出生日期的对话框（R.layout.pop_select_date）：年、月、日三个滚轮，日数随年月变，
 * 下面实时显示所选日期的星座。用 Builder 建。
 */
public class DatePickWheelDialog extends Dialog {

	/** 可选的最早年份；最晚为今年 */
	private static final int START_YEAR = 1940;
	/** 打开时选中的日期 */
	private static final int DEFAULT_YEAR = 1990;

	private WheelView mWvYear = null, mWvMonth = null, mWvDay = null;
	private TextView mTvXingZuo = null;
	private final int mEndYear = Calendar.getInstance().get(Calendar.YEAR);

	private DatePickWheelDialog(Context context, Builder builder) {
		super(context);
		setContentView(R.layout.pop_select_date);
		TextView tvTitle = (TextView) findViewById(R.id.pop_select_date_tv_1);
		mTvXingZuo = (TextView) findViewById(R.id.pop_select_date_tv_xing_zuo);
		mWvYear = (WheelView) findViewById(R.id.pop_select_date_wv_year);
		mWvMonth = (WheelView) findViewById(R.id.pop_select_date_wv_month);
		mWvDay = (WheelView) findViewById(R.id.pop_select_date_wv_day);
		Button btnSure = (Button) findViewById(R.id.pop_select_date_btn_sure);
		Button btnCancel = (Button) findViewById(R.id.pop_select_date_btn_cancel);

		if (builder.mStrTitle != null) {
			tvTitle.setText(builder.mStrTitle);
		}
		String[] years = new String[mEndYear - START_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(START_YEAR + i);
		}
		mWvYear.setViewAdapter(new MyTextAdapter(context, years));
		mWvMonth.setViewAdapter(new MyTextAdapter(context, context.getResources().getStringArray(R.array.months)));
		mWvYear.setCurrentItem(DEFAULT_YEAR - START_YEAR);
		mWvMonth.setCurrentItem(0);
		mySetDays();
		mWvDay.setCurrentItem(0);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel != mWvDay) {
					mySetDays();
				}
				myShowXingZuo();
			}
		};
		mWvYear.addChangingListener(listener);
		mWvMonth.addChangingListener(listener);
		mWvDay.addChangingListener(listener);
		myShowXingZuo();

		btnSure.setText(builder.mStrPositive);
		btnSure.setOnClickListener(builder.mPositiveListener);
		btnCancel.setText(builder.mStrNegative);
		final View.OnClickListener negativeListener = builder.mNegativeListener;
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				dismiss();
			}
		});
	}

	/** 所选年月的日数（28..31），当前日超出时落到月末 */
	private void mySetDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int days = R.array.days_31;
		if (max == 28) {
			days = R.array.days_28;
		} else if (max == 29) {
			days = R.array.days_29;
		} else if (max == 30) {
			days = R.array.days_30;
		}
		int day = mWvDay.getCurrentItem();
		mWvDay.setViewAdapter(new MyTextAdapter(getContext(), getContext().getResources().getStringArray(days)));
		mWvDay.setCurrentItem(day);
	}

	private void myShowXingZuo() {
		mTvXingZuo.setText(MyZodiacOrConstellation.date2Constellation(getSetCalendar()));
	}

	/** 所选日期（0 点） */
	public Calendar getSetCalendar() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), mWvDay.getCurrentItem() + 1);
		return c;
	}

	private static class MyTextAdapter extends AbstractWheelTextAdapter {
		private final String[] mItems;

		MyTextAdapter(Context context, String[] items) {
			super(context, 0, 0);
			mItems = items;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			textView.setPadding(0, 8, 0, 8);
			textView.setText(getItemText(index));
			return textView;
		}

		@Override
		public int getItemsCount() {
			return mItems.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mItems[index];
		}
	}

	public static class Builder {
		private final Context mContext;
		private String mStrTitle = null;
		private String mStrPositive = "确定", mStrNegative = "取消";
		private View.OnClickListener mPositiveListener = null, mNegativeListener = null;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mStrTitle = title;
			return this;
		}

		/** 点击后对话框不自动关闭，由 listener 决定 */
		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			mStrPositive = text;
			mPositiveListener = listener;
			return this;
		}

		/** listener 可为 null；点击后对话框关闭 */
		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			mStrNegative = text;
			mNegativeListener = listener;
			return this;
		}

		public DatePickWheelDialog create() {
			return new DatePickWheelDialog(mContext, this);
		}
	}
}
