/*
 * Abstract base for helper classes that keep the context and activity passed to the constructor in
 * public fields for their subclasses.
 */
package com.xx.yoju.base.Activity;

import android.app.Activity;
import android.content.Context;

public abstract class MyBaseActivityItem {
	public Context mContext = null;
	public Activity mActivity = null;
	
	public MyBaseActivityItem(Context context,Activity activity) {
		mContext = context;
		mActivity = activity;
	}
}
