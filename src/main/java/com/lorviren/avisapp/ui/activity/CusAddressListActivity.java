/*
 * Shows the user's saved addresses in a swipeable list with pull-to-refresh, lets the user add one
 * through the address picker, and deletes one after a confirmation dialog. refreshData reloads the
 * list on every onResume, on pull-to-refresh and after a successful delete, but only when an
 * authorization value is stored. The list arrives as a CusAddressListEvent and fills the adapter.
 * openedList records rows whose swipe menu opened, so clearAllClose can animate them shut before
 * another row opens, on a front-view tap, or before a reload. The adapter calls back into
 * onDeleteInfoClick, which opens the delete dialog.
 */
package com.lorviren.avisapp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.adapter.CusAddressListAdapter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.avisapp.model.event.DelCusAdressEvent;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.ui.widget.swipelistview.SwipeListView;
import com.lorviren.common.ui.widget.swipelistview.SwipeListViewListener;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CusAddressListActivity extends BaseActivity implements CusAddressListAdapter.onDeleteInfoListener {
    private ImageView iv_back;
    private Button btn_addAddress;
    private SwipeListView lvResult;
    private SwipeRefreshLayout mRefreshLayout;
    private ArrayList<CusAddressListResponse.Content> data;
    private CusAddressListAdapter mAdapter;
    private MainLogic mLogic;
    /**
     * Holds the positions of opened swipe rows as strings; clearAllClose parses them back into
     * ints and empties the list.
     */
    private ArrayList<String> openedList = new ArrayList<>();
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cusaddresslist;
    }

    private MainLogic getMainLogic() {
        if (mLogic == null) {
            mLogic = new MainLogic(this);
        }
        return mLogic;
    }

    @Override
    protected void initData() {
        super.initData();
        InfoExtra extra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (extra != null) {
            // An empty first entry maps to "0" so parseInt does not throw. type stays 0 when the
            // extra is absent, and a non-numeric entry throws NumberFormatException.
            type = Integer.parseInt(TextUtils.isEmpty(extra.getInfo()[0]) ? "0" : extra.getInfo()[0]);
        }
        getMainLogic();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        lvResult = (SwipeListView) findViewById(R.id.listView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        btn_addAddress = (Button) findViewById(R.id.btn_addAddress);
        btn_addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Request code 100 tags the picker's result. Whatever the picker returns, onResume
                // reloads the list when this screen comes back.
                ActivityStartUtils.startSelectAddressActivity(CusAddressListActivity.this, "添加常用地址", 100);
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
                R.color.refresh_color5);

        mRefreshLayout.setOnRefreshListener(refreshListener);
        // Links the list to the refresh layout, and the adapter is created with this activity as
        // its delete/item listener.
        lvResult.setSwipeRefreshLayout(mRefreshLayout);
        mAdapter = new CusAddressListAdapter(this, R.layout.item_cusadress,this);
        lvResult.setAdapter(mAdapter);
        SwipeLvInit();
    }

    private void SwipeLvInit() {
       lvResult.setChoiceMode(0);

        lvResult.setSwipeListViewListener(swipeListener);

        lvResult.setLongClickable(false);
        // The offset is the screen width minus 22 times the eight_dp dimension. For example, a
        // 1080 px screen with eight_dp at 24 px gives 1080 - 24*11*2 = 552 px.
        lvResult.setOffsetLeft(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset
                (ResourceUtils.getIdByName(mActivity, "dimen", "eight_dp")) * 11 * 2);

        lvResult.setSwipeOpenOnLongPress(false);
        lvResult.setFocusable(true);

        lvResult.requestFocus();
    }


    /**
     * 关闭所有已打开的侧滑菜单
     */
    public void clearAllClose() {
        if (openedList != null) {
            // Each recorded position is closed with animation, and the list is then cleared so the
            // same rows are not closed again later.
            for (int i = 0; i < openedList.size(); i++) {
                if (lvResult != null) {
                    lvResult.closeAnimate(Integer.parseInt(openedList.get(i)));
                }
            }
            openedList.clear();
        }
    }

    private SwipeListViewListener swipeListener = new SwipeListViewListener() {
        @Override
        public void onOpened(int position, boolean toRight) {
            // The position is stored as text and later read back by clearAllClose.
            openedList.add(position + "");
        }

        @Override
        public void onClosed(int position, boolean fromRight) {

        }

        @Override
        public void onListChanged() {

        }

        @Override
        public void onMove(int position, float x) {

        }

        @Override
        public void onStartOpen(int position, int action, boolean right) {
            // Shuts every row recorded as open before this one opens, so earlier menus close
            // first.
            clearAllClose();
        }

        @Override
        public void onStartClose(int position, boolean right) {

        }

        @Override
        public void onClickFrontView(int position) {
            // Any exception from closing rows is printed and swallowed, so a tap on a row's front
            // view does not crash the screen.
            try {
                clearAllClose();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClickBackView(int position) {
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            // After rows are dismissed, the adapter is told to redraw from its current data.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public int onChangeSwipeMode(int position) {
            return -1;
        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {

        }

        @Override
        public void onChoiceStarted() {

        }

        @Override
        public void onChoiceEnded() {

        }

        @Override
        public void onFirstListItem() {

        }

        @Override
        public void onLastListItem() {

        }
    };

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };


    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Builds a two-button dialog for the given address uid. The left button only closes it; the
     * right button sends the delete and then closes it.
     */
    private void showDeladdressDialog(final String uid) {
        final AutoDialog autoDialog = new AutoDialog(this);
        autoDialog.setTitle("");
        autoDialog.setContent("是否删除该地址?");
        autoDialog.setLeftText("取消");
        autoDialog.setRightText("确定");
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
            }

            @Override
            public void onRightClick() {
                Logger.i("TTT", "uid:" + uid);
                // The delete result returns as a DelCusAdressEvent, which reloads the list on
                // success. The dialog closes right away, without waiting for that result.
                getMainLogic().delCusAddressList(uid);
                autoDialog.toggleShow();
            }
        });
        // toggleShow both opens the dialog here and closes it in the button handlers.
        autoDialog.toggleShow();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Without a stored authorization, no request is sent and open rows are left as they are.
        if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            clearAllClose();
            getMainLogic().requestCusAddressList();
        }
    }

    public void onEventMainThread(CusAddressListEvent event) {
        if (event.isSuccess()) {
            // The refresh spinner is stopped in both branches, so a pull-to-refresh always ends
            // once a result arrives.
            mRefreshLayout.setRefreshing(false);

            data = event.getContent();
            // An empty or missing list clears the adapter, so deleting the last address empties
            // the screen instead of leaving stale rows.
            if (ListUtils.isEmpty(data)) {
                mAdapter.clear();
            } else {
                mAdapter.update(data);
            }
        } else {
            mRefreshLayout.setRefreshing(false);
            ToasterManager.showToast(event.getMsg());
        }
    }

    /**
     * Only a successful delete triggers a reload; failures produce no reaction on this screen.
     */
    public void onEventMainThread(DelCusAdressEvent event) {
        if (event.isSuccess()) {
            refreshData();
        }
    }


    @Override
    public void onDeleteInfoClick(CusAddressListResponse.Content content) {
        // Passes only the row's uid to the confirmation dialog, and deletion waits for the user to
        // confirm.
        showDeladdressDialog(content.getUid());
    }

    /**
     * Tapping a row's item does nothing on this screen.
     */
    @Override
    public void onItemClick(CusAddressListResponse.Content content) {
    }
}
