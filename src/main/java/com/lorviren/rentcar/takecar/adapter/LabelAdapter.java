/*
 * Builds a row of selectable label views, one BagroudTextView per string, inside a container, and
 * routes their clicks to listeners. initView fills the container and calls onEnvent on each label,
 * which reads the label's index back from its tag and installs a click handler. In single mode a
 * click clears every other checked label and reports the clicked string. Otherwise a shared list
 * of selected strings is updated and passed on with the check state and index.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorviren.avisapp.R;
import com.lorviren.common.inteface.BaseOnItemClickListener;
import com.lorviren.common.inteface.BaseScorllerAdapterInteface;
import com.lorviren.common.ui.view.BagroudTextView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.impl.LabelOnclickImpl;
import com.lorviren.rentcar.takecar.impl.LabelSingleOnclickImpl;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;
import java.util.List;

public class LabelAdapter implements BaseScorllerAdapterInteface {
    private Context mContext;
    private ViewGroup contentView;
    private List<String> mStrings;
    /**
     * Selected strings in click order for multi-select mode; a string is appended on each checked
     * click, so the list can hold duplicates, and removal drops only the first match.
     */
    private LinkedList<String> mSelectStrings;
    private LabelOnclickImpl baseOnItemClickListener;
    private LabelSingleOnclickImpl singleOnclick;
    /**
     * Copied from the last label passed to onEnvent; initView marks every label single, so after
     * it runs the handlers all see true.
     */
    private boolean mIsSingle = false;

    public LabelAdapter(Context context, List<String> strings) {
        this.mContext = context;
        this.mStrings = strings;
        mSelectStrings = new LinkedList<>();
    }


    @Override
    public void initView(ViewGroup viewGroup) {
        // A null argument keeps the container from a previous call, so initView can be rerun with
        // null to rebuild the same container after mStrings changes.
        if (viewGroup != null) {
            contentView = viewGroup;
        }
        if (contentView != null) {
            contentView.removeAllViews();
        }
        if (!ListUtils.isEmpty(mStrings)) {
            for (int i = 0; i < mStrings.size(); i++) {
                BagroudTextView bagroudTextView = new BagroudTextView(mContext);
                bagroudTextView.setText(mStrings.get(i));
                bagroudTextView.setIsSingle(true);
                bagroudTextView.setSelectColor(mContext.getResources().getColor(R.color.default_font_categary_color));
                bagroudTextView.setUnSelectColor(mContext.getResources().getColor(R.color.sencond_text_color));
                // The index must be in the tag before onEnvent runs, because onEnvent parses it
                // back into the click position.
                bagroudTextView.setTag(i);
                onEnvent(bagroudTextView);
                // Labels from the fourth onward (index 3 and up) start with their text and stroke
                // in the selected colour.
                if (i > 2) {
                    bagroudTextView.setTextContentColor(mContext.getResources().getColor(R.color.default_font_categary_color));
                    bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.default_font_categary_color));
                }
                contentView.addView(bagroudTextView);
            }
        }
        contentView.requestLayout();
    }

    @Override
    public void onItemClickListener(BaseOnItemClickListener onItemClickListener) {
        // The cast accepts only LabelOnclickImpl; any other implementation throws
        // ClassCastException.
        this.baseOnItemClickListener = (LabelOnclickImpl) onItemClickListener;
    }

    @Override
    public void onSingleItemClickListener(BaseOnItemClickListener onItemClickListener) {
        this.singleOnclick = (LabelSingleOnclickImpl) onItemClickListener;
    }

    @Override
    public void onEnvent(View view) {
        if (view != null) {
            BagroudTextView bagroudTextView = (BagroudTextView) view;
            mIsSingle = bagroudTextView.isSingle();
            int position = FormatUtils.strToInt(bagroudTextView.getTag().toString());
            bagroudTextView.setOnClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Nothing happens unless the multi-select listener is set, even in single
                    // mode, and the index still fits inside mStrings.
                    if (baseOnItemClickListener != null && !ListUtils.isEmpty(mStrings) && mStrings.size() > position) {
                        if (mIsSingle) {
                            if (contentView != null) {
                                // Children are matched by position, so container order must match
                                // mStrings order as initView builds it.
                                for (int i = 0; i < contentView.getChildCount(); i++) {
                                    if (i != position) {
                                        BagroudTextView bagroudTextView = (BagroudTextView) contentView.getChildAt(i);
                                        if (bagroudTextView.isCheck()) {
                                            bagroudTextView.setBaseBagroudUnSelectColor();
                                        }
                                    }
                                }
                            }
                            singleOnclick.onItemClick(mStrings.get(position));
                        } else {
                            if (bagroudTextView.isCheck()) {
                                mSelectStrings.add(mStrings.get(position));
                            } else {
                                mSelectStrings.remove(mStrings.get(position));
                            }
                            // Listener errors are caught and printed so a failing callback does
                            // not escape the click handler.
                            try {
                                baseOnItemClickListener.onItemClick(mSelectStrings, bagroudTextView.isCheck(), position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
}
