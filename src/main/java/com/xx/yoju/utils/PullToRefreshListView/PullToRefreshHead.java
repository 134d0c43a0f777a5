/*
 * Runs a four-state machine driven by touches forwarded from the owning list or grid. Finger
 * movement becomes a top padding on the head view, and myChangeState updates the arrow, spinner
 * and tip text for each state. An up or cancel in the release state fires whichever listener is
 * set. The state then stays REFRESHING, ignoring further pulls, until the owner calls
 * onRefreshComplete.
 */
package com.xx.yoju.utils.PullToRefreshListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Times.MyTimes;

/**
 * 下拉刷新的头部（R.layout.head）和它的状态：PullToRefreshListView 与 PullToRefreshGridView 共用。
 * 列表在顶部时往下拉，头部跟着露出（拉动距离的 1/RATIO）；露出整个头部后松手即刷新，
 * 刷新中头部停在原位，直到 onRefreshComplete。
 */
class PullToRefreshHead {

	static final int DONE = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int REFRESHING = 3;
	/** 手指移动距离与头部露出距离之比 */
	private static final int RATIO = 3;

	final View mHeadView;
	private ImageView mArrowImageView = null;
	private ProgressBar mProgressBar = null;
	private TextView mTipsTextView = null, mLastUpdatedTextView = null;
	/**
	 * The head's natural height, measured once in the constructor; a top padding of minus this
	 * value hides the head.
	 */
	private int mHeadHeight = 0;

	int mState = DONE;
	/**
	 * When false, every touch is ignored; it is package-visible so owners can switch pulling off.
	 */
	boolean mCanRefresh = true;
	/**
	 * True once a pull has started with the list at its top; only then do moves count.
	 */
	private boolean isRecord = false;
	/**
	 * The Y position where the pull started; drag distances are measured from it.
	 */
	private float mStartY = 0;
	/** 上一次由“可以松开”退回“下拉”，箭头要转回去 */
	private boolean isBack = false;
	PullToRefreshListView.OnRefreshListener mListListener = null;
	PullToRefreshGridView.OnRefreshListener mGridListener = null;

	PullToRefreshHead(Context context) {
		mHeadView = LayoutInflater.from(context).inflate(R.layout.head, null);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before being attached so its height is known for the hiding padding.
		mHeadView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		mLastUpdatedTextView.setText("最近更新：" + MyTimes.getToDay("yyyy-MM-dd HH:mm"));
		// DONE hides the head with a padding of -mHeadHeight.
		myChangeState(DONE);
	}

	private boolean hasListener() {
		return mListListener != null || mGridListener != null;
	}

	/**
	 * 处理列表的触摸；atTop 为列表此刻显示的是第一项。
	 */
	void onTouchEvent(MotionEvent event, boolean atTop) {
		// Without a listener a pull would trigger nothing, so touches are ignored.
		if (!mCanRefresh || !hasListener()) {
			return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (atTop) {
				isRecord = true;
				mStartY = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Tracking can also start mid-gesture, when a finger that went down while the list was
			// scrolled brings it back to the top.
			if (!isRecord && atTop) {
				isRecord = true;
				mStartY = event.getY();
			}
			if (!isRecord || mState == REFRESHING) {
				break;
			}
			// Example with a head height of 60: a 90 px drag gives 30, which shows half the head
			// at padding -30. A 240 px drag gives 80, padding 20 and the release state.
			int pulled = (int) ((event.getY() - mStartY) / RATIO);
			if (pulled <= 0) {
				// Dragging back above the start point hides the head again.
				if (mState != DONE) {
					myChangeState(DONE);
				}
			} else if (pulled >= mHeadHeight) {
				if (mState != RELEASE_TO_REFRESH) {
					myChangeState(RELEASE_TO_REFRESH);
				}
				// The padding can grow past zero, so the head keeps following the finger beyond
				// its full height.
				mHeadView.setPadding(0, pulled - mHeadHeight, 0, 0);
			} else {
				if (mState == RELEASE_TO_REFRESH) {
					// Marks the backward change so that myChangeState rotates the arrow back.
					isBack = true;
				}
				if (mState != PULL_TO_REFRESH) {
					myChangeState(PULL_TO_REFRESH);
				}
				mHeadView.setPadding(0, pulled - mHeadHeight, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up or cancel in the release state starts the refresh; if both listeners are set,
			// both are called.
			if (mState == RELEASE_TO_REFRESH) {
				myChangeState(REFRESHING);
				if (mListListener != null) {
					mListListener.onRefresh();
				}
				if (mGridListener != null) {
					mGridListener.onRefresh();
				}
			} else if (mState == PULL_TO_REFRESH) {
				// A partial pull snaps back without refreshing. In REFRESHING nothing changes, so
				// the head stays shown.
				myChangeState(DONE);
			}
			// Reset so the next gesture has to start tracking afresh.
			isRecord = false;
			isBack = false;
			break;
		default:
			break;
		}
	}

	/** 刷新完成，收起头部 */
	void onRefreshComplete() {
		// Records when the refresh finished, to the minute.
		mLastUpdatedTextView.setText("最近更新：" + MyTimes.getToDay("yyyy-MM-dd HH:mm"));
		myChangeState(DONE);
	}

	private void myChangeState(int state) {
		// RELEASE_TO_REFRESH and PULL_TO_REFRESH leave the padding to onTouchEvent, while
		// REFRESHING pins the head fully shown and DONE hides it.
		mState = state;
		switch (state) {
		case RELEASE_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			// Turns the arrow half a turn; fillAfter holds it at the end angle.
			mArrowImageView.startAnimation(myRotate(0, -180));
			mTipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			// Only when coming back from the release state; on entry from DONE the arrow is
			// already unrotated.
			if (isBack) {
				isBack = false;
				mArrowImageView.startAnimation(myRotate(-180, 0));
			}
			mTipsTextView.setText("下拉刷新");
			break;
		case REFRESHING:
			mHeadView.setPadding(0, 0, 0, 0);
			// Clears the held rotation so the arrow starts unrotated the next time it shows.
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mTipsTextView.setText("正在刷新...");
			break;
		default:
			// This branch also handles DONE.
			mHeadView.setPadding(0, -mHeadHeight, 0, 0);
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			break;
		}
	}

	private static RotateAnimation myRotate(float from, float to) {
		// Pivots on the view's center so the arrow turns in place, over 250 ms, and stays at the
		// end angle.
		RotateAnimation animation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(250);
		animation.setFillAfter(true);
		return animation;
	}
}
