/*
 * Generic callback given the clicked item of type T; implementations may throw any checked
 * exception.
 */
package com.lorviren.common.inteface;

public  interface BaseOnItemClickListener<T> {
    void onItemClick(T t) throws Exception;

}
