/*
 * Shows the signed-in user's membership page: name, level, validity date, upgrade progress and a
 * tag cloud of rights. initViews binds the views and click handlers. initRequests loads
 * UserInterestsInfoContent and keeps it, and setDataInfo fills the header and passes the rights
 * list to the adapter, whose tag views go into flowTagView. Tapping an enabled tag opens
 * MemberInviolableRightsActivity with the stored content and the tag's index; the rule text opens
 * an H5 page. onDestroy stops the progress view and the adapter.
 */
package com.lorviren.main.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.Config;
import com.lorviren.common.controller.BaseHttpRequestController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.MembershipGradeItemInfo;
import com.lorviren.common.model.MembershipWebUserInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.model.UserInterestsInfoContent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.view.FlowTagView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.common.utils.UserInfoUtil;
import com.lorviren.main.member.adapter.MembershipRightsAdapter;
import com.lorviren.main.member.view.MembershipPregressView;

import java.util.List;

/**
 * 会员权益
 */
public class MembershipRightsActivity extends BaseActivity {

    private BaseHttpRequestController baseHttpRequestController;

    private ImageView img_back;
    private ImageView icon_head2;
    private TextView tvUserName;
    private TextView tvMembershipGrade;
    private TextView tvMembershipTime;
    private TextView tvMembershipHasNumer;
    private FlowTagView flowTagView;
    private MembershipPregressView membershipPregressView;
    private TextView tvMembershipUpgrade;
    private TextView tvMembershipUpgradeTime;
    private TextView tvMembershipUpgradeRule;
    private TextView tvMembershipUpgradeRuleContent;
    private LinearLayout llMembershipUpgrade;
    /**
     * Builds the tag views from the rights list; it is created in initData, so it exists before
     * the first response arrives.
     */
    private MembershipRightsAdapter adapter;
    /**
     * Rights list from the last response; tag click positions are used as indexes into it.
     */
    private List<MembershipGradeItemInfo> interestsList;
    /**
     * Last successful response, forwarded on tag clicks; null until the request succeeds.
     */
    private UserInterestsInfoContent userInterestsInfoContent;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_membership_rights;
    }

    @Override
    protected void initData() {
        super.initData();
        baseHttpRequestController = new BaseHttpRequestController(this);
        adapter = new MembershipRightsAdapter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        img_back = (ImageView) findViewById(R.id.img_back);
        icon_head2 = (ImageView) findViewById(R.id.img_head);

        tvUserName = (TextView) findViewById(R.id.tv_membership_user_name);
        tvMembershipGrade = (TextView) findViewById(R.id.tv_membership_grade);
        tvMembershipTime = (TextView) findViewById(R.id.tv_membership_time);
        tvMembershipHasNumer = (TextView) findViewById(R.id.tv_membership_has_numer);

        flowTagView = (FlowTagView) findViewById(R.id.flowTagView);

        membershipPregressView = (MembershipPregressView) findViewById(R.id.membershipPregressView);

        tvMembershipUpgrade = (TextView) findViewById(R.id.tv_membership_upgrade);
        tvMembershipUpgradeTime = (TextView) findViewById(R.id.tv_membership_upgrade_time);
        tvMembershipUpgradeRule = (TextView) findViewById(R.id.tv_membership_upgrade_rule);
        tvMembershipUpgradeRuleContent = (TextView) findViewById(R.id.tv_membership_upgrade_rule_content);
        llMembershipUpgrade = (LinearLayout) findViewById(R.id.ll_membership_upgrade);
        // The user name comes from local user info, not from the response.
        tvUserName.setText(UserInfoUtil.getUserName());

        onPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        baseHttpRequestController.queryUserInterestsInfo(new ViewCallBack<UserInterestsInfoContent>() {
            @Override
            public void onSuccess(UserInterestsInfoContent userInterestsInfoContent) throws Exception {
                super.onSuccess(userInterestsInfoContent);
                // Stored before rendering so that tag clicks can pass it on.
                MembershipRightsActivity.this.userInterestsInfoContent = userInterestsInfoContent;
                setDataInfo(userInterestsInfoContent);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToasterManager.showToast(simleMsg.getErrMsg());
            }
        });
    }

    private void setDataInfo(UserInterestsInfoContent userInterestsInfoContent) {
        MembershipWebUserInfo membershipWebUserInfo = userInterestsInfoContent.getWebUserInfo();

        if (membershipWebUserInfo != null) {
            tvMembershipGrade.setText(membershipWebUserInfo.getLevelName());

            membershipWebUserInfo.getNextLevelCode();
            // Dates arrive as counts of seconds and are scaled to milliseconds, so "86400" becomes
            // 86,400,000. A result of 0 or less keeps the permanent-validity text below.
            long memberTime = FormatUtils.strToLong(membershipWebUserInfo.getCurrentLevelDate()) * 1000L;
            long updateNextMemberTime = FormatUtils.strToLong(membershipWebUserInfo.getNextLevelDate()) * 1000L;
            String upgradeLevelNeedAmt = StringUtils.subZeroAndDot(membershipWebUserInfo.getUpgradeLevelNeedAmt());
            String currentLevelOrderAmt = StringUtils.subZeroAndDot(membershipWebUserInfo.getCurrentLevelOrderAmt());
            String nextLevelNeedAmt = StringUtils.subZeroAndDot(membershipWebUserInfo.getNextLevelNeedAmt());
            float nextLevelNeedAmtFloat = FormatUtils.strToFloat(membershipWebUserInfo.getNextLevelNeedAmt());
            String nextLevelName = membershipWebUserInfo.getNextLevelName();

            String memberTimeString = "有效期至永久";
            if (memberTime > 0) {
                memberTimeString = "有效期至" + TimeUtils.getFormatDate(memberTime, "yyyy-MM-dd");
            }
            tvMembershipTime.setText(memberTimeString);

            // A non-empty next level name shows the upgrade views; an empty one hides them and
            // shows only the past-year spend.
            if (!TextUtils.isEmpty(nextLevelName)) {

                flowTagView.setVisibility(View.VISIBLE);
                tvMembershipUpgrade.setVisibility(View.VISIBLE);
                tvMembershipUpgradeRuleContent.setVisibility(View.VISIBLE);

                membershipPregressView.setTextContent(nextLevelNeedAmt, currentLevelOrderAmt);
                String updateNextMemberTimeString = "完成首次消费升级至银卡";
                // A need above 1 switches from the first-consumption message to the amount form.
                // For example, upgradeLevelNeedAmt "1200" and next level name N give 完成用车再消费, then
                // the yuan string, then 1200升级至N. That text is prefixed with a yyyy.MM.dd date and
                // 前 when the next-level date is positive.
                if (nextLevelNeedAmtFloat > 1) {
                    updateNextMemberTimeString = "完成用车再消费" + getResources().getString(R.string.yuan) + upgradeLevelNeedAmt + "升级至" + nextLevelName;
                    if (updateNextMemberTime > 0) {
                        updateNextMemberTimeString = TimeUtils.getFormatDate(updateNextMemberTime, "yyyy.MM.dd") + "前" + updateNextMemberTimeString;
                    }
                }
                tvMembershipUpgradeTime.setText(updateNextMemberTimeString);

            } else {
                flowTagView.setVisibility(View.VISIBLE);
                tvMembershipUpgrade.setVisibility(View.GONE);
                tvMembershipUpgradeRuleContent.setVisibility(View.GONE);
                tvMembershipUpgradeTime.setText("您近一年消费额度为" + getResources().getString(R.string.yuan) + currentLevelOrderAmt);
            }
        }

        // Counts rights whose isEnable is exactly "1"; null items are skipped, and an empty or
        // null list gives 0.
        interestsList = userInterestsInfoContent.getInterestsList();
        int hasNumher = 0;
        MembershipGradeItemInfo gradeItemInfo;
        if (!ListUtils.isEmpty(interestsList)) {
            for (int i = 0; i < interestsList.size(); i++) {
                gradeItemInfo = interestsList.get(i);
                if (gradeItemInfo != null) {
                    boolean isEnable = TextUtils.equals("1", gradeItemInfo.getIsEnable());
                    if (isEnable) {
                        hasNumher = hasNumher + 1;
                    }
                }
            }
        }
        // The count label and the tags are rebuilt on each successful response.
        tvMembershipHasNumer.setText("当前已享" + hasNumher + "项权益");
        flowTagView.setViews(adapter.setModel(interestsList));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void onPress() {
        img_back.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        // Only enabled rights open the detail page; taps on disabled ones do nothing.
        flowTagView.setItemClickListener(new FlowTagView.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                MembershipGradeItemInfo gradeItemInfo = null;
                if (!ListUtils.isEmpty(interestsList)) {
                    // The tag position is used directly as the list index.
                    gradeItemInfo = interestsList.get(position);
                }
                if (gradeItemInfo != null) {
                    boolean isEnable = TextUtils.equals("1", gradeItemInfo.getIsEnable());
                    if (isEnable) {
                        ActivityStartUtils.startMemberInviolableRightsActivity(mActivity, userInterestsInfoContent, position);
                    }
                }

            }
        });

        tvMembershipUpgradeRule.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Opens the H5 page at Config.getUrl_H5() plus "levelRules", titled 等级规则.
                String url = Config.getUrl_H5() + "levelRules";
                ActivityStartUtils.startWebActivity(mActivity, "等级规则", url);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the progress view and the adapter are stopped and their
        // references dropped; the null checks skip either one if it was never created.
        super.onDestroy();
        if (membershipPregressView != null) {
            membershipPregressView.onStop();
            membershipPregressView = null;
        }
        if (adapter != null) {
            adapter.onStop();
            adapter = null;
        }
    }

}
