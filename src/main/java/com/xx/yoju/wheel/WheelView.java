/*
 * A custom View that draws its items by building a vertical LinearLayout of adapter views around
 * the current item, measuring it, and drawing it shifted by scrollingOffset so the current item
 * sits centred between two lines. Drag moves feed doScroll, which turns pixels into whole-item
 * steps on currentItem and keeps the remainder as the offset. A fling is replayed through the same
 * doScroll by flingRunnable on each animation frame. finishScrolling clears the offset and ends
 * the scroll, and data changes from the adapter come back through dataObserver.
 */
package com.xx.yoju.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.xx.yoju.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：一次显示 visibleItems 项，中间一项为当前项。上下拖动或甩动选择，
 * 停下时对齐到最近的一项；开始 / 停止滚动和当前项改变时通知监听。
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	/** 当前项相对中间位置的偏移（像素，向下为正） */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	private float lastTouchedY = 0;

	private final LinearLayout itemsLayout;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private int lastScrollY = 0;
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * Clamps currentItem to the new item count and remeasures, since the count or the row views
	 * may have changed.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(currentItem);
			requestLayout();
			invalidate();
		}
	};

	/**
	 * Each frame applies only the change in the scroller's Y since the last frame. This works
	 * because onFling resets lastScrollY to 0, and the fling starts at y = 0.
	 */
	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				if (!scroller.isFinished()) {
					postOnAnimation(this);
					return;
				}
			}
			finishScrolling();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The limits are effectively unbounded. The ends of the list are enforced by
				// doScroll, not by the scroller.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				postOnAnimation(flingRunnable);
				return true;
			}
		});
		linePaint.setColor(0xffcccccc);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// A reset height makes the next measure take it from the new adapter's views.
		itemHeight = 0;
		setCurrentItem(currentItem);
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围时取最近的一项；改变时通知 OnWheelChangedListener */
	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// With a count of 10, index 12 becomes 9 and -3 becomes 0. With a count of 0, min gives -1
		// and max then gives 0.
		int newItem = Math.max(0, Math.min(index, count - 1));
		// The offset is reset on every call, so a call from outside always leaves the item exactly
		// centred.
		scrollingOffset = 0;
		if (newItem != currentItem) {
			int old = currentItem;
			currentItem = newItem;
			// Listeners are called over a copy, so one of them may add listeners during the
			// callback without a ConcurrentModificationException.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, newItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 从 first 起的 visibleItems + 2 项放进 itemsLayout（两端各多一项，滚动时露出） */
	private int buildItems() {
		itemsLayout.removeAllViews();
		// With visibleItems 5 and currentItem 7, first = 7 − 2 − 1 = 4. The loop builds rows 4 to
		// 10, seven in all, and the current item is child 3, which is visibleItems / 2 + 1.
		int first = currentItem - visibleItems / 2 - 1;
		if (viewAdapter == null) {
			return first;
		}
		for (int i = first; i <= currentItem + visibleItems / 2 + 1; i++) {
			// Positions outside the adapter use the empty item. A null view becomes a blank View
			// of itemHeight, so the child count, and the current item's index among the children,
			// never change.
			View view = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, itemsLayout)
					: viewAdapter.getEmptyItem(null, itemsLayout);
			if (view == null) {
				view = new View(getContext());
				view.setMinimumHeight(itemHeight);
			}
			// Once itemHeight is known, every row gets exactly that height, so the row spacing
			// matches the arithmetic in onDraw and doScroll.
			itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return first;
	}

	private void measureItems(int width) {
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The height is taken once, from the current item's own view, and only while it is still 0
		// and the adapter has items.
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View item = itemsLayout.getChildAt(visibleItems / 2 + 1);
			itemHeight = item == null ? 0 : item.getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass may run with itemHeight 0, so the rows wrap their content. Once a height
		// is learned, the rows are rebuilt at that fixed height and measured again.
		buildItems();
		measureItems(0);
		if (itemHeight > 0) {
			buildItems();
			measureItems(0);
		}
		int width = resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// The wanted height is exactly visibleItems rows plus padding, and resolveSize lets the
		// parent's spec cap or fix it.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// The rows are rebuilt on every draw so they follow currentItem after a scroll.
		buildItems();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		measureItems(width);
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		int center = getHeight() / 2;
		canvas.save();
		// 当前项（itemsLayout 里的第 visibleItems/2+1 个）的中线对齐视图中线
		float top = center - itemHeight * (visibleItems / 2 + 1) - itemHeight / 2f + scrollingOffset;
		canvas.translate(getPaddingLeft(), top);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		// When the detector takes a fling, this returns early, so that ACTION_UP does not call
		// finishScrolling. flingRunnable calls it once the scroller stops.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any fling that is still running.
			scroller.forceFinished(true);
			removeCallbacks(flingRunnable);
			lastTouchedY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is truncated to whole pixels, and lastTouchedY moves only when the delta
			// is not 0, so tiny moves add up instead of being lost.
			int delta = (int) (event.getY() - lastTouchedY);
			if (delta != 0) {
				lastTouchedY = event.getY();
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// If a fling is still running, its runnable will snap into place later. Otherwise the
			// wheel snaps now.
			if (scroller.isFinished()) {
				finishScrolling();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** 滚动 delta 像素：够一项的距离就换当前项，到两端时不再越过 */
	private void doScroll(int delta) {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
		if (itemHeight <= 0) {
			return;
		}
		int offset = scrollingOffset + delta;
		// With itemHeight 50, currentItem 4 and offset 0 + 80: steps = round(1.6) = 2, target = 2,
		// and the kept offset is 80 − 100 = −20, so item 2 is drawn 20 px above centre. Dragging
		// down, a positive delta, moves to lower indices.
		int steps = Math.round(offset / (float) itemHeight);
		int target = currentItem - steps;
		int count = viewAdapter.getItemsCount();
		// Past either end, steps is limited to the last reachable item and the offset is capped at
		// steps × itemHeight. The remaining offset is then 0, so the first or last item cannot be
		// pulled past the centre.
		if (target < 0) {
			target = 0;
			steps = currentItem;
			offset = Math.min(offset, steps * itemHeight);
		} else if (target >= count) {
			target = count - 1;
			steps = currentItem - target;
			offset = Math.max(offset, steps * itemHeight);
		}
		if (target != currentItem) {
			setCurrentItem(target);
		}
		// This keeps only the part of the drag that is less than a whole step.
		scrollingOffset = offset - steps * itemHeight;
		invalidate();
	}

	/** 对齐到最近的一项并通知滚动结束 */
	private void finishScrolling() {
		// 偏移不超过半项，当前项就是最近的一项
		scrollingOffset = 0;
		invalidate();
		// Listeners hear of the end only if doScroll reported a start, so a tap with no movement
		// sends neither callback.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
