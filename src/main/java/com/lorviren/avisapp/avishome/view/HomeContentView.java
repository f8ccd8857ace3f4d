/*
 * Groups three home-screen rows (airport, current address and arrival address) inflated from one
 * layout and found by id. It hands the airport-choice click listener down to the airport row,
 * which attaches it to its own inner container.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.VehicleModeInfo;

public class HomeContentView extends LinearLayout {


    HomeCurrentAddressView currentaddress;
    HomeAdriveAddressView adriveaddress;
    HomeAirportItemView homeAirportItemView;
    private Context context;

    public HomeContentView(Context context) {
        this(context, null);
    }

    public HomeContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The children attach to this view, so the id lookups below search the inflated layout
        // through this container.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_content_view, this, true);
        homeAirportItemView = view.findViewById(R.id.homeAirportItemView);
        currentaddress = view.findViewById(R.id.currentaddress);
        adriveaddress = view.findViewById(R.id.adriveaddress);

    }

    /*********
     * 机场item页面内容
     ******/
    public void setAirportItemView(VehicleModeInfo vehicleModeInfo) {

    }

    /*********
     * 当前位置item页面内容
     ******/
    public void setCurrentaddress(VehicleModeInfo vehicleModeInfo) {

    }

    /*********
     * 到达地址item页面内容
     ******/
    public void setAdriveaddress(VehicleModeInfo vehicleModeInfo) {

    }


    /***************
     * 机场选择事件
     ****************/
    public void setOnPressChooseAirport(OnClickListener onPressChooseAirport) {

        // This relies on the airport row having been found at construction, since no null check
        // guards the call.
        homeAirportItemView.setOnPressChooseAirport(onPressChooseAirport);

    }


}
