package com.lorviren.common.ui.widget.swipelistview;

/**
 * Callbacks for a swipeable list. Open and close animations are reported twice, at start and at
 * finish, each with a boolean for direction. onChangeSwipeMode is the only method that returns a
 * value, so each position can pick its own swipe mode. onDismiss can receive several positions at
 * once. As its parameter name says, they come in descending order, so removing them in array order
 * keeps the indices not yet removed valid.
 */
public interface SwipeListViewListener{

    /**
     * Called immediately some time if there were no items after of before current one in the list of ListView.
     * However onFirstListItem can be called instead of this method in accordance with list's scrolling position
     */
    void onFirstListItem();


    /**
     * Called immediately some time if there were no items after of before current one in the list of ListView.
     * However onLastListItem can be called instead of this method in accordance with list's scrolling position
     */
    void onLastListItem();

    /**
     * Called when choice is started
     */
    void onChoiceStarted();

    /**
     * Called when choice is ended
     */
    void onChoiceEnded();

    /**
     * Called when is item checked/unchecked
     *
     */
    void onChoiceChanged(int position, boolean selected);

    /**
     * Called when open animation finished for some item
     * @param position
     */
    void onOpened(int position, boolean toRight);

    /**
     * Called when close animation finished for some item
     * @param position
     */
    void onClosed(int position, boolean fromRight);

    /**
     * Called when the list changed
     */
    void onListChanged();

    /**
     * Called when user is moving item
     * @param position
     * @param x
     */
    void onMove(int position, float x);

    /**
     * Called when item open animation is starting
     * @param position Position of selected item
     * @param right If it is true animation is open to right, if it is false open to left
     */
    void onStartOpen(int position, int action, boolean right);

    /**
     * Called when item close animation is starting
     * @param position Position of selected item
     * @param right If it is true animation is closed from right, if it is false from left
     */
    void onStartClose(int position, boolean right);

    /**
     * Called when user clicks some front view
     * @param position
     */
    public void onClickFrontView(int position);

    /**
     * Called when user clicks some back view
     * @param position
     */
    public void onClickBackView(int position);

    /**
     * Called when user dismiss some item
     * @param reverseSortedPositions
     */
    void onDismiss(int[] reverseSortedPositions);

    /**
     * Called to get the swipe mode of an item
     * @param position
     * @return swipe mode for the item
     */
    public int onChangeSwipeMode(int position);

}
