/*
 * Builds the row of membership-right badges: setModel copies the given item list, creates one
 * BagroudTextView per item with a fixed size, the item title and an icon chosen by position, and
 * returns them in a list that the adapter keeps and reuses. Items whose enable flag is "0" get the
 * lock icon and a grey text colour. Each badge's tag holds its index, which the shared debounced
 * click handler uses to look the item up in the copied list. The handler passes the item to the
 * listener set with setOnClick only when its flag is "1". onStop clears both lists, and the next
 * setModel rebuilds them.
 */
package com.lorviren.main.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lorviren.avisapp.R;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.MembershipGradeContent;
import com.lorviren.common.model.MembershipGradeItemInfo;
import com.lorviren.common.ui.view.BagroudTextView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.main.member.inteface.MembershipGradeItemInteface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MembershipRightsAdapter {


    /**
     * Strong reference read from mWeakReference in the constructor; setModel uses it for every
     * view and resource lookup and builds no badges when it is null.
     */
    private Context mContext;
    private WeakReference<Context> mWeakReference;

    private List<View> mViews;

    private MembershipGradeItemInteface mGradeItemInteface;

    /**
     * Copy of the last list passed to setModel; the click handler indexes into it with the badge
     * tag, so it must stay aligned with mViews.
     */
    List<MembershipGradeItemInfo> interestsList;

    public MembershipRightsAdapter(Context context) {
        // Fields start null in a constructor, so both guards always pass and the context is
        // wrapped and then read straight back.
        if (mWeakReference == null) {
            mWeakReference = new WeakReference<Context>(context);
        }

        if (mContext == null) {
            mContext = mWeakReference.get();
        }

        mViews = new ArrayList<View>();

    }

    public void setOnClick(MembershipGradeItemInteface gradeItemInteface) {
        mGradeItemInteface = gradeItemInteface;
    }


    /**
     * Returns five fixed label and icon pairs, one per loop pass for indices 0 to 4; index 0 has
     * its own label, and indices 1 to 4 share a second label with different icons. Touches neither
     * mViews nor interestsList.
     */
    public List<MembershipGradeContent> getMembershipGradeContents() {
        List<MembershipGradeContent> membershipGradeContents = new ArrayList<>();
        String content = "";
        int drawableId = 0;
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                drawableId = R.drawable.membership_gift_bag_icon;
                content = "会员礼包";
            } else if (i == 1) {
                drawableId = R.drawable.membership_unimpeded_currency;
                content = "畅行币";
            } else if (i == 2) {
                drawableId = R.drawable.birthday_special_icon;
                content = "畅行币";
            } else if (i == 3) {
                drawableId = R.drawable.free_upgrade_icon;
                content = "畅行币";
            } else if (i == 4) {
                drawableId = R.drawable.delay_return_car_icon;
                content = "畅行币";
            } else if (i == 5) {
                drawableId = R.drawable.locking_icon;
                content = "畅行币";
            }

            MembershipGradeContent gradeContent = new MembershipGradeContent(content, drawableId);

            membershipGradeContents.add(gradeContent);
        }
        return membershipGradeContents;
    }


    /**
     * The same mViews instance is cleared and refilled, so a list returned by an earlier call
     * changes too. Null or empty input returns the empty list, and so does a null mContext.
     */
    public List<View> setModel(List<MembershipGradeItemInfo> interestsList) {
        // onStop may have set mViews to null; recreating it lets setModel work after a stop.
        if (mViews == null) {
            mViews = new ArrayList<View>();
        }

        if (!ListUtils.isEmpty(mViews)) {
            mViews.clear();
        }

        // A copy keeps later changes to the caller's list from shifting the indices the click
        // handler uses; null stays null.
        this.interestsList = interestsList == null ? null : new ArrayList<MembershipGradeItemInfo>(interestsList);

        if (ListUtils.isEmpty(interestsList)) {
            return mViews;
        }

        if (mContext != null) {
            BagroudTextView bagroudTextView;
            MembershipGradeItemInfo gradeContent;
            String content = "";
            int drawableId = 0;
            int color = 0;
            String isEnable = "";
            for (int i = 0; i < interestsList.size(); i++) {
                gradeContent = interestsList.get(i);
                bagroudTextView = new BagroudTextView(mContext);
                // Width and height come from dimension resources and are truncated from float
                // pixels to int.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.base_padding_60), (int) mContext.getResources().getDimension(R.dimen.base_padding_40));
                bagroudTextView.setLayoutParams(layoutParams);
                bagroudTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Reset on each pass so a null entry gets empty text and no flag rather than the
                // previous item's values.
                content = "";
                isEnable = "";
                if (gradeContent != null) {
                    content = gradeContent.getTitle();
                    isEnable = gradeContent.getIsEnable();
                }



                bagroudTextView.setTextContent(content);
                bagroudTextView.setTextContentSize((int) mContext.getResources().getDimension(R.dimen.text_size12sp));
                bagroudTextView.setStrokeColor(mContext.getResources().getColor(R.color.white));
                // Set again on each pass because a locked item earlier in the loop overrides it
                // with grey.
                color = mContext.getResources().getColor(R.color.base_membership_head_color);


                // The icon depends only on the position in the list, not on the item's contents.
                if (i == 0) {
                    drawableId = R.drawable.membership_gift_bag_icon;
                } else if (i == 1) {
                    drawableId = R.drawable.membership_unimpeded_currency;
                } else if (i == 2) {
                    drawableId = R.drawable.birthday_special_icon;
                } else if (i == 3) {
                    drawableId = R.drawable.free_upgrade_icon;
                } else if (i == 4) {
                    drawableId = R.drawable.delay_return_car_icon;
                } else if (i == 5) {
                    drawableId = R.drawable.full_tank_oil;
                }

                // disabled rights are shown locked and greyed out
                if (TextUtils.equals("0",isEnable)) {
                    // Only the exact string "0" locks; a null or empty flag keeps the positional
                    // icon.
                    drawableId = R.drawable.locking_icon;
                    color = mContext.getResources().getColor(R.color.gray5);
                }

                bagroudTextView.setTextContentColor(color);
                bagroudTextView.setTopImgDrawable(drawableId);


                // The tag stores the list index, and the click handler parses it back from its
                // string form to find the item.
                bagroudTextView.setTag(i);
                mViews.add(bagroudTextView);
                setOnClick(bagroudTextView);
            }
        }


        return mViews;
    }


    /**
     * One debounced listener per badge; each reads interestsList and mGradeItemInteface when
     * clicked, not when attached.
     */
    private void setOnClick(final View view) {
        view.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                MembershipGradeItemInfo gradeContent = null;
                int pos = FormatUtils.strToInt(v.getTag().toString());

                // After onStop the list is null, so a click on a leftover badge finds no item and
                // returns.
                if (!ListUtils.isEmpty(interestsList)) {
                    gradeContent = interestsList.get(pos);
                }

                if (gradeContent == null) {
                    return;
                }

                try {
                    String isEnable = gradeContent.getIsEnable();

                    // Only items flagged "1" reach the listener; "0", empty or any other value is
                    // ignored.
                    if (TextUtils.equals("1", isEnable)) {
                        if (mGradeItemInteface != null) {
                            // Raw-typed call; onClick declares Exception, which the surrounding
                            // catch logs instead of passing on.
                            mGradeItemInteface.onClick(gradeContent, pos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each list is nulled only when it is non-empty, so an empty list stays allocated; a later
     * setModel recreates mViews if needed.
     */
    public void onStop() {
        if (!ListUtils.isEmpty(mViews)) {
            mViews.clear();
            mViews = null;
        }

        if (!ListUtils.isEmpty(interestsList)) {
            interestsList.clear();
            interestsList = null;
        }
    }
}
