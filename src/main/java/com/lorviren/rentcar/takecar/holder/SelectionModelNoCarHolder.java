/*
 * A variant of the car-model row that draws an entry with new-car, own-store and fully-rented
 * marks. It redeclares fields under the same names as its parent, and these hide the parent's
 * fields. super() first fills the parent's fields from the same view ids, and then this
 * constructor fills its own. Its two-argument bindData overloads, rather than overrides, the
 * parent's four-argument bindData, and the parent's methods still work on the parent's fields.
 */
package com.lorviren.rentcar.takecar.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.SelectionModleMulty;

/**
*  没车的holder
*/
public class SelectionModelNoCarHolder extends SelectionModelCarHolder {
    /**
     * This img_car is a plain ImageView loaded through ImageLoaderManager, whereas the parent's
     * BaseImageView is loaded by UILController.
     */
    ImageView img_car;//图片
    ImageView tv_car_new;//是否是新车
    ImageView tv_car_host;//是否是本店
    RelativeLayout layout_includt;//车型
    TextView tv_car_title;//车型标题
    TextView tv_type;//配置项
    TextView tv_is_full;//满售

    public SelectionModelNoCarHolder(View itemView) {
        super(itemView);
        img_car = (ImageView) itemView.findViewById(R.id.img_car);
        tv_car_new = (ImageView) itemView.findViewById(R.id.tv_car_new);
        tv_car_host = (ImageView) itemView.findViewById(R.id.tv_car_host);
        layout_includt = (RelativeLayout) itemView.findViewById(R.id.layout_includt);
        tv_car_title = (TextView) itemView.findViewById(R.id.tv_car_title);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_is_full = (TextView) itemView.findViewById(R.id.tv_is_full);
    }

    /**
     * The specs are joined with "/" and end with carriages rather than the model type name, with
     * no HTML. Each of the three marks is shown only when its flag equals "1", and each flag must
     * be non-null.
     */
    public void bindData(Context contacts, SelectionModleMulty data) {

        OrderCarListItem itemData = (OrderCarListItem) data.getData();
        if (itemData != null) {

            ImageLoaderManager.loadImage(contacts, itemData.getCarImgUrl(), img_car);
            tv_car_title.setText(itemData.getCarModelName());
            String car_type = itemData.getAuto() + "/" + itemData.getDisplacement() + "/" + itemData.getSeats() + "/" + itemData.getCarriages();
            tv_type.setText(car_type);
            if (itemData.getNewCar().equals("1")) {
                tv_car_new.setVisibility(View.VISIBLE);
            } else {
                tv_car_new.setVisibility(View.GONE);
            }
            if (itemData.getSeqNo().equals("1")) {
                tv_car_host.setVisibility(View.VISIBLE);
            } else {
                tv_car_host.setVisibility(View.GONE);
            }
            if (itemData.getFullRent().equals("1")){
                tv_is_full.setVisibility(View.VISIBLE);
            }else{
                tv_is_full.setVisibility(View.GONE);
            }

        }
    }

}
