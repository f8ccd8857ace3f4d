/*
 * Shows a bottom popup with a scrolling wheel over a fixed list of driving-licence class codes and
 * reports the chosen code to a listener. The four-argument constructor copies the codes into
 * levelList and calls initView, which inflates the layout, wires the close and OK buttons,
 * attaches the adapter and preselects the current value through GoLevel. selectTime holds the
 * pick: GoLevel seeds it, each finished scroll overwrites it, and OK passes it to the listener.
 * showPop dims the activity window to 0.7 alpha and the dismiss listener restores it to 1. showPop
 * and dismissPop need mPop, which only the four-argument constructor creates.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description 驾照等级滚动pop
 */
public class DriverLevelWheelPop {
    /**
     * Wheel order of the options; an item's wheel index equals its index in levelList.
     */
    String[] strings = {"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "D", "E", "F", "M", "N", "P"};
    /**
     * Tag given to both the adapter and the wheel; the adapter writes item text only when its type
     * equals this value.
     */
    private static final String LEVEL = "level";
    /**
     * Value to preselect; if it is not in the list, GoLevel falls back to the first item.
     */
    private String current = "";
    private Activity activity;
    private WheelView wheel_driver_level;
    private TimeAdapter wheel_monAdapter;
    private TextView plate_wheel_close, time_wheel_ok;
    private PopupWindow mPop;
    private View mParent;
    ArrayList<String> levelList;
    /**
     * Value sent to the listener on OK; it is set before the popup is shown, so it is never null
     * once initView finishes.
     */
    private String selectTime;

    public DriverLevelWheelPop(Activity activity) {
        this.activity = activity;
    }

    public DriverLevelWheelPop(Activity activity, View parent, OnCompleteListener onCompletel, String current) {
        this.activity = activity;
        this.mParent = parent;
        this.current = current;
        // The new ArrayList copies the entries rather than keeping the fixed-size view that
        // Arrays.asList returns over the array.
        levelList = new ArrayList<>(Arrays.asList(strings));
        // Runs last because GoLevel inside initView reads current and levelList, which must
        // already be assigned.
        initView(onCompletel);
    }

    /**
     * 初始化popWindow
     */
    private void initView(final OnCompleteListener onCompletel) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.wheelpop_driver_level, null);
        wheel_driver_level = (WheelView) mView.findViewById(R.id.wheel_driver_level);
        time_wheel_ok = (TextView) mView.findViewById(R.id.time_wheel_ok);
        plate_wheel_close = (TextView) mView.findViewById(R.id.plate_wheel_close);
        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes without reporting; the dismiss listener still runs and restores window
                // brightness.
                mPop.dismiss();
            }
        });
        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onCompletel != null) {
                    Logger.i("TTT", "selectTime:" + selectTime);
                    // If the wheel was never scrolled, this is the value GoLevel chose, for
                    // example the first code when current matched nothing.
                    onCompletel.OnCompleteListener(selectTime);
                }
                mPop.dismiss();
            }
        });
        /**添加TimeAdapter**/
        wheel_monAdapter = new TimeAdapter(levelList, LEVEL);
        // The adapter is attached before GoLevel so the wheel already has items when
        // setCurrentItem is called.
        wheel_driver_level.setViewAdapter(wheel_monAdapter, LEVEL);
        /**设置选中**/
        GoLevel();
        wheel_driver_level.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The selection is recorded only when scrolling stops, so OK pressed mid-scroll
                // reports the last settled item.
                selectTime = levelList.get(wheel_driver_level.getCurrentItem());
            }
        });

        /**设置宽度高度**/
        int scr_height = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int scr_width = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Height is 40% of the screen height truncated to int, for example 1920 px gives 768 px.
        int mPopHeight = (int) (scr_height * 0.4);
        // The popup spans the full screen width.
        int mPopwidth = 1 * scr_width;
        // 创建popwindow
        mPop = new PopupWindow(mPopwidth, mPopHeight);
        // 设置可获得焦点
        mView.setFocusable(true);
        // 为popwindow添加视图，点击聚焦在此视图上
        mPop.setContentView(mView);
        // 关闭时恢复背景亮度
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp;
                lp = activity.getWindow().getAttributes();
                // Undoes the 0.7 dimming from showPop however the popup closes: close button, OK,
                // outside touch or dismissPop.
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // 设置背景
        mPop.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部可取消
        mPop.setOutsideTouchable(true);
        // 设置渐入渐出动画
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置可获得焦点
        mPop.setFocusable(true);
        // 获得焦点
        mView.requestFocus();
    }

    /**
     * 定位
     */
    private void GoLevel() {
        // contains uses equals, so a null or unknown current takes the else branch and selects
        // index 0.
        if (levelList.contains(current)) {
            int item = 0;
            for (int i = 0; i < levelList.size(); i++) {
                // Linear search for the first match, for example current "B2" stops at i = 4.
                if (levelList.get(i).equals(current)) {
                    item = i;
                    break;
                }
            }
            wheel_driver_level.setCurrentItem(item);
            selectTime = levelList.get(item);
        } else {
            wheel_driver_level.setCurrentItem(0);
            selectTime = levelList.get(0);
        }
    }


    /**
     * 显示PopwWindow
     */
    public void showPop() {

        // Anchored to the bottom of the window holding mParent with no offset.
        VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // Dims the whole activity window while the popup is open.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 关闭pop
     */
    public void dismissPop() {
        mPop.dismiss();
    }

    /**
     * 时间适配器
     */
    class TimeAdapter extends AbstractWheelAdapter {
        /**
         * Same list object as levelList, so indices match the ones the scroll listener reads.
         */
        private ArrayList<String> timeList;
        private String type;

        public TimeAdapter(ArrayList<String> timeList, String type) {
            this.timeList = timeList;
            this.type = type;
        }

        @Override
        public int getItemsCount() {
            return timeList.size();
        }


        public ArrayList<String> getTimeList() {
            return timeList;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Only newly created views are styled; reused views keep their size, padding and
            // gravity.
            if (convertView == null) {
                TextView tv_time = new TextView(activity);
                // getDimension returns pixels, so the size is applied in PX units to avoid scaling
                // twice.
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size15sp));
                tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);
                float textsize_timewheel = activity.getResources().getDimension(R.dimen.textsize_timewheel);
                // The same dimension, truncated to int, is used as top and bottom padding to set
                // row height.
                tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
                convertView = tv_time;
            }

            // With any other type a recycled view keeps its old text.
            if (LEVEL.equals(type)) {
                ((TextView) convertView).setText(timeList.get(index));
            }
            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // No empty-item view is supplied.
            return null;
        }
    }

    /**
     * 完成回掉接口
     */
    public interface OnCompleteListener {
        /**
         * Receives the selected code string.
         */
        void OnCompleteListener(String date);
    }

}
