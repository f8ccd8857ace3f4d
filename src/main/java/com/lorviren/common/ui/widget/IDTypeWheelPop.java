/*
 * Shows a bottom popup with a scrolling wheel over two document-type labels and reports the chosen
 * label to a listener. The four-argument constructor copies the labels into levelList and calls
 * initView, which inflates the layout, hooks the close and OK buttons, attaches the adapter and
 * preselects current through GoLevel. selectTime is the shared result: GoLevel seeds it, every
 * finished scroll updates it, and OK hands it to the listener before closing. showPop dims the
 * activity window to 0.7 alpha and the dismiss listener returns it to 1. Only the four-argument
 * constructor creates mPop, which showPop and dismissPop require.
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
 * Description 证件
 */
public class IDTypeWheelPop {
    /**
     * Wheel order of the labels; a wheel index is also the index into levelList.
     */
    String[] strings = {"身份证", "护照"};
    /**
     * Tag shared by the adapter and the wheel; the adapter sets text only when its type matches
     * it.
     */
    private static final String LEVEL = "level";
    /**
     * Label to preselect; anything not in the list, including null, selects index 0.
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
     * Result passed to the listener; GoLevel assigns it before the popup can be shown.
     */
    private String selectTime;

    public IDTypeWheelPop(Activity activity) {
        this.activity = activity;
    }

    public IDTypeWheelPop(Activity activity, View parent, OnCompleteListener onCompletel, String current) {
        this.activity = activity;
        this.mParent = parent;
        this.current = current;
        // Copies the entries into a resizable list instead of keeping the array-backed view from
        // Arrays.asList.
        levelList = new ArrayList<>(Arrays.asList(strings));
        // Called after the fields are set because GoLevel reads current and levelList.
        initView(onCompletel);
    }

    /**
     * 初始化popWindow
     */
    private void initView(final OnCompleteListener onCompletel) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.wheelpop_id_type, null);
        wheel_driver_level = (WheelView) mView.findViewById(R.id.wheel_driver_level);
        time_wheel_ok = (TextView) mView.findViewById(R.id.time_wheel_ok);
        plate_wheel_close = (TextView) mView.findViewById(R.id.plate_wheel_close);
        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes without calling the listener; brightness is still restored by the dismiss
                // listener.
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
                    // Without any scroll this is the GoLevel choice, for example the first label
                    // when current did not match.
                    onCompletel.OnCompleteListener(selectTime);
                }
                mPop.dismiss();
            }
        });
        /**添加TimeAdapter**/
        wheel_monAdapter = new TimeAdapter(levelList, LEVEL);
        // Attached before GoLevel so the wheel has items to select.
        wheel_driver_level.setViewAdapter(wheel_monAdapter, LEVEL);
        /**设置选中**/
        GoLevel();
        wheel_driver_level.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Updated only once scrolling stops; a press during scrolling reports the previous
                // settled item.
                selectTime = levelList.get(wheel_driver_level.getCurrentItem());
            }
        });

        /**设置宽度高度**/
        int scr_height = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int scr_width = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // 40% of the screen height, truncated, for example 1280 px gives 512 px.
        int mPopHeight = (int) (scr_height * 0.4);
        // Full screen width.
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
                // Reverses the 0.7 alpha set in showPop on every way of closing.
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
        // contains compares with equals; a miss goes to the else branch.
        if (levelList.contains(current)) {
            int item = 0;
            for (int i = 0; i < levelList.size(); i++) {
                // First equal entry wins, for example current "护照" gives item 1.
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

        // Placed at the bottom of the window containing mParent, zero offset.
        VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // Dims the activity window behind the popup.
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
         * Shares the levelList object, so adapter indices and scroll-listener indices agree.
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
            // New rows are styled once; recycled rows are only re-texted.
            if (convertView == null) {
                TextView tv_time = new TextView(activity);
                // getDimension already yields pixels, hence the PX unit.
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size15sp));
                tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);
                float textsize_timewheel = activity.getResources().getDimension(R.dimen.textsize_timewheel);
                // Top and bottom padding come from one dimension value truncated to int.
                tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
                convertView = tv_time;
            }

            // Other type values leave a recycled row with whatever text it had.
            if (LEVEL.equals(type)) {
                ((TextView) convertView).setText(timeList.get(index));
            }
            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // No view is given for empty slots.
            return null;
        }
    }

    /**
     * 完成回掉接口
     */
    public interface OnCompleteListener {
        /**
         * Called with the selected label.
         */
        void OnCompleteListener(String date);
    }

}
