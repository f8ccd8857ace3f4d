/*
 * Orders CarRentalListCityContent objects by their seqNo parsed as an int, smallest first, through
 * a raw Comparator that casts both arguments.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

import com.lorviren.common.model.CarRentalListCityContent;

import java.util.Comparator;

public class SortBySeq implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {

        CarRentalListCityContent s1 = (CarRentalListCityContent) arg0;
        CarRentalListCityContent s2 = (CarRentalListCityContent) arg1;

        // Entries with an empty seqNo are placed after all others. A non-numeric seqNo makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(s1.getSeqNo()) && !TextUtils.isEmpty(s2.getSeqNo())) {
            // Numeric parsing puts "9" before "10", which a string comparison would reverse.
            int seq1 = Integer.parseInt(s1.getSeqNo());

            int seq2 = Integer.parseInt(s2.getSeqNo());

            if (seq1 > seq2) {
                return 1;
            }
            return seq1 == seq2 ? 0 : -1;
        }
        boolean empty1 = TextUtils.isEmpty(s1.getSeqNo());
        boolean empty2 = TextUtils.isEmpty(s2.getSeqNo());
        // Example: s1 "" and s2 "3" give empty1 true and empty2 false, so 1 is returned; two empty
        // seqNo values compare equal.
        if (empty1 == empty2) {
            return 0;
        }
        return empty1 ? 1 : -1;
    }

}
