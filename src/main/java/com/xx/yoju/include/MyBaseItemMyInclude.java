package com.xx.yoju.include;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * include 的父类
 */
public abstract class MyBaseItemMyInclude {

	/** 视图（自定义） */
	protected View mView = null;

	/**
	 * 构造方法，从 activity 中找到布局
	 * 
	 * @param context
	 * @param res
	 */
	public MyBaseItemMyInclude(Activity context, int res) {
		// mView is null if res is not in the activity's current content view. A subclass's
		// findViewById would then throw.
		mView = context.findViewById(res);
	}

	/** 上下文 */
	protected Context context = null;
	/** 上下文 */
	protected Context activity = null;

	/**
	 * 构造方法 有xml布局
	 * 
	 * @param convertView
	 *            父亲布局
	 * @param layouId
	 *            item的布局
	 */
	public MyBaseItemMyInclude(View convertView, int layouId) {
		// layouId is the id of the include inside convertView, not a layout resource.
		mView = convertView.findViewById(layouId);
	}

	/**
	 * 构造方法，直接拿到了对应的子布局
	 * 
	 * @param context
	 * @param layouId
	 *            子布局
	 */
	public MyBaseItemMyInclude(Context context, int layouId) {
		// 获取子布局
		mView = LayoutInflater.from(context).inflate(layouId, null);
		
	}

	/**
	 * 获取视图
	 */
	public View myGetView() {
		return mView;
	}

	/**
	 * Subclasses decide whether their constructor calls this or leaves it to the owner.
	 */
	public abstract void myFindView();

}
