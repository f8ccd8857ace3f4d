/*
 * Binds one store row in the store picker from a QueryShopContent: name, address, an optional
 * distance and an icon for airport or train-station stores. The type argument picks the mode. For
 * the nearby list the distance replaces the detail arrow; otherwise the arrow shows and the
 * distance is blank. Clicks on the detail icon and on the distance are routed to the adapter's
 * child click handler.
 */
package com.lorviren.rentcar.takecar.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

/**
 * 门店选择Holder
 */
public class ShopHolder extends BaseViewHolder {

    private TextView tv_address;
    private TextView tv_content;
    private TextView tv_distance;

    //图标
    private ImageView img_icon;
    private ImageView ima_detail;

    public ShopHolder(View itemView) {
        super(itemView);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
        ima_detail = (ImageView) itemView.findViewById(R.id.ima_detail);
    }

    public void bindData(Context context, String type, QueryShopContent data) {
        // These are registered on every bind and before the null check, so the two views are click
        // targets even when data is null.
        addOnClickListener(R.id.ima_detail);
        addOnClickListener(R.id.tv_distance);
        if (data != null) {
            //门店信息显示
            tv_address.setText(data.getLocationName());
            tv_content.setText(data.getAddress());

            String shopType = data.getType();

            // Hidden first, so a recycled row that came from the nearby list does not keep its
            // distance when it is bound in the other mode.
            tv_distance.setVisibility(View.GONE);

            //附近类型显示距离
            if (!TextUtils.isEmpty(type) && type.equals("附近门店")) {
                ima_detail.setVisibility(View.INVISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                // The distance is converted through its string form, then divided by 1000 and
                // formatted to two decimals, e.g. 1500 gives "1.50km".
                double dis = Double.parseDouble("" + data.getDistance());
                DecimalFormat df = new DecimalFormat("0.00");
                String distance = df.format(dis / 1000.0);
                tv_distance.setText(distance + "km");
            } else {
                ima_detail.setVisibility(View.VISIBLE);
                tv_distance.setText("");
            }

            //图标显示
            if (data.getLocationType().equals("2")) {//机场
                img_icon.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadImage(context, R.drawable.icon_plane_2, img_icon);
            } else if (data.getLocationType().equals("3")) {//火车站
                img_icon.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadImage(context, R.drawable.icon_train, img_icon);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout for stores that
                // are neither type.
                img_icon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
