/*
 * Shows the member's rights as a horizontal cover flow of six images, with four level views
 * (member1 to member4) below it. initData reads the start position and the user's level code from
 * the intent and measures the screen width in dp. initViews picks one of two layouts by that width
 * and highlights the view that matches the level code. initRequests fetches the rights catalogue
 * into queryInterestsContent and infos, then selects the start position. Each selection change
 * runs refreshFlows, which reads the selected entry's interestsList, sorts it by level code and
 * fills the four views.
 */
package com.lorviren.main.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.Config;
import com.lorviren.common.controller.BaseHttpRequestController;
import com.lorviren.common.model.InterestsList;
import com.lorviren.common.model.LevelList;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.model.UserInterestsInfoContent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.main.member.adapter.FancyCoverFlowSampleAdapter;
import com.lorviren.main.member.fancycoverflow.FancyCoverFlow;
import com.lorviren.main.member.view.MemberInviolableRightsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员不可侵犯权益
 */
public class MemberInviolableRightsActivity extends BaseActivity {
    private BaseHttpRequestController baseHttpRequestController;
    private BaseTitleLayout title;
    private FancyCoverFlow fancyCoverFlow;
    private FancyCoverFlowSampleAdapter adapter = null;
    /**
     * Six cover images handed to the adapter; an index selected in the flow is also used as the
     * index into queryInterestsContent and infos.
     */
    private int[] drawableId = {R.drawable.member_flow1, R.drawable.member_flow2, R.drawable.member_flow3, R.drawable.member_flow4, R.drawable.member_flow5, R.drawable.member_flow6};
    private TextView tv_infos;
    private MemberInviolableRightsView member1;
    private MemberInviolableRightsView member2;
    private MemberInviolableRightsView member3;
    private MemberInviolableRightsView member4;
    /**
     * Titles of the "content" entries in response order, filled by initRequests; null until the
     * request succeeds.
     */
    private String[] infos = null;
    /**
     * Raw "content" array of the rights response, read by refreshFlows at the selected index; null
     * until the request succeeds.
     */
    private JSONArray queryInterestsContent = null;
    private LinearLayout ll_tips;
    private LinearLayout ll1;
    private LinearLayout ll111;
    private LinearLayout ll2;
    private LinearLayout ll222;

    /**
     * Screen width in dp, set in initData and compared in initViews to choose the layout variant.
     */
    private int width;
    /**
     * Start index from the "position" intent extra (0 when absent), applied to the flow once the
     * response arrives.
     */
    private int position;
    /**
     * Level code of the current user, taken from the intent's UserInterestsInfoContent; it decides
     * which of the four views is highlighted.
     */
    private String levelCode;

    public int getLayoutResId() {
        return R.layout.activity_member_inviolable_rights;
    }

    protected void initData() {
        super.initData();

        position = getIntent().getIntExtra("position", 0);
        UserInterestsInfoContent userInterestsInfoContent = getIntent().getParcelableExtra("userInterestsInfoContent");
        levelCode = userInterestsInfoContent.getWebUserInfo().getLevelCode();
        // A blank code or the literal "80500001" calls finish() on the activity.
        if (StringUtils.isBlank(levelCode) || levelCode.equals("80500001")) {
            finish();
        }
        baseHttpRequestController = new BaseHttpRequestController(this);

        //两个View占的宽度不一样，先获取宽度
        width = ScreenUtils.pxToDp(this, ScreenUtils.getScreenWidth(this));
        Logger.i("TTT", "width:" + width + "dp");
    }

    protected void initViews() {
        super.initViews();

        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("会员权益");

        initFlow();

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll111 = (LinearLayout) findViewById(R.id.ll111);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll222 = (LinearLayout) findViewById(R.id.ll222);
        // At 375 dp or wider the ll1/ll2 containers and the member1 to member4 views are used;
        // narrower screens show ll111/ll222 and bind member111 to member444 instead, so the four
        // fields point at the visible set.
        if (width >= 375) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll111.setVisibility(View.GONE);
            ll222.setVisibility(View.GONE);
            member1 = (MemberInviolableRightsView) findViewById(R.id.member1);
            member2 = (MemberInviolableRightsView) findViewById(R.id.member2);
            member3 = (MemberInviolableRightsView) findViewById(R.id.member3);
            member4 = (MemberInviolableRightsView) findViewById(R.id.member4);
        }else{
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll111.setVisibility(View.VISIBLE);
            ll222.setVisibility(View.VISIBLE);
            member1 = (MemberInviolableRightsView) findViewById(R.id.member111);
            member2 = (MemberInviolableRightsView) findViewById(R.id.member222);
            member3 = (MemberInviolableRightsView) findViewById(R.id.member333);
            member4 = (MemberInviolableRightsView) findViewById(R.id.member444);
        }

