/*
 * Inflates one membership-right row into itself and gives setters for three text fields: a name
 * and amount pair, and a separate info line. selectUI picks which of the two is shown, and
 * setTvColor and setTvColor2 switch their colours between a selected and a normal colour resource.
 * MemberInviolableRightsView creates these rows and calls the text setters, both colour methods
 * and then selectUI.
 */
package com.lorviren.main.member.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ResourceUtils;

public class MemberInviolableRightsInView extends RelativeLayout {

    private TextView tv_name;
    private TextView tv_amt;
    private TextView tv_infos;

    private Context context;

    public MemberInviolableRightsInView(Context context) {
        this(context, null);
    }

    public MemberInviolableRightsInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberInviolableRightsInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot set to true, the layout becomes a child of this view and the returned
        // view is this, so the lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_inviolable_rights_in, this, true);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_amt = (TextView) view.findViewById(R.id.tv_amt);
        tv_infos = (TextView) view.findViewById(R.id.tv_infos);
    }

    /**
     * Each setter and colour method checks for null in case the layout has no view with that id.
     */
    public void setTv_name(String name) {
        if (tv_name != null) {
            tv_name.setText(name);
        }
    }

    public void setTv_amt(String name) {
        if (tv_amt != null) {
            tv_amt.setText(name);
        }
    }

    /**
     * Colours only the name and amount; the info line has its own method, so callers call both to
     * keep a row consistent.
     */
    public void setTvColor(boolean isSelect) {
        if (isSelect) {
            if (tv_name != null) {
                tv_name.setTextColor(ResourceUtils.getColor(R.color.memberright_select));
            }
            if (tv_amt != null) {
                tv_amt.setTextColor(ResourceUtils.getColor(R.color.memberright_select));
            }
        } else {
            if (tv_name != null) {
                tv_name.setTextColor(ResourceUtils.getColor(R.color.memberright_));
            }
            if (tv_amt != null) {
                tv_amt.setTextColor(ResourceUtils.getColor(R.color.memberright_));
            }
        }
    }

    public void setTv_infos(String infos) {
        if (tv_infos != null) {
            tv_infos.setText(infos);
        }
    }

    public void setTvColor2(boolean isSelect) {
        if (isSelect) {
            if (tv_infos != null) {
                tv_infos.setTextColor(ResourceUtils.getColor(R.color.memberright_select));
            }
        } else {
            if (tv_infos != null) {
                tv_infos.setTextColor(ResourceUtils.getColor(R.color.memberright_));
            }
        }
    }

    /**
     * true shows the name and amount and hides the info line; false does the reverse, using GONE
     * so the hidden part takes no space.
     */
    public void selectUI(boolean isdefault) {
        if (isdefault) {
            if (tv_name != null) {
                tv_name.setVisibility(VISIBLE);
            }
            if (tv_amt != null) {
                tv_amt.setVisibility(VISIBLE);
            }
            if (tv_infos != null) {
                tv_infos.setVisibility(GONE);
            }
        } else {
            if (tv_name != null) {
                tv_name.setVisibility(GONE);
            }
            if (tv_amt != null) {
                tv_amt.setVisibility(GONE);
            }
            if (tv_infos != null) {
                tv_infos.setVisibility(VISIBLE);
            }
        }
    }

}
