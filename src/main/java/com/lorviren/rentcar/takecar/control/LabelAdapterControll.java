/*
 * Builds tag chips for a list of TagItemInfo, one BagroudTextView each, showing the item's content
 * and tagged with its index. The item's type picks the text and border colour, and type "4" also
 * adds a left icon; any other type keeps the view's default look. getViews returns null instead of
 * an empty list when the context has been collected or the list is empty.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BagroudTextView;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.model.TagItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LabelAdapterControll {
    private WeakReference<Context> weakReference;
    private Context mContext;


    public LabelAdapterControll(Context context) {
        weakReference = new WeakReference<>(context);
        // mContext is always null at this point, so it takes whatever the weak reference holds;
        // keeping it in a field makes that reference strong.
        if (mContext==null) {
            mContext = weakReference.get();
        }
    }

    public List<View> getViews(List<TagItemInfo> strings) {
        List<View> views =null;
        if (mContext != null && !ListUtils.isEmpty(strings)) {
            views = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                final TagItemInfo tagItemInfo =strings.get(i);
                // Every element must be non-null, since its type and content are read without a
                // check.
                String type = tagItemInfo.getType();
                String content = tagItemInfo.getContent();
                BagroudTextView bagroudTextView = new BagroudTextView(mContext);
                bagroudTextView.setText(content);
                bagroudTextView.setTag(i);

                // Types "1" and "2" share one colour; "3" and "4" each have their own.
                if (TextUtils.equals(type, "1")) {
                    bagroudTextView.setTextContentColor(mContext.getResources().getColor(R.color.tag_car_color));
                    bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.tag_car_color));
                } else if (TextUtils.equals(type, "2")) {
                    bagroudTextView.setTextContentColor(mContext.getResources().getColor(R.color.tag_car_color));
                    bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.tag_car_color));
                } else if (TextUtils.equals(type, "3")) {
                    bagroudTextView.setTextContentColor(mContext.getResources().getColor(R.color.tag_secrect_color));
                    bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.tag_secrect_color));
                } else if (TextUtils.equals(type, "4")) {
                    bagroudTextView.setTextContentColor(mContext.getResources().getColor(R.color.tag_action_color));
                    bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.tag_action_color));
                    bagroudTextView.setLeftImgDrawable(R.drawable.tag_invalid_name);
                }

                views.add(bagroudTextView);

            }
        }
        return views;
    }


}
