/*
 * Renders one membership level card: a title area with an icon and a level name, and an info area
 * filled with MemberInviolableRightsInView rows. setStrings supplies the level names, and
 * setSelectAndType stores the selection flag and level number and restyles the backgrounds, icon
 * and name from them. addInView or addInView2 then rebuild the info rows. Rows read isSelect when
 * they are created, so setSelectAndType should run before the add methods, and a later change of
 * selection does not recolour rows already added.
 */
package com.lorviren.main.member.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.model.LevelList;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class MemberInviolableRightsView extends RelativeLayout {


    /**
     * 1-4  4个级别的
     */
    private int type = 1;

    /**
     * 是否被选中
     */
    private boolean isSelect;

    private Context context;
    private LinearLayout ll_members_title;
    private ImageView iv_members;
    private TextView tv_members;
    private LinearLayout ll_members_info;

    /**
     * Level names indexed by type - 1; ignored unless there are at least four entries.
     */
    private String[] strings;

    public MemberInviolableRightsView(Context context) {
        this(context, null);
    }

    public MemberInviolableRightsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberInviolableRightsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_inviolable_rights, this, true);
        ll_members_title = (LinearLayout) view.findViewById(R.id.ll_members_title);
        iv_members = (ImageView) view.findViewById(R.id.iv_members);
        tv_members = (TextView) view.findViewById(R.id.tv_members);
        ll_members_info = (LinearLayout) view.findViewById(R.id.ll_members_info);
    }

    /**
     * 设置这四个级别的名称
     */
    public void setStrings(String[] strings) {
        this.strings = strings;
    }


    /**
     * Call after setStrings, because the level name is read only here. Example: select false and
     * type 3 give the unselected backgrounds, strings[2] in the normal colour and the member_3
     * icon.
     */
    public void setSelectAndType(boolean select, int type) {
        this.isSelect = select;
        this.type = type;

        setLL_members_title_bg();
        setLL_members_info_bg();
        setIvTv_members();
    }

    /**
     * 设置级别的背景和选中或者未选中
     */
    private void setLL_members_title_bg() {
        if (isSelect) {
            if (ll_members_title != null) {
                ll_members_title.setBackground(ResourceUtils.getDrawable(R.drawable.item_inviolable_rights_select_bg));
            }
        } else {
            if (ll_members_title != null) {
                ll_members_title.setBackground(ResourceUtils.getDrawable(R.drawable.item_inviolable_rights_bg));
            }
        }
    }

    /**
     * 设置权益的背景和选中或者未选中
     */
    private void setLL_members_info_bg() {
        if (isSelect) {
            if (ll_members_info != null) {
                ll_members_info.setBackground(ResourceUtils.getDrawable(R.drawable.item_inviolable_rights_select_bg2));
            }
        } else {
            if (ll_members_info != null) {
                ll_members_info.setBackground(ResourceUtils.getDrawable(R.drawable.item_inviolable_rights_bg2));
            }
        }
    }

    /**
     * 设置每个级别icon 画的图片和颜色
     */
    private void setIvTv_members() {
        // With no names or fewer than four, the label text and colour stay as they were, but the
        // icon below is still updated.
        if (strings != null && strings.length >= 4) {
            if (isSelect) {
                if (tv_members != null) {
                    // Both branches show the same name and differ only in colour, which is white
                    // when selected.
                    tv_members.setText(strings[type - 1]);
                    tv_members.setTextColor(ResourceUtils.getColor(R.color.white));
                }

            } else {
                if (tv_members != null) {
                    tv_members.setText(strings[type - 1]);
                    tv_members.setTextColor(ResourceUtils.getColor(R.color.memberright_));
                }
            }
        }

        // Every selected level uses the same member_select icon; only unselected levels get their
        // own numbered icon.
        switch (type) {
            case 1:
                if (isSelect) {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_select);
                    }
                } else {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_1);
                    }
                }
                break;
            case 2:
                if (isSelect) {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_select);
                    }
                } else {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_2);
                    }
                }
                break;
            case 3:
                if (isSelect) {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_select);
                    }
                } else {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_3);
                    }
                }
                break;
            case 4:
                if (isSelect) {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_select);
                    }
                } else {
                    if (iv_members != null) {
                        iv_members.setImageResource(R.drawable.member_4);
                    }
                }
                break;
            // Any other type leaves the previous image in place.
            default:
                break;
        }
    }

    /**
     * 处理权益
     */
    public void addInView(ArrayList<LevelList> levelList) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay
        // visible.
        if (ll_members_info == null) {
            return;
        }
        if (ListUtils.isEmpty(levelList)) {
            return;
        }

        ll_members_info.removeAllViews();

        // One row per level entry showing its title and value; selectUI(true) hides the info line,
        // so setTvColor2 here only colours a hidden view.
        for (int i = 0; i < levelList.size(); i++) {
            MemberInviolableRightsInView inView = new MemberInviolableRightsInView(context);
            inView.setTv_name(levelList.get(i).getTitle());
            inView.setTv_amt(levelList.get(i).getValue());

            inView.setTvColor(isSelect);
            inView.setTvColor2(isSelect);
            inView.selectUI(true);

            ll_members_info.addView(inView);
        }
    }

    /**
     * 处理权益2
     */
    public void addInView2(String levelTotalCount, String levelRemainCount) {
        // Unlike addInView, this removes the old rows before it checks its inputs. If both values
        // are blank it adds a single row with fixed placeholder text; otherwise it adds one row
        // per non-blank value, so at most two rows.
        if (ll_members_info == null) {
            return;
        }

        ll_members_info.removeAllViews();


        if (StringUtils.isBlank(levelTotalCount) && StringUtils.isBlank(levelRemainCount)) {
            MemberInviolableRightsInView inView = new MemberInviolableRightsInView(context);
            inView.setTv_infos("无");
            inView.setTvColor(isSelect);
            inView.setTvColor2(isSelect);
            inView.selectUI(false);
            ll_members_info.addView(inView);
            return;
        }

        if (StringUtils.isNotBlank(levelTotalCount)) {
            MemberInviolableRightsInView inView = new MemberInviolableRightsInView(context);
            inView.setTv_infos(levelTotalCount);
            inView.setTvColor(isSelect);
            inView.setTvColor2(isSelect);
            inView.selectUI(false);
            ll_members_info.addView(inView);
        }

        if (StringUtils.isNotBlank(levelRemainCount)) {
            MemberInviolableRightsInView inView = new MemberInviolableRightsInView(context);
            // The remaining count is wrapped in a fixed prefix and suffix, while the total count
            // above is shown as given.
            inView.setTv_infos("剩余可用：" + levelRemainCount + "次");
            inView.setTvColor(isSelect);
            inView.setTvColor2(isSelect);
            inView.selectUI(false);
            ll_members_info.addView(inView);
        }
    }


}
