/*
 * Runs a stack of swipeable cards inside a RelativeLayout, where a subclass builds one item per
 * data entry and supplies the views. setListData creates the items and adds the top view and the
 * one beneath it. onTouch drags the top view; on release it either slides the view off left or
 * right, or snaps it back. When a slide-off animation ends, the top item is dropped, the next item
 * is inserted beneath the new top, and the touch listener moves to the new top. Once no items are
 * left, addListData is asked to refill the stack.
 */
package com.xx.yoju.utils.Animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 动画工具类
 * 
 * @param <T>
 * 
 */
public abstract class MyAnimationUtlis<T> implements View.OnTouchListener{

	/**
	 * Swipe data; getCount treats null as empty.
	 */
	private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();
	/**
	 * One item per data entry, in stacking order: the last index is the visible top card.
	 */
	private ArrayList<T> mListItemViews	= new ArrayList<T>();
	
	/**
	 * Touch point inside the view at ACTION_DOWN; used to keep the finger at the same spot on the
	 * view while dragging.
	 */
	private float getX = 0;
	private float getY = 0;
	/**
	 * Screen X at ACTION_DOWN; the swipe distance is measured from here.
	 */
	private float getRawX = 0;
	/**
	 * Index of the top item in mListItemViews, or -1 when there is none. It is recomputed as
	 * size()-1 after each removal.
	 */
	private int position = -1;
	private boolean mIsOnTouch = false;//是否设置OnTouchLister事件
	/**
	 * Set when an animation starts and cleared when it ends, so startAnimation is ignored while a
	 * card is still moving.
	 */
	private boolean isStartAnimation = false;
	

	public Context mCxt = null; // 上下文
	private RelativeLayout mParentLayout = null;

	public MyAnimationUtlis(Context context,RelativeLayout parentLayout) {
		mCxt = context;
		mParentLayout = parentLayout;
	}
	
	/**
	 * 向左滑动后动作
	 * @param position
	 */
	protected void viewToLeft(int position) {
		
	}
	
	/**
	 * 向右滑动后动作
	 * @param position
	 */
	protected void viewToRight(int position) {
		
	}
	
	/**
	 * 动态显示左边view(滑动动态)
	 * @param view
	 */
	protected void showViewLeft(T view,int moveXcha){
		
	}
	
	/**
	 * 动态显示右边view(滑动动态)
	 * @param view
	 */
	protected void showViewRight(T view,int moveXcha){
		
	}
	
	/**
	 * 显示原始view(滑动返回原点)
	 * @param view
	 */
	protected void showViewOrigin(T view,int moveXcha){
		
	}
	
	/**
	 * 设置可滑动数据
	 * @param listData
	 */
	public void setListData(ArrayList<Map<String, Object>> listData){
		this.mListData = listData;
		myLog("mListData.size() = " + getCount());
		// Example with 3 entries: position becomes 2 and three items are created. The view for
		// index 1 is added first and index 2 second, so index 2 is drawn on top. With a single
		// entry, only the top view is added.
		if(this.mListData != null && this.mListData.size() >= 1){
			position = listData.size()-1;
			for (int i = 0; i < listData.size(); i++) {
				mListItemViews.add(addItemView());
			}
			// 构造函数两个Item滑动视图
			if(mListItemViews.size() > position){
				if(position > 0)
					mParentLayout.addView(setItemView(mListItemViews,position-1));//底层视图
				mParentLayout.addView(setItemView(mListItemViews,position));//顶层视图
			}
		}
	}

	
	/**
	 * 在顶层视图之下添加下一个Item视图
	 * @param mParentLayout
	 * @param position
	 */
	private void addViews(RelativeLayout mParentLayout,int position) {
		// Inserting at childCount-1 places the new view just under the current last child, which
		// keeps the top card on top.
		if (position > 0) {
			mParentLayout.addView(setItemView(mListItemViews,position-1), 
					mParentLayout.getChildCount()-1);
		}
	}
		
