/*
 * Shows the adapter's items as a vertical wheel whose position is one pixel value, scrollPx, with
 * item i centred at i * itemHeight. onDraw builds, lays out and fades only the items near the
 * centre. Drags move scrollPx directly. Flings and settles run it through a Scroller that
 * computeScroll steps each frame, and when motion ends onScrollerFinished snaps to the nearest
 * item. currentItem follows scrollPx during motion and each change goes to the changed listeners;
 * a start and finish pair brackets each turn for the scrolling listeners. Item height is measured
 * once from the adapter's first item and cached.
 */
package com.lorviren.common.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel. The adapter gives one view per item; the wheel shows VISIBLE_ITEMS of
 * them with the current item in the middle between two lines. Dragging or flinging turns the
 * wheel, which then settles on the nearest item: the changed listeners hear each change of the
 * current item, the scrolling listeners hear the start and the end of the turn. Tapping an item
 * turns the wheel to it and tells the clicked listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Milliseconds for the animated turn to a chosen item.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    /**
     * A null type passed to setViewAdapter is stored as the empty string.
     */
    private String type = "";
    private int currentItem = 0;
    /**
     * 0 means not yet measured; getItemHeight fills it in and only setViewAdapter resets it.
     */
    private int itemHeight = 0;
    /** Position of the wheel in pixels: item i is centred when scrollPx == i * itemHeight. */
    private int scrollPx = 0;
    /**
     * True between startScrolling and finishScrolling, so each turn is reported once at its start
     * and once at its end.
     */
    private boolean scrolling;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Never added to the view tree; it only serves as the parent passed to the adapter when item
     * views are created and measured.
     */
    private final LinearLayout itemsParent;
    /**
     * Item views drawn in the last frame, keyed by index, handed back to the adapter as convert
     * views on the next draw.
     */
    private SparseArray<View> shownViews = new SparseArray<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    /**
     * Both events rebuild the wheel the same way.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!scroller.isFinished()) {
                    // Touching a turning wheel stops the fling or settle so the finger takes hold.
                    // The scrolling flag stays set, and the lift later settles the wheel.
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, so dragging up raises scrollPx
                // and moves on to later items.
                scrollTo(scrollPx + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getItemsCount() == 0) return false;
                startScrolling();
                // The fling is bounded to the scroll range. Velocity is negated because a downward
                // fling, with positive velocity, must lower scrollPx.
                scroller.fling(0, scrollPx, 0, (int) -velocityY, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (getItemsCount() == 0 || itemHeight == 0) return false;
                // Picks the item under the tap from its distance to the centre. In a 200 px tall
                // wheel with 40 px items, a tap at y 170 gives an offset of 70 and round(1.75) =
                // 2, so the item two past the current one, clamped to the list.
                int offset = (int) e.getY() - getHeight() / 2;
                int steps = Math.round((float) offset / itemHeight);
                int index = clamp(currentItem + steps);
                if (index != currentItem) {
                    startScrolling();
                    settleTo(index);
                }
                // Clicked listeners hear the tapped index even when it is already current; the
                // list is copied so a listener may remove itself.
                for (OnWheelClickedListener listener : new LinkedList<>(clickingListeners)) {
                    listener.onItemClicked(WheelView.this, index);
                }
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ adapter

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        setViewAdapter(adapter, "");
    }

    /**
     * Shows the adapter's items; type names what the wheel picks (e.g. "mon", "hour") for its
     * owner.
     */
    public void setViewAdapter(WheelViewAdapter adapter, String type) {
        if (this.viewAdapter != null) {
            // The old adapter stops notifying this wheel before the new one is registered.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        this.type = type == null ? "" : type;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Forces the item height to be measured again from the new adapter's first item.
        itemHeight = 0;
        onDataChanged();
    }

    public String getType() {
        return type;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void onDataChanged() {
        // Dropping the remembered views makes the adapter build fresh ones on the next draw.
        shownViews = new SparseArray<>();
        int count = getItemsCount();
        if (count == 0) {
            // currentItem is brought back into range here without telling the changed listeners,
            // and the wheel jumps to it without animation.
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        }
        scrollPx = currentItem * getItemHeight();
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ current item

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item current; animated turns the wheel to it (and reports the turn to the
     * scrolling listeners).
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) return;
        index = clamp(index);
        if (animated) {
            startScrolling();
            settleTo(index);
            return;
        }
        // A jump stops any running fling or settle, reports the change and closes a turn that is
        // still open.
        scroller.forceFinished(true);
        scrollPx = index * getItemHeight();
        updateCurrent(index);
        finishScrolling();
        invalidate();
    }

    private void updateCurrent(int index) {
        // Listeners hear only real changes, with the old and new index; the copy lets a listener
        // add or remove listeners while it is being told.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (index < 0) return 0;
        // With no items, every index clamps to 0.
        if (index >= count) return Math.max(0, count - 1);
        return index;
    }

    // ------------------------------------------------------------------ listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    // ------------------------------------------------------------------ scrolling

    private int maxScroll() {
        // The scroll range runs from 0 to the last item's centring position: 10 items of 40 px
        // give 0 to 360.
        return Math.max(0, (getItemsCount() - 1) * getItemHeight());
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void scrollTo(int px) {
        // Keeps scrollPx in range and makes the nearest item current, so the changed listeners
        // hear the current item change while the wheel moves. At 130 px with 40 px items, item 3
        // is current.
        scrollPx = Math.max(0, Math.min(maxScroll(), px));
        int h = getItemHeight();
        if (h > 0) {
            updateCurrent(clamp(Math.round((float) scrollPx / h)));
        }
        invalidate();
    }

    private void settleTo(int index) {
        int target = index * getItemHeight();
        // A new settle replaces whatever scroll was running.
        scroller.forceFinished(true);
        // When the wheel is already in place, the turn ends at once without an animation.
        if (target == scrollPx) {
            updateCurrent(index);
            finishScrolling();
            invalidate();
            return;
        }
        // Moves from the present position to the target over SETTLE_DURATION; computeScroll drives
        // each frame.
        scroller.startScroll(0, scrollPx, 0, target - scrollPx, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs while the view draws. Each frame takes the scroller's position and
        // asks for another frame until the scroller stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                onScrollerFinished();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollerFinished() {
        int h = getItemHeight();
        int index = h == 0 ? currentItem : clamp(Math.round((float) scrollPx / h));
        // A fling can stop between items, so a short second settle follows. Stopping at 130 px
        // with 40 px items settles to item 3 at 120 px; only when aligned is the turn finished.
        if (scrollPx != index * h) {
            settleTo(index);
        } else {
            updateCurrent(index);
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, or when disabled, touches are consumed and ignored.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (getParent() != null) {
            // Keeps parents such as scroll views from taking vertical drags away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            // A drag released without a fling leaves the scroller idle, so the snap to the nearest
            // item starts here; after a fling, computeScroll finishes the turn instead.
            if (scroller.isFinished() && scrolling) {
                onScrollerFinished();
            }
        }
        return handled || true;
    }

    // ------------------------------------------------------------------ measuring and drawing

    private int getItemHeight() {
        if (itemHeight != 0) return itemHeight;
        int h = 0;
        if (getItemsCount() > 0) {
            // Only the first item is measured, unconstrained, and its height is used for every
            // item.
            View first = viewAdapter.getItem(0, null, itemsParent);
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = first.getMeasuredHeight();
            }
        }
        if (h <= 0) {
            // Falls back to 40 dp when there are no items or the first one has no height. The
            // value stays cached until setViewAdapter clears it.
            h = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        itemHeight = h;
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Asks for five item heights plus padding, e.g. 5 * 40 = 200 px with no padding. An exact
        // parent size wins, and an at-most size caps it.
        int wanted = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(wanted, heightSize);
        } else {
            height = wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        int centerY = getHeight() / 2;
        if (count > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Only items that can reach the visible band are built, with one extra on each side
            // for partly shown ones. A 200 px view (centre 100) with 40 px items at scrollPx 200
            // builds items 1 to 8, clamped to the list.
            int first = clamp((scrollPx - centerY) / h - 1);
            int last = clamp((scrollPx + centerY) / h + 1);
            SparseArray<View> views = new SparseArray<>();
            for (int i = first; i <= last; i++) {
                View convert = shownViews.get(i);
                View item = viewAdapter.getItem(i, convert, itemsParent);
                if (item == null) continue;
                views.put(i, item);
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, h);
                // Item i's centre sits at centerY + i * h - scrollPx, so at scrollPx 200 item 5
                // has its top at 80 and its centre on the view's centre.
                int top = centerY - h / 2 + i * h - scrollPx;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                float distance = Math.abs(top + h / 2f - centerY) / (float) Math.max(1, centerY);
                // Opacity falls with distance from the centre, measured as a share of half the
                // view height, and never drops below 0.3. An item centred 80 px off in a 200 px
                // view gets 1 - 0.8 * 0.7 = 0.44.
                item.setAlpha(Math.max(0.3f, 1f - distance * 0.7f));
                item.draw(canvas);
                canvas.restore();
            }
            // Items drawn this frame become the convert views for the next.
            shownViews = views;
        }
        // The two lines bound the centre slot, one item height tall; they are drawn even when
        // there are no items.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }
}
