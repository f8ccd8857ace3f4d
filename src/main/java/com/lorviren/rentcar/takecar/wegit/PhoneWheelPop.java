/*
 * Bottom-of-screen popup that lets the user pick one string from a caller-supplied list on a
 * scrolling wheel. The four- and five-argument constructors inflate the layout and build the
 * PopupWindow through initView; showPop then shows it and dims the activity window. Pressing OK
 * reads the wheel's current index from the list, hands the string to the OnCompleteListener and
 * dismisses. Any dismissal restores the window alpha. The inner TimeAdapter turns list entries
 * into centered text rows for the wheel.
 */
package com.lorviren.rentcar.takecar.wegit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 底部滚轮选择弹窗
 *
 */
public class PhoneWheelPop {
    private Activity activity;
    private PopupWindow mPop;// 弹窗
    private TextView time_wheel_ok; //完成
    private TextView plate_wheel_close; //关闭
    private WheelView wheel_driver_level; //滚轮
    private TimeAdapter wheel_monAdapter;
    private View mParent;
    private String selectTime; //选择的时间

    /**
     * The adapter and both listeners share this same list, so a wheel index maps directly to the
     * entry at that position.
     */
    ArrayList<String> levelList;
    /**
     * Passed to the adapter as its type; TimeAdapter.getItem only writes row text when the type
     * equals "level", which this constant matches.
     */
    private static final String LEVEL = "level";

    public interface OnCompleteListener {
        void OnCompleteListener(String time);
    }

    /**
     * Does not call initView, so mPop stays null; showPop and dismissPop need one of the other
     * constructors.
     */
    public PhoneWheelPop(Activity activity) {
        this.activity = activity;
    }

    public PhoneWheelPop(Activity activity, View parent, ArrayList<String> levelList, OnCompleteListener onCompletel) {
        this.activity = activity;
        this.mParent = parent;
        this.levelList = levelList;
        initView(onCompletel);
    }

    /**
     * For a caller in a dialog that closes once tapped: the pop is shown over the activity's root
     * view rootInActivity, not over the tapped view.
     */
    public PhoneWheelPop(Activity activity, View parent, ArrayList<String> levelList, OnCompleteListener onCompletel, View rootInActivity) {
        // Falls back to parent when rootInActivity is null.
        this(activity, rootInActivity != null ? rootInActivity : parent, levelList, onCompletel);
    }

    private void initView(final OnCompleteListener onCompletel) {
        View view = LayoutInflater.from(activity).inflate(R.layout.phone_wheel_pop_view, null);
        wheel_driver_level = (WheelView) view.findViewById(com.lorviren.common.R.id.wheel_driver_level);
        time_wheel_ok = (TextView) view.findViewById(com.lorviren.common.R.id.time_wheel_ok);
        plate_wheel_close = (TextView) view.findViewById(com.lorviren.common.R.id.plate_wheel_close);
        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPop.dismiss();
            }
        });
        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener, OK only dismisses and selectTime keeps its last value.
                if (onCompletel != null) {
                    // Reads the wheel position again rather than trusting selectTime, and needs
                    // levelList to hold at least one entry.
                    selectTime = levelList.get(wheel_driver_level.getCurrentItem());
                    Logger.i("TTT", "selectTime:" + selectTime);
                    onCompletel.OnCompleteListener(selectTime);
                }
                mPop.dismiss();
            }
        });


        wheel_monAdapter = new TimeAdapter(levelList, LEVEL);
        wheel_driver_level.setViewAdapter(wheel_monAdapter, LEVEL);
        wheel_driver_level.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Keeps selectTime in step with the wheel after each scroll ends.
                selectTime = levelList.get(wheel_driver_level.getCurrentItem());
            }
        });

        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // The popup is the full screen width and 40% of its height, e.g. 1920 px tall gives 768
        // px.
        int scr_height = wm.getDefaultDisplay().getHeight();
        int scr_width = wm.getDefaultDisplay().getWidth();
        //设置层的大小
        int mheight = (int) (scr_height * 0.4);
        int mwidth = scr_width * 1;
        mPop = new PopupWindow(mwidth, mheight);
        view.setFocusable(true);
        mPop.setContentView(view);

        // Every way of closing passes through here: the close button, OK, an outside touch or the
        // back key. Each one restores the alpha of 1 that showPop lowered to 0.7.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(com.lorviren.common.R.style.mypopwindow_anim_style);
        mPop.setFocusable(true);
        view.requestFocus();
    }

    public void showPop() {
        if (mPop instanceof PopupWindow) {
            // Anchored to the bottom of mParent's window with no offset.
            VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
        } else
            mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Dims the whole activity window to 70% until the dismiss listener resets it.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    public void dismissPop() {
        mPop.dismiss();
    }


    /**
     * Wheel adapter whose item count and row text both come from the shared list.
     */
    class TimeAdapter extends AbstractWheelAdapter {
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
            // A row is created only when the wheel has no view to reuse. Its text size comes from
            // text_size15sp and its top and bottom padding from textsize_timewheel, both converted
            // to whole pixels.
            if (convertView == null) {
                TextView tv_time = new TextView(activity);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(com.lorviren.common.R.dimen.text_size15sp));
                tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);
                float textsize_timewheel = activity.getResources().getDimension(com.lorviren.common.R.dimen.textsize_timewheel);
                tv_time.setPadding(0, (int) textsize_timewheel,
                        0, (int) textsize_timewheel);
                convertView = tv_time;
            }
            // A reused view keeps its old text unless the type is "level".
            if ("level".equals(type)) {
                ((TextView) convertView).setText(timeList.get(index));
            }

            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }
    }

}