	/**
	 * 开始动画
	 * 
	 * @param itemView
	 * @param animationType
	 *            AnimationType或其他自定义值
	 * @param translateType
	 *            TranslateType或其他自定义值
	 */
	public void startAnimation(final View itemView,int animationType,final int translateType) {
		if(isStartAnimation == false){
			AnimationSet myAnimationSet = myInintAnimationSet(animationType,translateType);
			myAnimationSet.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					myLog("动画开始...");
					isStartAnimation = true;
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					myLog("动画重复...");
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					myLog("动画结束...mListItemViews.size() = " + mListItemViews.size() + "、position = " + position);
					isStartAnimation = false;
					// The drag moved the view with layout() only. Setting the params again
					// requests a new layout, which puts the view back where the layout places it.
					if(translateType == TranslateType.origin){//还原原点
						RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
						ll.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
						ll.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						ll.setMargins(0, 0, 0, 0);
						itemView.setLayoutParams(ll);
					}else{//切换到下一个view，并从顶层View集合中移除
						// After a slide-off, the top item is removed and position drops by one.
						removeItenView(itemView);
						myLog("动画结束...removeItenView——————mListItemViews.size() = " + mListItemViews.size() + "、position = " + position);
						
						// Example: with items 0 and 1 left, swiping 1 away leaves position 0.
						// addViews(0) adds nothing, because there is no lower item, and the
						// listener moves to item 0.
						if(mListItemViews.size() == 0){//所有Item已移除
							//重新添加数据
							addListData(mParentLayout);
						}else{
							addViews(mParentLayout,position);
							// The touch listener is attached only to the current top view, so it
							// has to be moved after every removal.
							setOnTouchItemView();
						}
					}
				}
			});
			itemView.startAnimation(myAnimationSet);
		}
	}
	
	/**
	 * 删除过渡view
	 * @param view
	 */
	private void removeItenView(View view){
		// Hidden first, so the view cannot reappear at its start position before it is detached.
		view.setVisibility(View.GONE);
		if(mListItemViews.size() > position){
			mListItemViews.remove(position);
			myLog("mParentLayout.indexOfChild(view); = " + mParentLayout.indexOfChild(view));
			myLog("mParentLayout.getChildCount() = " + mParentLayout.getChildCount());
			mParentLayout.removeView(view);
		}
		// Reset even when nothing was removed, so position always points at the last remaining
		// item.
		position = mListItemViews.size()-1;//重置当前显示view position
	}
	
	/**
	 * 初始化AnimationSet参数
	 * 
	 * @param animationType
	 *            AnimationType或其他自定义值
	 * @param translateType
	 *            TranslateType或其他自定义值
	 * @return 动画AnimationSet
	 */
	private AnimationSet myInintAnimationSet(int animationType,int translateType) {
		// With true, every child animation shares this set's interpolator. The 300 ms duration
		// also applies to each child.
		AnimationSet myAnimationSet = new AnimationSet(true);
		myAnimationSet.setDuration(300);
		myAnimationSet.setInterpolator(new AccelerateInterpolator());
		// An animationType that matches no case returns the set with no child animation.
		switch (animationType) {
		case AnimationType.Alpha:
			// 透明度
			myAnimationSet = startAnimationAlpha(myAnimationSet,translateType);
			break;
		case AnimationType.Scale:
			// 缩放
			myAnimationSet = startAnimationScale(myAnimationSet,translateType);
			break;
		case AnimationType.Translate:
			// 位移
			myAnimationSet = startAnimationTranslate(myAnimationSet,translateType);
			break;
		case AnimationType.Rotate:
			// 旋转
			myAnimationSet = startAnimationRotate(myAnimationSet,translateType);
			break;
		}
		return myAnimationSet;
	}
	
	/**
	 * 透明度变换
	 * @param myAnimationSet
	 * @param translateType
	 * @return
	 */
	private AnimationSet startAnimationAlpha(AnimationSet myAnimationSet,
			int translateType){
		Animation myAlphaAnimation = null;
		myLog("Alpha_透明度");
		// 透明渐变
		if (translateType == TranslateType.Left || translateType == TranslateType.Top) {
			// Left and Top fade the view in from 0 to 1; every other direction fades it out.
			myAlphaAnimation = new AlphaAnimation(0,1);
		} else {
			myAlphaAnimation = new AlphaAnimation(1, 0);
		}
		myAnimationSet.addAnimation(myAlphaAnimation);
		
		return myAnimationSet;
	}
	
	/**
	 * 比例缩放变换
	 * @param myAnimationSet
	 * @param translateType
	 * @return
	 */
	private AnimationSet startAnimationScale(AnimationSet myAnimationSet,
			int translateType){
		Animation myScaleAnimation = null;
		myLog("Scale_缩放");
		// 缩放
		if (translateType == TranslateType.Left) {
			// Left shrinks from double size to normal; any other type grows from normal to double.
			// Both scale around the centre of the parent.
			myScaleAnimation = new ScaleAnimation(2, 1, 2, 1,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
		} else {
			myScaleAnimation = new ScaleAnimation(1, 2, 1, 2,
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
		}
		myScaleAnimation.setFillAfter(true);
		myAnimationSet.addAnimation(myScaleAnimation);
		
		return myAnimationSet;
	}
	
	/**
	 * 位移变换
	 * @param myAnimationSet
	 * @param translateType
	 * @return
	 */
	private AnimationSet startAnimationTranslate(AnimationSet myAnimationSet,
			int translateType){
		Animation myTranslateAnimation = null;
		// Distances are in pixels. Left and Right move 2000 along X; Top and Bottom move 4000
		// along Y.
		switch (translateType) {
		case TranslateType.origin:// 原点
			myLog("Translate_位移_原点");
			myTranslateAnimation = new TranslateAnimation(0, 0, 0, 0);
			break;
			
		case TranslateType.Top:
			myLog("Translate_位移_Top");
			// 向上移动
			myTranslateAnimation = new TranslateAnimation(0 , 0 ,
					0 , -4000);
			break;
			
		case TranslateType.Bottom:
			myLog("Translate_位移_Bottom");
			// 向下移动
			myTranslateAnimation = new TranslateAnimation(0,0,
					0 , 4000);
			break;
			
		case TranslateType.Right:
			myLog("Translate_位移_Right");
			// 向右移动 
			myTranslateAnimation = new TranslateAnimation(0,2000,
					0,0);
			// Subclass hooks run while the set is built, before the animation plays. They get the
			// index of the card that is leaving.
			this.viewToRight(position);
			break;
			
		case TranslateType.Left:
			myLog("Translate_位移_Left");
			// 向左移动
			myTranslateAnimation = new TranslateAnimation(0, -2000,
					0, 0);
			this.viewToLeft(position);
			break;
		}
		
		myAnimationSet.addAnimation(myTranslateAnimation);
		
		return myAnimationSet;
	}
	
	/**
	 * 旋转变换
	 * @param myAnimationSet
	 * @param translateType
	 * @return
	 */
	private AnimationSet startAnimationRotate(AnimationSet myAnimationSet,
			int translateType){
		Animation myRotateAnimation = null;
		myLog("Alpha_旋转");
		// The 4-argument constructor takes its pivot in absolute pixels: (360,0) for Left, (0,360)
		// for the others.
		if (translateType == TranslateType.Left) {
			myRotateAnimation = new RotateAnimation(360, 0, 360, 0);
		} else {
			myRotateAnimation = new RotateAnimation(0, 360,
					0, 360);
		}
		myAnimationSet.addAnimation(myRotateAnimation);
		
		return myAnimationSet;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// ACTION_DOWN has no break, so it falls through and also runs the move logic, placing the
		// view under the finger at once.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			getX = event.getX();
			getY = event.getY();
			getRawX = event.getRawX();
			myLog("按下:getX = " + getX + "、getRawX = " + getRawX);
		case MotionEvent.ACTION_MOVE:

			// Keeps the touch point fixed relative to the view, with the constant offsets 60 and
			// 250 taken off the raw screen coordinates.
			int mx = (int) (event.getRawX() - 60 - getX);
			int my = (int) (event.getRawY() - 250 - getY);
			view.layout(mx, my, mx + view.getWidth(), my + view.getHeight());

			// Positive means the finger moved right. Example: down at 500 and now at 620 gives
			// 120, above 100, so showViewRight gets 120.
			float moveChaX = event.getRawX() - getRawX;
			
			// 水平移动距离超过100时
			if (Math.abs(moveChaX) > 100) {
				myLog("moveChaX = " + Math.abs(moveChaX));
				if(moveChaX > 0){
					showViewRight(mListItemViews.get(position),(int)Math.abs(moveChaX));
				}else{
					showViewLeft(mListItemViews.get(position),(int)Math.abs(moveChaX));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 起点与抬起位置的水平距离
			float chaX = getRawX - event.getRawX();
			myLog("抬起:chaX = " + chaX + ","
					+ "StartgetRawX = " + getRawX + ", EndgetRawX()" + event.getRawX());
			if (Math.abs(chaX) > 100) {//超过移动阈值
				if(chaX > 0){
					startAnimation(view,AnimationType.Translate, TranslateType.Left);
				}else{
					startAnimation(view,AnimationType.Translate, TranslateType.Right);
				}
			} else {//返回原点
				myLog("返回原点");
				startAnimation(view, AnimationType.Translate,TranslateType.origin);
				showViewOrigin(mListItemViews.get(position), 0);
			}
			// Cleared so the next gesture starts from a fresh ACTION_DOWN.
			getX = 0;
			getY = 0;
			getRawX = 0;
			break;
		}
		// Consuming every event keeps the later MOVE and UP events coming to this listener.
		return true;
	}
	
	/**
	 * 获得要显示的Item
	 * @param mListItemViews
	 * @return
	 */
	protected abstract View setItemView(ArrayList<T> mListItemViews,int position);
	
	/**
	 * 添加Item
	 */
	protected abstract T addItemView();
	
	/**
	 * 获得View
	 * @param itemView
	 * @return
	 */
	protected abstract View getItemView(T itemView);
	
	/**
	 * 用于多布局重新添加数据
	 * @param mParentLayout 
	 */
	protected abstract void addListData(RelativeLayout mParentLayout);
	
	public void myLog(String l_Content) {
		MyLog.d("MyAnimationUtlis", l_Content + ";");
	}
	
	/**
	 * 获取数据条数
	 * @return
	 */
	public int getCount(){
		return mListData == null? 0: mListData.size();
	}
	
	/**
	 * Direction codes passed to startAnimation. Only Translate uses all five; Origin only differs
	 * in how the animation end is handled.
	 */
	public static class TranslateType{
		public static final int origin = 0;
		public static final int Left = 1;
		public static final int Top = 2;
		public static final int Right = 3;
		public static final int Bottom = 4;
	}
	
	/**
	 * 动画类型
	 *
	 */
	public static class AnimationType{
		public static final int Alpha = 1;
		public static final int Scale = 2;
		public static final int Translate = 3;
		public static final int Rotate = 4;
	}
	
	/**
	 * 赋值OnTouchListener事件
	 * @param isOnTouch
	 */
	public void setIsOnTouch(boolean isOnTouch){
		// Call after setListData. setListData never attaches a listener itself, and on an empty
		// list this call attaches nothing.
		this.mIsOnTouch = isOnTouch;
		setOnTouchItemView();
	}
	
	/**
	 * 给ItemView赋值OnTouchListener事件
	 */
	private void setOnTouchItemView(){
		position = mListItemViews.size()-1;
		// position is size()-1 here, so this only checks that a top item exists and that touch is
		// enabled.
		if (position >= 0 && this.mIsOnTouch && mListItemViews.size()>position ) {
			this.getItemView(mListItemViews.get(position)).setOnTouchListener(this);
		}
	}
	
	/**
	 * 顶层移动，向左
	 */
	public void setToLeft(){
		myLog("setToLeft ");
		// Does the same as a left swipe, without any touch. Nothing happens when the stack is
		// empty or an animation is already running.
		position = mListItemViews.size()-1;
		if (position >= 0 && mListItemViews.size()>position ) {
			this.startAnimation(this.getItemView(mListItemViews.get(position)), 
					AnimationType.Translate, TranslateType.Left);
		}
	}
	
	/**
	 * 顶层移动，向右
	 */
	public void setToRight(){
		myLog("setToRight ");
		// Mirror of setToLeft: it slides the top card off to the right.
		position = mListItemViews.size()-1;
		if (position >= 0 && mListItemViews.size()>position ) {
			this.startAnimation(this.getItemView(mListItemViews.get(position)), 
					AnimationType.Translate, TranslateType.Right);
		}
	}
	
}
