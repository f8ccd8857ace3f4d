/*
 * Click callback carrying the clicked view, its list position and its row id.
 */
package com.lorviren.avisapp.avishome.homeinterface;

import android.view.View;

public interface OrderDetailOnclicInteface {
    void onClick(View view, int position, long id);
}
