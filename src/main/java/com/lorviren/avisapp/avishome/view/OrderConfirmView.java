/*
 * An order-confirmation card that shows a car image, the car type, a price and one more text line.
 * All of these are filled in one step from an OrderConfirmModel. A help icon carries a click
 * listener that the caller provides.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.OrderConfirmModel;
import com.lorviren.common.imageloader.ImageLoaderManager;

public class OrderConfirmView extends LinearLayout {

    private Context context;

    private ImageView img_car;
    private ImageView img_help;
    private TextView tv_car_type;
    private TextView tv_money;
    private TextView tv_array_content;

    private View view;

    public OrderConfirmView(Context context) {
        this(context, null);
    }

    public OrderConfirmView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public OrderConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        if (view == null) {
            // With attachToRoot set to true, the card's children are inflated directly into this
            // view, and the five lookups below bind to them.
            view = LayoutInflater.from(context).inflate(R.layout.activity_order_confirm_item_view, this, true);
            img_car = view.findViewById(R.id.img_car);
            img_help = view.findViewById(R.id.img_help);
            tv_car_type = view.findViewById(R.id.tv_car_type);
            tv_money = view.findViewById(R.id.tv_money);
            tv_array_content = view.findViewById(R.id.tv_array_content);

        }


    }


    /**
     * Each call overwrites all four views, so the model must be non-null and every view must have
     * been found at construction.
     */
    public void setOrderConfirmModel(OrderConfirmModel orderConfirmModel) {

        // The car image is loaded through the shared loader and cropped to a circle, like the
        // icons in the home rows.
        ImageLoaderManager.loadCircleImage(context, orderConfirmModel.getImg_car(), img_car);
        tv_car_type.setText(orderConfirmModel.getTv_car_type());
        tv_money.setText(orderConfirmModel.getTv_money());
        tv_array_content.setText(orderConfirmModel.getTv_array_content());
    }


    public void setOnHelpPress(OnClickListener onHelpPress) {
        // Only the help icon carries this listener; taps elsewhere on the card do nothing here.
        img_help.setOnClickListener(onHelpPress);
    }


}