        // Highlights the level right away from levelCode; refreshFlows calls this again after it
        // replaces the views' strings.
        refreshMember4();

        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
        ll_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the H5 page at Config.getUrl_H5() plus "memberRights", titled 会员权益.
                String url = Config.getUrl_H5() + "memberRights";
                ActivityStartUtils.startWebActivity(mActivity, "会员权益", url);
            }
        });

    }

    /**
     * Marks one of the four views as selected by levelCode and passes types 1 to 4 in order. Codes
     * "80500001" and "80500002" both select member1, and a code that matches none of the branches
     * leaves the views as they were. Example: "80500004" selects member3 only.
     */
    private void refreshMember4() {
        if (levelCode == null) {
            return;
        }
        if (levelCode.equals("80500001") || levelCode.equals("80500002")) {
            member1.setSelectAndType(true, 1);
            member2.setSelectAndType(false, 2);
            member3.setSelectAndType(false, 3);
            member4.setSelectAndType(false, 4);
        } else if (levelCode.equals("80500003")) {
            member1.setSelectAndType(false, 1);
            member2.setSelectAndType(true, 2);
            member3.setSelectAndType(false, 3);
            member4.setSelectAndType(false, 4);
        } else if (levelCode.equals("80500004")) {
            member1.setSelectAndType(false, 1);
            member2.setSelectAndType(false, 2);
            member3.setSelectAndType(true, 3);
            member4.setSelectAndType(false, 4);
        } else if (levelCode.equals("80500005")) {
            member1.setSelectAndType(false, 1);
            member2.setSelectAndType(false, 2);
            member3.setSelectAndType(false, 3);
            member4.setSelectAndType(true, 4);
        }
    }

    /**
     * False until the first selection arrives. Only that first onItemSelected defers refreshFlows
     * by 300 ms; later selections run it at once.
     */
    private boolean isFirstDelay = false;

    private void initFlow() {
        tv_infos = (TextView) findViewById(R.id.tv_infos);
        fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.main_gallery);
        fancyCoverFlow.dp2px();
        adapter = new FancyCoverFlowSampleAdapter(this, drawableId);
        fancyCoverFlow.setAdapter(adapter);
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
            }
        });
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {
                VdsAgent.onItemSelected(this, adapterView, view, position, l);
                Logger.i("TTT", "onItemSelected-------->" + position);
                // The final position parameter shadows the field and is captured by the delayed
                // Runnable, so the deferred refresh uses the index selected at that moment.
                if (!isFirstDelay) {
                    isFirstDelay = true;
                    fancyCoverFlow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshFlows(position);
                        }
                    }, 300);
                } else {
                    refreshFlows(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    protected void initRequests() {
        super.initRequests();
        // queryInterests2 hands back the raw JSON string, so it is parsed by hand here.
        baseHttpRequestController.queryInterests2(new ViewCallBack<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                super.onSuccess(response);
                try {
                    JSONObject reponse = new JSONObject(response.toString());
                    queryInterestsContent = reponse.optJSONArray("content");
                    if (queryInterestsContent != null) {
                        // Holds one title per entry; an entry without "title" gives optString's
                        // empty string.
                        infos = new String[queryInterestsContent.length()];
                        for (int i = 0; i < queryInterestsContent.length(); i++) {
                            JSONObject ob = new JSONObject(queryInterestsContent.get(i).toString());
                            infos[i] = ob.optString("title");
                        }
                        // Once the titles exist, the adapter is refreshed and the flow is moved to
                        // the intent's start index; the selection listener set in initFlow then
                        // renders that entry.
                        adapter.notifyDataSetChanged();
                        fancyCoverFlow.setSelection(position);
                        Logger.i("TTT", "fancyCoverFlow.setSelection(position)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToasterManager.showToast(simleMsg.getErrMsg());
            }
        });
    }

    /**
     * 刷新4个可滑动的View的权益位置
     */
    private void refreshFlows(int position) {
        // The title is shown only when at least six titles were received, which is the number of
        // cover images.
        if (infos != null && infos.length >= 6) {
            tv_infos.setText(infos[position]);
        }
        try {
            // A missing array, an index past its end or an entry without "interestsList" throws
            // here and lands in the catch below, leaving the views unchanged.
            JSONObject ob = new JSONObject(queryInterestsContent.get(position).toString());
            JSONArray ja = ob.getJSONArray("interestsList");
            if (!TextUtils.isEmpty(ja.toString())) {
                ArrayList<InterestsList> interestsList = new Gson().fromJson(ja.toString(), new TypeToken<List<InterestsList>>() {
                }.getType());
                if (!ListUtils.isEmpty(interestsList)) {
                    // Sorts ascending by levelCode read as a number, not as text: codes "2" and
                    // "10" sort as 2 then 10, where string order would put "10" first.
                    Collections.sort(interestsList, new Comparator<InterestsList>() {
                        @Override
                        public int compare(InterestsList interestsList, InterestsList t1) {
                            return (FormatUtils.strToDouble(interestsList.getLevelCode()) > FormatUtils.strToDouble(t1.getLevelCode())) ? 1 : ((FormatUtils.strToDouble(interestsList.getLevelCode()) == FormatUtils.strToDouble(t1.getLevelCode())) ? 0 : -1);
                        }
                    });

                    // Names of the first four sorted levels, shared by all four views; with fewer
                    // than four levels the remaining slots stay null.
                    String[] sss = new String[4];
                    for (int i = 0; i < interestsList.size() && i < sss.length; i++) {
                        sss[i] = interestsList.get(i).getLevelName();
                    }
                    member1.setStrings(sss);
                    member2.setStrings(sss);
                    member3.setStrings(sss);
                    member4.setStrings(sss);
                    // Reapplies the highlight after setStrings.
                    refreshMember4();

                    // Sorted index i feeds member1 to member4 in turn; entries past the fourth are
                    // only logged.
                    for (int i = 0; i < interestsList.size(); i++) {
                        Logger.i("TTT", interestsList.get(i).getLevelCode() + ",,,," + interestsList.get(i).getLevelName());
                        // A non-empty levelList is drawn as a list with addInView; otherwise
                        // addInView2 shows that level's total and remaining counts.
                        if (!ListUtils.isEmpty(interestsList.get(i).getLevelList())) {
                            if (i == 0) {
                                member1.addInView(interestsList.get(i).getLevelList());
                            } else if (i == 1) {
                                member2.addInView(interestsList.get(i).getLevelList());
                            } else if (i == 2) {
                                member3.addInView(interestsList.get(i).getLevelList());
                            } else if (i == 3) {
                                member4.addInView(interestsList.get(i).getLevelList());
                            }

                            for (int j = 0; j < interestsList.get(i).getLevelList().size(); j++) {
                                Logger.i("TTT", interestsList.get(i).getLevelList().get(j).toString());
                            }
                        } else {
                            Logger.i("TTT", interestsList.get(i).getLevelTotalCount() + ":::" + interestsList.get(i).getLevelRemainCount());
                            if (i == 0) {
                                member1.addInView2(interestsList.get(i).getLevelTotalCount(), interestsList.get(i).getLevelRemainCount());
                            } else if (i == 1) {
                                member2.addInView2(interestsList.get(i).getLevelTotalCount(), interestsList.get(i).getLevelRemainCount());
                            } else if (i == 2) {
                                member3.addInView2(interestsList.get(i).getLevelTotalCount(), interestsList.get(i).getLevelRemainCount());
                            } else if (i == 3) {
                                member4.addInView2(interestsList.get(i).getLevelTotalCount(), interestsList.get(i).getLevelRemainCount());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
