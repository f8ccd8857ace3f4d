/*
 * Bottom wheel popup for picking a usage duration from the usecar_days string array.
 * showUseCarDays does all the work in one pass. It inflates the picker, wires TimeAdapter into the
 * wheel and keeps selectMon in step with the settled wheel position. It then shows the popup full
 * width at the parent's bottom and lowers the activity window's alpha. The OK button reports
 * selectMon to this class's OnCompleteListener before closing. The close button and outside taps
 * just dismiss, and the dismiss listener restores opacity. Repeated calls replace mPop with a
 * fresh popup.
 */
package com.lorviren.avisapp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.ArrayUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PopHelper {
    private Activity mContext;
    private PopupWindow mPop;

    /**
     * Type tag shared by the adapter and the wheel; rows get text only when the adapter was built
     * with this value.
     */
    private static final String USEDAYS = "usedays";
    String selectMon;//选择的用车时长
    private View mParent;
    List<String> usecar_daylists;//用车时长数据

    public PopHelper(Activity context) {
        this.mContext = context;
    }

    public void showUseCarDays(View mParent,final OnCompleteListener onCompletel) {
        this.mParent = mParent;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View vw = inflater.inflate(R.layout.pop_usecarday, null);
        TextView time_wheel_ok = (TextView) vw.findViewById(R.id.time_wheel_ok);
        TextView plate_wheel_close = (TextView) vw.findViewById(R.id.plate_wheel_close);
        WheelView wheel = (WheelView) vw.findViewById(R.id.wheel);

        String[] usecar_days = ResourceUtils.getStringArray(R.array.usecar_days);
        // If the array is empty, no adapter is set and selectMon is left as it was, null before
        // any successful call, and confirm passes that on.
        if (!ArrayUtils.isEmpty(usecar_days)) {
            usecar_daylists = ListUtils.arrayToList(usecar_days);
            TimeAdapter wheel_monAdapter = new TimeAdapter(usecar_daylists, USEDAYS);
            wheel.setViewAdapter(wheel_monAdapter, USEDAYS);
            wheel.setCurrentItem(0);
            // The first entry is the default answer when the user confirms without scrolling.
            selectMon = usecar_daylists.get(0);
            wheel.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Refreshed only when scrolling finishes, so a tap on OK mid-scroll reports
                    // the previous settled item.
                    selectMon = usecar_daylists.get(wheel.getCurrentItem());
                }
            });
        }

        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClosePop();
            }
        });

        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != onCompletel) {
                    // Exceptions from the listener are printed and dropped, so closing still
                    // happens.
                    try {
                        onCompletel.OnCompleteListener(selectMon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ClosePop();
            }
        });
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int scr_height = wm.getDefaultDisplay().getHeight();
        int scr_width = wm.getDefaultDisplay().getWidth();
        // Fixed 300 dp height converted to pixels, for example 600 px at density 2.0, across the
        // full screen width.
        int height1 = ScreenUtils.dpToPx(mContext, 300);
        int width = scr_width * 1;
        mPop = new PopupWindow(width, height1);
        vw.setFocusable(true);
        mPop.setContentView(vw);
        // Brings the window back to full opacity on any dismissal, undoing the 0.7 set after
        // showing.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);

            }
        });
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(com.lorviren.common.R.style.mypopwindow_anim_style);
        mPop.setFocusable(true);
        vw.requestFocus();
        if (mPop instanceof PopupWindow) {
            VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
        } else {
            mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        }
        // Dim the activity behind the popup; restored by the dismiss listener.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
    }

    /**
     * Supplies wheel rows from a string list by index, reusing a cached view when the wheel
     * provides one.
     */
    class TimeAdapter extends AbstractWheelAdapter {
        private List<String> timeList;
        private String type;

        public TimeAdapter(List<String> timeList, String type) {
            this.timeList = timeList;
            this.type = type;
        }

        // Count of timeens
        @Override
        public int getItemsCount() {
            return timeList.size();
        }

        public List<String> getTimeList() {
            return timeList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // New rows are centered TextViews sized and padded from common dimensions. A reused
            // view keeps that setup and only gets new text.
            if (cachedView == null) {
                TextView tv_time = new TextView(mContext);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(com.lorviren.common.R.dimen.text_size17sp));
                tv_time.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);
                float textsize_timewheel = mContext.getResources().getDimension(com.lorviren.common.R.dimen.textsize_timewheel);
                tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
                cachedView = tv_time;
            }
            if (USEDAYS.equals(type)) {
                ((TextView) cachedView).setText(timeList.get(index));
            }
            return cachedView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Empty slots get no view.
            return null;
        }

    }

    /**
     * 关闭
     */
    public void ClosePop() {
        // Safe to call before showUseCarDays has built a popup.
        if (null != mPop) {
            mPop.dismiss();
        }
    }

    /**
     * Callback receiving the selected duration string when OK is tapped.
     */
    public interface OnCompleteListener {
        public void OnCompleteListener(String selected);
    }
}
