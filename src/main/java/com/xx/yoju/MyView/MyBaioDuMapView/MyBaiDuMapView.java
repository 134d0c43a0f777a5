/*
 * Extends the Baidu MapView so that a touch the map itself does not consume hides a registered
 * PopupOverlay bubble when the finger lifts. setPopupOverlay stores the overlay that onTouchEvent
 * later hides. Until an overlay is set, touches are only passed on to the map.
 */
package com.xx.yoju.MyView.MyBaioDuMapView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class MyBaiDuMapView extends MapView
{
	private PopupOverlay mPopupOverlay = null;

	public MyBaiDuMapView(Context context)
	{
		super(context);
	}

	public MyBaiDuMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressLint("Instantiatable")
	public MyBaiDuMapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setPopupOverlay(PopupOverlay pop)
	{
		this.mPopupOverlay = pop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!super.onTouchEvent(event))//这就是那个事件起作用的关键
		{
			if (mPopupOverlay == null)
			{
				return true;
			}
			// 消隐泡泡
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				mPopupOverlay.hidePop();//点击弹出泡泡级消失
			}
		}
		// Every branch returns true, so this view claims each gesture whether or not the map
		// handled it.
		return true;
	}
}
