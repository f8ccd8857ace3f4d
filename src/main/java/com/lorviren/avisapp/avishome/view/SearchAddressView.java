/*
 * A search bar with a city label, an auto-complete address field, a cancel text and a delete icon.
 * Callers attach listeners and an adapter to the field and toggle the visibility of cancel and
 * delete. searchAddress wires the field to AMap input tips. Each non-blank text change sends an
 * asynchronous suggestion query scoped to the city label's current text, and the results go to the
 * caller's listener.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.utils.AMapUtil;
import com.lorviren.avisapp.common.utils.AvisUtils;

public class SearchAddressView extends LinearLayout {

    private AutoCompleteTextView et_seach_address;
    private TextView cannel;
    private ImageView delet;
    private TextView tv_city;

    private Context context;

    public SearchAddressView(Context context) {
        this(context, null);
    }

    public SearchAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.search_address_view, this, true);
        tv_city = view.findViewById(R.id.tv_city);
        cannel = view.findViewById(R.id.cannel);
        delet = view.findViewById(R.id.delet);
        et_seach_address = view.findViewById(R.id.et_seach_address);




    }

    /**
     * Exposes the inner field so callers can configure it directly.
     */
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
        } else {
            // Returns "" when the city label was not found, so callers always get a non-null
            // string.
            return "";
        }
    }


    public void setSeach_address(String content) {
        if (et_seach_address != null) {
            et_seach_address.setText(content);
        }
    }


    public void setSeachHintAddress(String content) {
        if (et_seach_address != null) {
            et_seach_address.setHint(content);
        }
    }


    public void setCannelOnPress(OnClickListener cannelOnPress) {
        if (cannel != null) {
            cannel.setOnClickListener(cannelOnPress);
        }
    }


    public void setDeletOnPress(OnClickListener deletOnPress) {
        if (delet != null) {
            delet.setOnClickListener(deletOnPress);
        }
    }

    public void setSelectCityOnPress(OnClickListener selectCityOnPress) {
        if (tv_city != null) {
            tv_city.setOnClickListener(selectCityOnPress);
        }
    }

    /**
     * Like the adapter, drop-down width and listener methods below, this calls the field without a
     * null check, unlike the guarded label setters.
     */
    public void setCursorVisible(boolean cursorVisible) {
        et_seach_address.setCursorVisible(cursorVisible);
    }


    /**
     * The visible argument is a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setCannelVisible(int visible) {
        if (cannel != null) {
            cannel.setVisibility(visible);
        }
    }

    public void setDeletVisible(int visible) {
        if (delet != null) {
            delet.setVisibility(visible);
        }
    }

    public void setAdapter(ArrayAdapter adapter) {
        et_seach_address.setAdapter(adapter);
    }

    public void setDropDownWidth() {
        // Makes the drop-down as wide as the screen width reported by AvisUtils, truncated to an
        // int.
        et_seach_address.setDropDownWidth((int) AvisUtils.getSreenWith(context));
    }


    /**
     * Overridden so that a click listener set on this bar goes to the inner field instead of the
     * container.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        et_seach_address.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Fires when the user picks a suggestion from the field's drop-down.
        et_seach_address.setOnItemClickListener(onItemClickListener);
    }

    /************
     * 用于地图搜索 文字改变事件
     *********
     * @param inputtipsListener*/

    public void searchAddress(final Inputtips.InputtipsListener inputtipsListener) {

        // Each call adds another watcher, so calling searchAddress twice sends two queries for
        // every text change.
        et_seach_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input that is only whitespace counts as empty and sends
                // no query.
                String newText = editable.toString().trim();

                if (!AMapUtil.IsEmptyOrNullString(newText)) {
                    // The city is read on every change, so a new city label only affects queries
                    // sent after it changes.
                    InputtipsQuery inputquery = new InputtipsQuery(newText, tv_city.getText().toString());
                    // A new Inputtips object is built for each change, and nothing here cancels
                    // requests already sent.
                    Inputtips inputTips = new Inputtips(context, inputquery);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }
        });

    }


}
