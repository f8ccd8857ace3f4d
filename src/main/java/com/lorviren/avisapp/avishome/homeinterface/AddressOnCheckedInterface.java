/*
 * Callback reporting a checkbox's new checked state together with its row position.
 */
package com.lorviren.avisapp.avishome.homeinterface;

import android.widget.CompoundButton;

public interface AddressOnCheckedInterface {
    void getItem(CompoundButton compoundButton, boolean b, int positon);
}
