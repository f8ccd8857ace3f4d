/*
 * Holds one address row's selection checkbox and its address item view, so both can be reached
 * together.
 */
package com.lorviren.avisapp.avishome.holder;

import android.widget.CheckBox;

import com.lorviren.avisapp.avishome.view.ListAddressItemView;

public class ListAddressHolder {
    public CheckBox cb_selet;
    public ListAddressItemView listAddressItemView;
}
