/*
 * Shows a bottom popup with three wheels, and only the middle wheel, filled from the caller's
 * list, can change the result. The two outer wheels each hold one fixed label set up in the
 * constructor. The middle wheel starts at the first entry, and its scroll listener keeps
 * selectTime in step. The confirm button passes selectTime to OnCompleteListener and then
 * dismisses the popup. Sizing, dimming through showPop and restoring opacity on dismiss follow the
 * same pattern as DaysWheelPop.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.Logger;

import java.util.ArrayList;

public class DelatyTimeWheelPop {
    private PopupWindow mPop;
    private Activity activity;
    private WheelView wheel1;
    private WheelView wheel_delaytime;
    private WheelView wheel2;
    private TextView time_wheel_ok;
    private TextView plate_wheel_close;
    private TimeAdapter wheel_Adapter1, wheel_monAdapter, wheel_Adapter2;
    ArrayList<String> timeList1 = new ArrayList<>();
    ArrayList<String> timeList2 = new ArrayList<>();
    /**
     * The caller's list, held by reference and shown as-is by the middle wheel; it must hold at
     * least one entry because initView reads index 0.
     */
    ArrayList<String> timeList;
    /**
     * The current pick, set to the first entry at start and updated when the middle wheel stops
     * scrolling.
     */
    private String selectTime;
    /**
     * Type tags passed to the adapters and wheels; the adapter here displays the text unchanged
     * for either tag.
     */
    private static final String TEXT = "text";
    private static final String MON = "time";
    private View mParent;

    public DelatyTimeWheelPop(Activity activity) {
        this.activity = activity;
    }

    public DelatyTimeWheelPop(Activity activity, View parent, final OnCompleteListener onCompletel,
                              ArrayList<String> timeList) {
        this.activity = activity;
        this.mParent = parent;
        this.timeList = timeList;
        // Each outer list gets a single label, so the outer wheels show fixed text and need no
        // scroll listener.
        timeList1.add("到达");
        timeList2.add("分钟后上车");
        initView(onCompletel);
    }

    private void initView(final OnCompleteListener onCompletel) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.wheelpop_delay_time, null);
        wheel1 = (WheelView) view.findViewById(R.id.wheel1);
        wheel_delaytime = (WheelView) view.findViewById(R.id.wheel_delaytime);
        wheel2 = (WheelView) view.findViewById(R.id.wheel2);
        time_wheel_ok = (TextView) view.findViewById(R.id.time_wheel_ok);
        plate_wheel_close = (TextView) view.findViewById(R.id.plate_wheel_close);

        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompletel != null) {
                    Logger.i("TTT", "selectTime:" + selectTime);

                    // The listener receives the stored string, not a fresh read of the wheel, so
                    // it reflects the last finished scroll.
                    onCompletel.OnCompleteListener(selectTime);
                }
                mPop.dismiss();
            }
        });
        wheel_Adapter1 = new TimeAdapter(timeList1, TEXT);
        wheel1.setViewAdapter(new TimeAdapter(timeList1, TEXT), TEXT);
        wheel1.setCurrentItem(0);

        wheel_monAdapter = new TimeAdapter(timeList, MON);
        wheel_delaytime.setViewAdapter(new TimeAdapter(timeList, MON), MON);
        wheel_delaytime.setCurrentItem(0);
        // An empty timeList makes this get throw, so construction fails before the popup is
        // created.
        selectTime = timeList.get(0);

        wheel_Adapter2 = new TimeAdapter(timeList2, TEXT);
        wheel2.setViewAdapter(new TimeAdapter(timeList2, TEXT), TEXT);
        wheel2.setCurrentItem(0);

        wheel_delaytime.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // Keeps selectTime matching the entry the middle wheel settles on.
                selectTime = timeList.get(wheel_delaytime.getCurrentItem());
            }
        });
        int scr_height = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        int scr_width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // The popup is 40% of the screen height and full width, e.g. 2400 px tall gives 960 px.
        int showHeight = (int) (scr_height * 0.4);
        int showWidth = 1 * scr_width;
        mPop = new PopupWindow(showWidth, showHeight);
        view.setFocusable(true);
        mPop.setContentView(view);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets window opacity after any dismissal, undoing the 0.7 set by showPop.
                WindowManager.LayoutParams wlp = activity
                        .getWindow().getAttributes();
                wlp.alpha = 1f;
                activity.getWindow().setAttributes(wlp);
            }
        });
        // The background drawable with outside-touchable lets a tap outside the content dismiss
        // the popup.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPop.setFocusable(true);
        view.requestFocus();
    }

    /**
     * Adapter over a list held by reference; the item count is read live from the list's size.
     */
    class TimeAdapter extends AbstractWheelAdapter {

        private ArrayList<String> timeList;
        private String type = "";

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

            // A new centred text view is built only when none is recycled, sized from
            // text_size15sp in pixels and padded top and bottom by textsize_timewheel.
            if (convertView == null) {
                TextView tv_time = new TextView(activity);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimension(R.dimen.text_size15sp));
                tv_time.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);

                float stroke_width = activity.getResources().getDimension(R.dimen.textsize_timewheel);
                tv_time.setPadding(0, (int) (stroke_width), 0, (int) (stroke_width));
                convertView = tv_time;
            }
            // Both tags display the entry with no suffix, unlike the year, month and day labels in
            // DaysWheelPop.
            if (MON.equals(type)) {
                ((TextView) convertView).setText(timeList.get(index));
            } else {
                ((TextView) convertView).setText(timeList.get(index));
            }

            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * Anchors the popup at the bottom of the parent's window and dims the host window to 70%
     * opacity.
     */
    public void showPop() {
        mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams wlp = activity.getWindow().getAttributes();
        wlp.alpha = 0.7f;
        activity.getWindow().setAttributes(wlp);
    }

    public void dismissPop() {
        mPop.dismiss();
    }

    public interface OnCompleteListener {
        /**
         * Called with the selected entry from the caller's list.
         */
        void OnCompleteListener(String time);
    }
}
