/*
 * A search bar for addresses that pairs a city label with an auto-complete text field and turns
 * typing into asynchronous address-tip queries through the AMap Inputtips service. The label's
 * text is both shown to the user and used as the city filter for every query, so callers set it
 * with setTv_city before searching. searchAddress installs a watcher on the field; each non-blank
 * edit goes to editSearchAddress, which sends a request whose results arrive at the supplied
 * listener, while clearing the field calls that listener's empty callback. Callers supply the
 * suggestion adapter and item-click handling themselves.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.utils.AMapUtil;
import com.lorviren.avisapp.common.utils.AvisUtils;
import com.lorviren.rentcar.takecar.inteface.InputtipsAddressListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class ChooseSearchAddressView extends LinearLayout {

    private Context mContext;
    private AutoCompleteTextView et_seach_address;
    private TextView tv_city;
    private boolean cursorVisible = false;


    public ChooseSearchAddressView(Context context) {
        this(context, null);
    }

    public ChooseSearchAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseSearchAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chooseSearchAddressView);
        if (typedArray != null) {
            // The cursorVisible attribute defaults to false, so the field shows no caret unless
            // the layout enables it.
            cursorVisible = typedArray.getBoolean(R.styleable.chooseSearchAddressView_cursorVisible, false);
            typedArray.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_aearch_address, this, true);

        tv_city = view.findViewById(R.id.tv_city);
        et_seach_address = view.findViewById(R.id.et_seach_address);

        // Must come after the lookup above, because it dereferences the field.
        setCursorVisible(cursorVisible);

    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return et_seach_address;
    }


    public void setTv_city(String content) {
        if (tv_city != null) {
            tv_city.setText(content);
        }
    }

    public String getTv_city() {

        if (tv_city != null) {
            return tv_city.getText().toString();
        }
        // Returns an empty string rather than null when the label is missing.
        return "";
    }

    public void setSelectCityOnPress(OnClickListener selectCityOnPress) {
        if (tv_city != null) {
            tv_city.setOnClickListener(selectCityOnPress);
        }
    }

    public void setSeach_address(String content) {
        if (et_seach_address != null) {
            et_seach_address.setText(content);
        }
    }

    public String getSeachAddress() {
        if (et_seach_address != null) {
            // Reads the text through the analytics agent's tracking wrapper rather than calling
            // getText directly.
            return VdsAgent.trackEditTextSilent(et_seach_address).toString();
        }
        return "";
    }

    public void setCursorVisible(boolean cursorVisible) {
        et_seach_address.setCursorVisible(cursorVisible);
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        et_seach_address.setAdapter(adapter);
    }

    public void setDropDownWidth() {
        // Stretches the suggestion drop-down to the full screen width, cutting the utility's
        // result down to whole pixels.
        et_seach_address.setDropDownWidth((int) AvisUtils.getSreenWith(mContext));
    }

    /**
     * Clicks are routed to the text field, not to this layout, so a listener set here fires when
     * the field itself is tapped.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        et_seach_address.setOnClickListener(l);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        et_seach_address.setOnItemClickListener(itemClickListener);
    }


    /**
     * Each call adds another watcher without removing earlier ones, so calling it twice sends two
     * queries per edit.
     */
    public void searchAddress(InputtipsAddressListener inputtipsListener) {
        et_seach_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces counts as empty and reaches editEmty instead
                // of a query.
                String newText = s.toString().trim();
                if (!AMapUtil.IsEmptyOrNullString(newText)) {
                    editSearchAddress(newText, inputtipsListener);
                } else {
                    if (inputtipsListener != null) {
                        inputtipsListener.editEmty();

                    }
                }

            }
        });
    }

    public void editSearchAddress(String newText, InputtipsAddressListener inputtipsListener) {
        InputtipsQuery inputquery = new InputtipsQuery(newText, tv_city.getText().toString());
        // Restricts the returned tips to the city named in the label; the asynchronous request
        // reports back to the listener rather than returning a value.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, inputquery);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }

}
