/*
 * Callback taking a clicked item and its position; may throw.
 */
package com.lorviren.main.member.inteface;

public interface MembershipGradeItemInteface<T> {
    void onClick(T t,int pos) throws Exception;
}
