package com.xx.yoju.utils.Charm;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 魅力等级：魅力值到达 LEVEL_CHARM[n] 即为 LV(n+1)；等级决定相册可存照片数。
 * 进度条显示本级已有 / 升到下一级所需，两个文字显示魅力值和下一级的门槛（满级时为魅力值本身）。
 */
public class MyUserCharm {

	private static final int[] LEVEL_CHARM = { 0, 100, 300, 600, 1000, 2000, 3500, 5500, 8000, 12000 };
	/** LV1 可存 30 张，每升一级多 10 张 */
	private static final int PIC_COUNT_LV1 = 30;
	private static final int PIC_COUNT_STEP = 10;

	private ProgressBar mProgressBar = null;
	private TextView mTvHas = null, mTvAll = null;

	/** 三个控件都可以为 null */
	public MyUserCharm(ProgressBar charmBar, TextView tvHas, TextView tvAll) {
		mProgressBar = charmBar;
		mTvHas = tvHas;
		mTvAll = tvAll;
	}

	/** 等级 1..LEVEL_CHARM.length；负的魅力值按 0 算 */
	private static int myGetLevel(int charm) {
		int level = 1;
		while (level < LEVEL_CHARM.length && charm >= LEVEL_CHARM[level]) {
			level++;
		}
		return level;
	}

	/** tvLevel 显示“LVn”；showProgress 时填进度条和两个文字 */
	public void setMyUserCharm(int charm, TextView tvLevel, boolean showProgress) {
		int level = myGetLevel(charm);
		if (tvLevel != null) {
			tvLevel.setText("LV" + level);
		}
		if (!showProgress) {
			return;
		}
		int begin = LEVEL_CHARM[level - 1];
		int next = level < LEVEL_CHARM.length ? LEVEL_CHARM[level] : Math.max(charm, begin);
		if (mProgressBar != null) {
			mProgressBar.setMax(Math.max(next - begin, 1));
			mProgressBar.setProgress(level < LEVEL_CHARM.length ? Math.max(charm, 0) - begin : mProgressBar.getMax());
		}
		if (mTvHas != null) {
			mTvHas.setText(String.valueOf(charm));
		}
		if (mTvAll != null) {
			mTvAll.setText(String.valueOf(next));
		}
	}

	/** 相册最多照片数 */
	public int getPicCount(int charm) {
		return PIC_COUNT_LV1 + (myGetLevel(charm) - 1) * PIC_COUNT_STEP;
	}
}
