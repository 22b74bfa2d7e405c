package com.cyvofen.isleep.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It shows visibleItems rows of the adapter's item views with the current
 * item centred over R.drawable.wheel_val, on R.drawable.wheel_bg. Dragging scrolls the rows, the
 * current item following whichever row crosses the centre, and on release the wheel snaps to the
 * nearest item. Changing listeners get (wheel, oldValue, newValue) whenever the current item
 * changes, whether from setCurrentItem or from scrolling.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int SNAP_DURATION = 200;

	private WheelViewAdapter mViewAdapter;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private int mCurrentItem = 0;

	/** Offset of the rows from their rest position in pixels, positive when moved down. */
	private float mScrollOffset = 0;
	private float mLastTouchY;
	private boolean mIsDragging = false;
	private Scroller mScroller;

	private Drawable mBackgroundDrawable;
	private Drawable mCenterDrawable;

	/** Parent passed to the adapter, since the wheel itself is not a ViewGroup. */
	private FrameLayout mItemParent;
	private List<View> mItemCache = new ArrayList<View>();
	private List<View> mEmptyItemCache = new ArrayList<View>();

	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataChanged();
		}

		@Override
		public void onInvalidated() {
			onDataChanged();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mItemParent = new FrameLayout(context);
		mBackgroundDrawable = getResources().getDrawable(R.drawable.wheel_bg);
		mCenterDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	/**
	 * Sets the adapter that supplies the item views, and keeps the current item within its range.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(mDataObserver);
		}
		mItemCache.clear();
		mEmptyItemCache.clear();
		onDataChanged();
	}

	/**
	 * Sets how many rows fit in the wheel's height. Values below 1 count as 1.
	 */
	public void setVisibleItems(int count) {
		mVisibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Centres the item at index, clamped to the adapter's range, without animation. Changing
	 * listeners are notified when the index differs from the current one. Ignored while there are
	 * no items.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		mScroller.forceFinished(true);
		mScrollOffset = 0;
		changeCurrentItem(Math.max(0, Math.min(count - 1, index)));
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		if (listener != null) {
			mChangingListeners.add(listener);
		}
	}

	private int getItemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	private void changeCurrentItem(int newItem) {
		int oldItem = mCurrentItem;
		if (newItem == oldItem) {
			return;
		}
		mCurrentItem = newItem;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, oldItem, newItem);
		}
	}

	private void onDataChanged() {
		int count = getItemsCount();
		if (count > 0 && mCurrentItem >= count) {
			mScrollOffset = 0;
			changeCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Height of one row: the content height shared by the visible rows once laid out, before that
	 * the natural height of an item view.
	 */
	private int getItemHeight() {
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (contentHeight > 0) {
			return Math.max(1, contentHeight / mVisibleItems);
		}
		return Math.max(1, measureNaturalItemSize()[1]);
	}

	/**
	 * The largest unconstrained width and height among the first and last item views.
	 */
	private int[] measureNaturalItemSize() {
		int[] size = new int[2];
		int count = getItemsCount();
		if (count == 0) {
			return size;
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int[] samples = {0, count - 1};
		for (int index : samples) {
			View item = getItemView(index, 0);
			if (item != null) {
				item.measure(unspecified, unspecified);
				size[0] = Math.max(size[0], item.getMeasuredWidth());
				size[1] = Math.max(size[1], item.getMeasuredHeight());
			}
		}
		return size;
	}

	/**
	 * The view for index (an empty item when index is out of range), reusing the cached view of the
	 * given row slot.
	 */
	private View getItemView(int index, int slot) {
		boolean empty = index < 0 || index >= getItemsCount();
		List<View> cache = empty ? mEmptyItemCache : mItemCache;
		View cached = slot < cache.size() ? cache.get(slot) : null;
		View item = empty ? mViewAdapter.getEmptyItem(cached, mItemParent)
				: mViewAdapter.getItem(index, cached, mItemParent);
		if (item != null && item.getLayoutParams() == null) {
			// The view is never attached, but TextView.setText on a reused view reads its layout
			// params.
			item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		while (cache.size() <= slot) {
			cache.add(null);
		}
		cache.set(slot, item);
		return item;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] itemSize = measureNaturalItemSize();
		int desiredWidth = itemSize[0] + getPaddingLeft() + getPaddingRight();
		int desiredHeight = itemSize[1] * mVisibleItems + getPaddingTop() + getPaddingBottom();
		desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
		desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (mBackgroundDrawable != null) {
			mBackgroundDrawable.setBounds(0, 0, width, height);
			mBackgroundDrawable.draw(canvas);
		}

		int itemHeight = getItemHeight();
		int contentTop = getPaddingTop();
		int contentBottom = height - getPaddingBottom();
		int contentLeft = getPaddingLeft();
		int contentWidth = width - getPaddingLeft() - getPaddingRight();
		float center = (contentTop + contentBottom) / 2f;

		if (mCenterDrawable != null) {
			int valTop = Math.round(center - itemHeight / 2f);
			mCenterDrawable.setBounds(0, valTop, width, valTop + itemHeight);
			mCenterDrawable.draw(canvas);
		}

		if (mViewAdapter == null || contentWidth <= 0) {
			return;
		}

		// Rows are laid out around the current item, which sits centred at mScrollOffset 0. Only
		// the rows that reach into the content area are drawn.
		int rowsAbove = (int) Math.ceil((center - contentTop + Math.abs(mScrollOffset)) / itemHeight);
		int rowsBelow = (int) Math.ceil((contentBottom - center + Math.abs(mScrollOffset)) / itemHeight);
		int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

		canvas.save();
		canvas.clipRect(contentLeft, contentTop, contentLeft + contentWidth, contentBottom);
		int slot = 0;
		for (int row = -rowsAbove; row <= rowsBelow; row++) {
			int index = mCurrentItem + row;
			View item = getItemView(index, slot++);
			if (item == null) {
				continue;
			}
			float top = center - itemHeight / 2f + row * itemHeight + mScrollOffset;
			if (top + itemHeight < contentTop || top > contentBottom) {
				continue;
			}
			item.measure(widthSpec, heightSpec);
			item.layout(0, 0, contentWidth, itemHeight);
			canvas.save();
			canvas.translate(contentLeft, top);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastTouchY = event.getY();
			mIsDragging = true;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mIsDragging) {
				float y = event.getY();
				doScroll(y - mLastTouchY);
				mLastTouchY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsDragging) {
				mIsDragging = false;
				snapToCurrentItem();
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Moves the rows by dy pixels. Whenever another row comes closer to the centre than half a row
	 * it becomes the current item, so the offset stays within half a row; past the first or last
	 * item the rows stop half a row beyond it.
	 */
	private void doScroll(float dy) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		mScrollOffset += dy;
		int steps = Math.round(mScrollOffset / itemHeight);
		// Moving the rows down brings earlier items to the centre.
		int newItem = Math.max(0, Math.min(count - 1, mCurrentItem - steps));
		mScrollOffset -= (mCurrentItem - newItem) * itemHeight;
		float maxOffset = itemHeight / 2f;
		mScrollOffset = Math.max(-maxOffset, Math.min(maxOffset, mScrollOffset));
		changeCurrentItem(newItem);
		invalidate();
	}

	/**
	 * Animates the remaining offset back to 0, centring the current item.
	 */
	private void snapToCurrentItem() {
		int offset = Math.round(mScrollOffset);
		if (offset == 0) {
			mScrollOffset = 0;
			invalidate();
			return;
		}
		mScroller.startScroll(0, offset, 0, -offset, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mScrollOffset = mScroller.getCurrY();
			postInvalidate();
		}
	}
}
