package com.lorviren.common.ui.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Base of the wheel adapters: keeps the observers (the WheelView showing the adapter) and tells
 * them when the data changes.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        if (!datasetObservers.contains(observer)) {
            datasetObservers.add(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * Tells the wheels that the items changed, so they show them again.
     */
    public void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : new LinkedList<>(datasetObservers)) {
                observer.onChanged();
            }
        }
    }

    /**
     * Tells the wheels that the items are no longer valid.
     */
    public void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : new LinkedList<>(datasetObservers)) {
                observer.onInvalidated();
            }
        }
    }
}
