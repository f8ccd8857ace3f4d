/*
 * Lets a row's front view slide left, clamped between closed (0) and open (minus openDistance), by
 * horizontal drag, by long press or by openAnimate, and settles it with a 200 ms animation.
 * onInterceptTouchEvent records the down point, row and front, and takes over the gesture once it
 * is clearly horizontal. onTouchEvent then moves the front with the finger and, on release,
 * animates it open or closed. The down state both methods share is set only on ACTION_DOWN in
 * onInterceptTouchEvent. A still press reports a click on the front unless the long press opened
 * the row.
 */
package com.lorviren.common.ui.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorviren.common.ui.widget.LoadMoreListView;

/**
 * A list whose rows slide open to the left to show what lies under them. A row is a ViewGroup
 * whose last child is the front (slides) and whose other children are the back (e.g. a delete
 * button). A row opens until offsetLeft pixels of its front stay visible. The listener hears
 * opening, closing and clicks on the front.
 */
public class SwipeListView extends LoadMoreListView {
    private static final long ANIMATION_TIME = 200;

    private SwipeListViewListener swipeListViewListener;
    private float offsetLeft = 0;
    private boolean swipeOpenOnLongPress = true;
    /**
     * Distance in pixels a finger must travel before a press counts as a drag.
     */
    private final int touchSlop;

    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private boolean swiping;
    /**
     * Translation of the front at the down event, so a drag can start from a row that is already
     * open.
     */
    private float startTranslation;
    /**
     * Set when the long press opened the row, so the lift that follows is not reported as a click.
     */
    private boolean longPressOpened;
    private final Runnable longPressOpen = new Runnable() {
        @Override
        public void run() {
            // Opens only a closed row that is still under a press with no swipe in progress.
            if (swipeOpenOnLongPress && !swiping && downFront != null && downFront.getTranslationX() == 0) {
                longPressOpened = true;
                openAnimate(downPosition);
            }
        }
    };

    public SwipeListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.swipeListViewListener = listener;
    }

    /**
     * How much of the front stays visible when a row is open, in pixels.
     */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    /**
     * Slides the row at the position closed.
     */
    public void closeAnimate(int position) {
        View front = frontAt(position);
        // A row that is off screen or already closed is left alone.
        if (front != null && front.getTranslationX() != 0) {
            animateFront(front, position, false);
        }
    }

    /**
     * Slides the row at the position open.
     */
    public void openAnimate(int position) {
        View front = frontAt(position);
        if (front != null) {
            animateFront(front, position, true);
        }
    }

    private View frontAt(int position) {
        // Only rows on screen have a child view; for any other position getChildAt gives null and
        // nothing happens.
        View row = getChildAt(position - getFirstVisiblePosition());
        return frontOf(row);
    }

    private static View frontOf(View row) {
        // A row needs at least two children to be swipeable; with one or none there is no front.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    private float openDistance(View front) {
        // A front 720 px wide with offsetLeft 200 opens to translation -520. An offset wider than
        // the front gives 0, so the row never moves.
        return Math.max(0, front.getWidth() - offsetLeft);
    }

    private void animateFront(View front, final int position, final boolean open) {
        if (swipeListViewListener != null) {
            if (open) {
                swipeListViewListener.onStartOpen(position, 0, false);
            } else {
                swipeListViewListener.onStartClose(position, false);
            }
        }
        // The end action reports the same position and direction that the start call reported.
        front.animate().translationX(open ? -openDistance(front) : 0).setDuration(ANIMATION_TIME)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeListViewListener != null) {
                            if (open) {
                                swipeListViewListener.onOpened(position, false);
                            } else {
                                swipeListViewListener.onClosed(position, false);
                            }
                        }
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            longPressOpened = false;
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it back into the child index that getChildAt needs.
            downPosition = pointToPosition((int) downX, (int) downY);
            downFront = downPosition == INVALID_POSITION ? null
                    : frontOf(getChildAt(downPosition - getFirstVisiblePosition()));
            startTranslation = downFront == null ? 0 : downFront.getTranslationX();
            // Any timer left from an earlier press is cleared before a new one is posted.
            removeCallbacks(longPressOpen);
            if (downFront != null) {
                postDelayed(longPressOpen, ViewConfiguration.getLongPressTimeout());
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downFront != null) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Movement past the slop in either direction cancels the pending long-press open.
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                removeCallbacks(longPressOpen);
            }
            // A horizontal movement that exceeds both the slop and the vertical movement starts a
            // swipe. Returning true takes the rest of the gesture from the row's children, and the
            // parent is asked not to take it either.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressOpen);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Vertical moves past the slop cancel the long press here too. This covers moves that
        // reach this method rather than passing through onInterceptTouchEvent.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop)) {
            removeCallbacks(longPressOpen);
        }
        if (swiping && downFront != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    float max = openDistance(downFront);
                    // The translation is the start value plus the finger's horizontal travel, kept
                    // between -max and 0. An open row at -520 dragged 300 px right sits at -220,
                    // and dragging further right stops at 0.
                    float t = Math.max(-max, Math.min(0, startTranslation + ev.getX() - downX));
                    downFront.setTranslationX(t);
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onMove(downPosition, t);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A row more than half open finishes opening; otherwise it closes. With max
                    // 520, a front at -300 opens and one at -200 closes.
                    boolean open = -downFront.getTranslationX() > openDistance(downFront) / 2;
                    animateFront(downFront, downPosition, open);
                    swiping = false;
                    // Clearing the front ends the swipe until the next down event sets it again.
                    downFront = null;
                    return true;
                }
                default:
                    // While swiping, every other event is consumed so the list does not scroll
                    // under the finger.
                    return true;
            }
        }
        // A lift within the slop on both axes counts as a click on the front; the event still goes
        // on to the list's own handling afterwards.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && downFront != null && swipeListViewListener != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                && !longPressOpened) {
            swipeListViewListener.onClickFrontView(downPosition);
        }
        return super.onTouchEvent(ev);
    }
}
