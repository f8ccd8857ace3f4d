/*
 * Callback that receives the clicked item, typed by T, as its only argument.
 */
package com.lorviren.rentcar.takecar.inteface;

public interface BaseOnItemClickListener<T> {
    void onItemClick(T item);
}
