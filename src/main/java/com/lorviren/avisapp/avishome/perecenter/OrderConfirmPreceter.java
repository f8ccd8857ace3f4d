/*
 * Builds and updates the views of an order confirmation screen, one card per car model, and shows
 * its dialogs and animated map markers. getCarViews inflates the cards and tags each clickable
 * area with its list index. The caller later passes a card back to the setters and getters here,
 * which look up the same child ids inside it, and it maps a clicked index back to a model id
 * through getCarModelId. Every method is static and keeps no state between calls. Each dialog
 * helper builds an AutoDialog, wires its buttons and opens it last, and each button handler calls
 * toggleShow before doing anything else.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CarModelListContent;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.OrderConTentResultInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.view.RequstView;
import com.lorviren.avisapp.avishome.view.ScaleView;
import com.lorviren.avisapp.common.utils.AMapUtil;
import com.lorviren.avisapp.model.event.FinishOrderConfirmEvent;
import com.lorviren.avisapp.ui.activity.OrderDetailActivity;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.BitmapUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.MeasureViewUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmPreceter {

    /**
     * 获取车型View
     */
    public static List<View> getCarViews(Context context, List<CarModelListContent> listContents, CommitOrderInfo commitOrderInfo, View.OnClickListener onClickListener) {
        // Icons are indexed by car model id minus one, so model id 1 picks the first entry, and
        // ids must fall in 1 to 9 to address one of the nine drawables.
        int[] drawbleid = new int[]{R.drawable.car_two, R.drawable.car_three, R.drawable.car_four,
                R.drawable.car_seven, R.drawable.car_eight,
                R.drawable.car_night, R.drawable.car_five, R.drawable.car_six, R.drawable.car_one};

        List<View> views = new ArrayList<View>();
        // A null or empty list yields a one-element list holding a placeholder layout instead of
        // cards, so the returned list always holds at least one view.
        if (ListUtils.isEmpty(listContents)) {
            views.add(LayoutInflater.from(context).inflate(R.layout.not_driver_view, null));
        } else {
            for (int i = 0; i < listContents.size(); i++) {
                CarModelListContent listContent = listContents.get(i);
                // The model id string is parsed as an integer; a non-numeric id throws
                // NumberFormatException and aborts building the whole list.
                int modlecarid = Integer.parseInt(listContent.getCarModelId());
                int tag = i;
                // The item is inflated without a parent, so its root layout attributes only take
                // effect once the caller adds the view to a container.
                View view = LayoutInflater.from(context).inflate(R.layout.activity_order_confirm_item_view, null);
                RelativeLayout rt_layou = (RelativeLayout) view.findViewById(R.id.rt_layou);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_non_self_management);
                TextView tvFreeCharge = (TextView) view.findViewById(R.id.tv_free_charge);
                TextView tvLiquidatedDamages = (TextView) view.findViewById(R.id.tv_liquidated_damages);
                ImageView img_car = (ImageView) view.findViewById(R.id.img_car);
                TextView tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
                RequstView requstView = (RequstView) view.findViewById(R.id.requstView);
                TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
                TextView tvAbount = (TextView) view.findViewById(R.id.tv_abount);
                TextView tvRmb = (TextView) view.findViewById(R.id.tv_rmb);
                TextView tvNoPrice = (TextView) view.findViewById(R.id.tv_no_price);
                TextView tvReScreening = (TextView) view.findViewById(R.id.tv_re_screening);
                TextView tvArrayContent = (TextView) view.findViewById(R.id.tv_array_content);
                ImageView imgHelp = (ImageView) view.findViewById(R.id.img_help);

                // The list index is stored as the tag of the clickable area so one shared listener
                // can tell which card was tapped; for example the third card carries tag 2, which
                // getCarModelId turns back into that model's id.
                rt_layou.setTag(tag);
                rt_layou.setOnClickListener(onClickListener);

                ImageLoaderManager.loadImage(context, drawbleid[modlecarid - 1], img_car);
                // Each card starts with its loading indicator showing; callers reach the indicator
                // again through getRequstView to change it.
                requstView.setLoadingVisible();
                tv_car_type.setText(listContent.getCarModelName());
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Shows the non-self-management section of a card and makes that section clickable with the
     * given listener; a null card is ignored.
     */
    public static void setSelfManagement(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            LinearLayout ll_non_self_management = (LinearLayout) view.findViewById(R.id.ll_non_self_management);
            ll_non_self_management.setVisibility(View.VISIBLE);
            TextView tvFreeCharge = (TextView) view.findViewById(R.id.tv_free_charge);
            TextView tvLiquidatedDamages = (TextView) view.findViewById(R.id.tv_liquidated_damages);
            ll_non_self_management.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置自驾提车费
     *
     * @param view
     */
    public static void setSelfManagementVisible(View view, int visible) {
        // The value is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE
        // or GONE; a null card is ignored.
        if (view != null) {
            LinearLayout ll_non_self_management = (LinearLayout) view.findViewById(R.id.ll_non_self_management);
            ll_non_self_management.setVisibility(visible);
        }
    }

    /**
     * 获取车型加载View
     */
    public static RequstView getRequstView(View view) {
        // Returns null for a null card, so callers must check before using the result.
        if (view != null) {
            RequstView requstView = (RequstView) view.findViewById(R.id.requstView);
            return requstView;
        }
        return null;
    }

    /**
     * The toggle is inverted: passing View.VISIBLE hides the tv_abount text and the help icon, and
     * any other value, INVISIBLE or GONE, shows both.
     */
    public static void setSelfSelectVisible(View view, int visible) {
        if (view != null) {
            TextView tv_abount = (TextView) view.findViewById(R.id.tv_abount);
            ImageView img_help = (ImageView) view.findViewById(R.id.img_help);
            if (visible == View.VISIBLE) {
                tv_abount.setVisibility(View.GONE);
                img_help.setVisibility(View.GONE);
            } else {
                tv_abount.setVisibility(View.VISIBLE);
                img_help.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取文字View
     *
     * @param view
     * @return
     */
    public static TextView getTextView(View view) {
        // Returns the price text view of a card, or null when the card is null.
        if (view != null) {
            TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
            return tvMoney;
        }
        return null;
    }


    /**
     * Fills the discount row: the original amount gets a yen prefix and a strike-through, and the
     * discounted amount is shown as given, with no prefix.
     */
    public static void setLayouDiscount(View view, String displayAmtCoupon, String displayAmt) {
        if (view != null) {
            TextView fornMoney = (TextView) view.findViewById(R.id.tv_forn_money);
            TextView discountMoney = (TextView) view.findViewById(R.id.tv_discount_money);
            fornMoney.setText("¥" + displayAmtCoupon);
            // The strike-through bit is ORed into the paint's current flags so that flags already
            // set on it are kept.
            fornMoney.getPaint().setFlags(fornMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountMoney.setText(displayAmt);
        }
    }

    public static void setLayouDiscountVisible(View view, int visible) {
        if (view != null) {
            // Only shows or hides the discount row inside the card; the amounts are filled by
            // setLayouDiscount.
            view.findViewById(R.id.ll_discount).setVisibility(visible);
        }
    }

    /**
     * 根据当前位置获取车型Id
     *
     * @param listContents
     * @param position
     * @return
     */
    public static String getCarModelId(List<CarModelListContent> listContents, int position) {
        // Returns an empty string for a null or empty list or when position is at or past the end;
        // for example, with three models, position 3 gives "".
        if (!ListUtils.isEmpty(listContents) && listContents.size() > position) {
            return listContents.get(position).getCarModelId();
        } else {
            return "";
        }
    }

    /**
     * 获取请求失败View
     *
     * @param context
     * @param onClickListener
     * @return
     */
    public static List<View> getViews(final Context context, View.OnClickListener onClickListener) {
        // Returns a one-element list holding the request-failure layout, the same List<View> shape
        // getCarViews returns; its retry button gets the given listener.
        List<View> views = new ArrayList<View>();
        View view = LayoutInflater.from(context).inflate(R.layout.price_driver_requst_fail_view, null);
        views.add(view);
        Button btn_requset = (Button) view.findViewById(R.id.btn_requset);
        btn_requset.setOnClickListener(onClickListener);
        return views;
    }


    /**
     * 获取添加预估里程的的车型数据
     */
    public static List<CarModelListContent> getCarModelListContents(List<CarModelListContent> listContents, String estimatedStroke) {
        // Sets the estimated stroke on every model in place and returns the same list object, so
        // the caller's list is changed too; a null or empty list is returned as it came.
        if (!ListUtils.isEmpty(listContents)) {
            for (int i = 0; i < listContents.size(); i++) {
                CarModelListContent listContent = listContents.get(i);
                listContent.setEstimatedStroke(estimatedStroke);
                listContents.set(i, listContent);
            }
        }
        return listContents;
    }


    /**
     * 提交描述
     */
    public static void commitRemark(String remark, ViewCallBack viewCallBack) {
        // A remark passes only when it is non-null, non-empty and at least 10 characters long; for
        // example a 9-character remark reaches onFailed with code -1 and the minimum-length
        // message.
        if (!TextUtils.isEmpty(remark) && remark.length() >= 10) {
            // Exceptions thrown by the caller's onSuccess are caught and printed here, while
            // anything thrown by onFailed propagates to the caller.
            try {
                viewCallBack.onSuccess("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewCallBack.onFailed(new SimpleMsg(-1, "不能少于十个字符"));
        }
    }


    /**
     * 下单成功弹窗
     */
    public static void showNewOrderSucDialog(final Context context, final View view, final OrderConTentResultInfo o) {
        // A null result shows no dialog.
        if (o != null) {
            final AutoDialog autoDialog = new AutoDialog(context);
            autoDialog.setTitle("");
            autoDialog.setContent("您的订单:" + o.getOrderCode() + "已成功创建");
            autoDialog.setSingleTextColor(ResourceUtils.getColor(R.color.common_red));
            autoDialog.setCancelNo();
            // A moreOrder value of "1" offers two buttons, book another order or view this one;
            // any other value offers only the view-order button.
            if (o.getMoreOrder().equals("1")) {
                autoDialog.setLeftText("再约一单");
                autoDialog.setRightText("查看订单");
                autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.order_time));
                autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
                autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        // Closes the dialog, posts a FinishOrderConfirmEvent with false, then
                        // finishes the current screen; the context must be an Activity for this
                        // cast.
                        autoDialog.toggleShow();
                        EventBus.getDefault().post(new FinishOrderConfirmEvent(false, ""));
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onRightClick() {
                        autoDialog.toggleShow();
                        EventBus.getDefault().post(new FinishOrderConfirmEvent(true, ""));
                        // Opening the order detail is delayed 300 ms through the given view's
                        // postDelayed, after the event is posted and the dialog is closed; the
                        // context must be a BaseActivity for the cast inside.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) context).startActivityWithData(OrderDetailActivity.class, new InfoExtra(new String[]{o.getOrderId()}), true);
                            }
                        }, 300);
                    }
                });

            } else {
                autoDialog.setSingleText("查看订单");
                autoDialog.setOnSingleConfirmListener(new AutoDialog.OnSingleConfirmListener() {
                    @Override
                    public void onClick() {
                        autoDialog.toggleShow();
                        // Same flow as the right button of the two-button case: the event carries
                        // true, then the order detail opens after 300 ms.
                        EventBus.getDefault().post(new FinishOrderConfirmEvent(true, ""));
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) context).startActivityWithData(OrderDetailActivity.class, new InfoExtra(new String[]{o.getOrderId()}), true);
                            }
                        }, 300);
                    }
                });
            }

            // The dialog is opened only after its buttons and listeners are all set.
            autoDialog.toggleShow();
        }
    }


    /**
     * 封装取消订单弹窗
     *
     * @param context
     * @param content
     * @param onBothConfirmListener
     */
    public static void showCancelDialog(final Context context, String title, String content, final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        // The left confirm button closes the dialog and then forwards to the caller's onLeftClick;
        // the right button only closes it, so this dialog never calls the caller's onRightClick.
        final AutoDialog autoDialog = new AutoDialog(context);
        autoDialog.setTitle(title);
        autoDialog.setContent(content);
        // The content text size is 15 dp, converted to pixels for the current screen density.
        autoDialog.setContentSize(ScreenUtils.dpToPx(context, 15f));
        autoDialog.setLeftText("确定");
        autoDialog.setRightText("暂不");
        autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.order_time));
        autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }

            @Override
            public void onRightClick() {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();
    }


    /**
     * Same as the titled variant but with an empty title and no content size set.
     */
    public static void showCancelDialog(final Context context, String content, final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        final AutoDialog autoDialog = new AutoDialog(context);
        autoDialog.setTitle("");
        autoDialog.setContent(content);
        autoDialog.setLeftText("确定");
        autoDialog.setRightText("暂不");
        autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.order_time));
        autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }

            @Override
            public void onRightClick() {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();
    }

    /**
     * 封装取消订单弹窗
     *
     * @param context
     * @param content
     * @param onBothConfirmListener
     */
    public static void showCancelDialog(final Context context, String title, String content, String leftContent, String rightContent, final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        // Like the other cancel dialogs but with caller-chosen button texts; the right button
        // still only closes the dialog.
        final AutoDialog autoDialog = new AutoDialog(context);
        autoDialog.setTitle(title);
        autoDialog.setContent(content);
        autoDialog.setLeftText(leftContent);
        autoDialog.setRightText(rightContent);
        autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.order_time));
        autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }

            @Override
            public void onRightClick() {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();
    }


    public static void showEditDialog(final Context context, final AutoDialog.OnSingleConfirmListener listener) {
        // A single-button prompt asking the user to complete the driver details; the button closes
        // the dialog before calling the caller's listener.
        final AutoDialog autoDialog = new AutoDialog(context);
        autoDialog.setTitle("");
        autoDialog.setContent("请完善用车人信息");
        autoDialog.setSingleText("确定");
        autoDialog.setSingleTextColor(ResourceUtils.getColor(R.color.common_red));
        autoDialog.setOnSingleConfirmListener(new AutoDialog.OnSingleConfirmListener() {
            @Override
            public void onClick() {
                autoDialog.toggleShow();
                listener.onClick();
            }
        });
        autoDialog.toggleShow();
    }


    /**
     * 添加范围动画Marker
     *
     * @param mEndPoint
     */
    public static Marker addScaleAnimationMarker(Context context, AMap aMap, LatLonPoint mEndPoint) {
        // When context is null, no marker is added and null is returned.
        Marker mEndMarker = null;
        if (context != null) {
            ScaleView scaleView = new ScaleView(context);
            scaleView.setColor(R.color.white);
            // The view is given a 28 by 28 dp size and laid out before being drawn into a bitmap,
            // since a view that was never measured has no size to render.
            MeasureViewUtil.layoutView(scaleView, ScreenUtils
                    .dpToPx(context, 28f), ScreenUtils.dpToPx(context, 28f));
            // Anchor 0.5, 0.5 centres the icon on the point, so the animated circle sits around
            // the location rather than above it.
            mEndMarker = aMap.addMarker(new MarkerOptions().
                    position(AMapUtil.convertToLatLng(mEndPoint)).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.loadBitmapFromView(scaleView))));
            AmapPerecenter.scaeAnimation(mEndMarker);
        }
        return mEndMarker;
    }


    /**
     * 添加闪烁动画Marker
     *
     * @param mEndPoint
     */
    public static Marker addAhpAnimationMarker(Context context, AMap aMap, LatLonPoint mEndPoint) {
        Marker mEndMarker = null;
        if (context != null) {
            // Same as addScaleAnimationMarker but with a 35 dp view, no colour set, and the alpha
            // animation helper instead of the scale one.
            ScaleView scaleView = new ScaleView(context);
            MeasureViewUtil.layoutView(scaleView, ScreenUtils
                    .dpToPx(context, 35f), ScreenUtils.dpToPx(context, 35f));
            mEndMarker = aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.loadBitmapFromView(scaleView))));
            AmapPerecenter.apha(mEndMarker);
        }
        return mEndMarker;
    }
}
