/*
 * Collects a rider's name, area code, mobile and optional email, and returns them to the caller.
 * The fields can also be filled by tapping a row in a paged passenger list or by picking a device
 * contact. initRequests loads page 1 through the presenter, and onEventMainThread applies each
 * PassengerListEvent to the adapter and the refresh/load-more handler. mPage is shared by the two
 * request methods and that handler, which rolls it back when a load-more fails. Confirm validates
 * the fields, sends them back with result code 2000 and finishes.
 */
package com.lorviren.avisapp.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.PassengerAdapter;
import com.lorviren.avisapp.avishome.homemodel.PassengerInfo;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.model.event.PassengerListEvent;
import com.lorviren.common.controller.RefreshAndLoadMoreHandler;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.LoadMoreListView;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;

import java.util.ArrayList;

/**
 * 乘客列表
 */
public class AddRiderActivity extends BaseActivity implements View.OnClickListener{

    private  ImageView iv_back;
    private  TextView  tv_confirm;
    private  ImageView iv_name_clear;
    private  ImageView iv_mobile_clear;
    private  ImageView iv_email_clear;

    private EditText et_name;
    private EditText et_mobile;
    private EditText et_mail;
    private EditText et_areacode;
    private TextView tv_contacts;
    private LinearLayout ll_del;
    private LoadMoreListView lvResult;
    private SwipeRefreshLayout mRefreshLayout;

    private PassengerAdapter adapter;

    /**
     * Page of the last request. refreshData resets it to 1, loadMoreData raises it before asking,
     * and a failed load-more lowers it again.
     */
    private int      mPage = 1;
    private RefreshAndLoadMoreHandler mRlmHandler;


    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Created lazily on first request, so refreshes and load-mores all go through one presenter
     * instance.
     */
    private HttpRequstPerecenter getHttpRequstPerecenter() {
        if (httpRequstPerecenter == null) {
            httpRequstPerecenter = new HttpRequstPerecenter(this);
        }
        return  httpRequstPerecenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_rider;
    }

    @Override
    protected void initData() {
        super.initData();
        // initViews attaches this adapter to the list and the click handlers read from it, so it
        // has to exist before the views are wired.
        adapter = new PassengerAdapter(this,R.layout.list_passenger_item_view);
    }

    @Override
    protected void initViews() {
        super.initViews();

        iv_back       = (ImageView) findViewById(R.id.iv_back);
        tv_confirm    = (TextView)  findViewById(R.id.tv_confirm);

        iv_name_clear    = (ImageView)  findViewById(R.id.iv_name_clear);
        iv_mobile_clear  = (ImageView)  findViewById(R.id.iv_mobile_clear);
        iv_email_clear   = (ImageView)  findViewById(R.id.iv_email_clear);

        et_name     = (EditText)  findViewById(R.id.et_name);
        et_mobile   = (EditText)  findViewById(R.id.et_mobile);
        et_mail     = (EditText)  findViewById(R.id.et_mail);
        et_areacode = (EditText)  findViewById(R.id.et_areacode);

        tv_contacts = (TextView)  findViewById(R.id.tv_contacts);
        ll_del      = (LinearLayout) findViewById(R.id.ll_del);
        lvResult    = (LoadMoreListView) findViewById(R.id.lv_content);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard first so it is not left open over the previous screen
                // after finish().
                imm.hideSoftInputFromWindow(iv_back.getWindowToken(), 0);
                finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name   = et_name.getText().toString().trim();
                String phone  = et_mobile.getText().toString().trim();
                String email  = et_mail.getText().toString().trim();
                String areaCode = et_areacode.getText().toString().trim();
                // Checks run in order, and only the first failing one shows its toast. Email is
                // optional: a blank email skips its format check, while a non-blank one must pass
                // validateEmail.
                if(StringUtils.isBlank(name)){
                    ToasterManager.showToast("请填写姓名");
                } else if(StringUtils.isBlank(areaCode)){
                    ToasterManager.showToast("请填写区号");
                } else if(StringUtils.isBlank(phone) || !PhoneValidator.validateMobile(phone)){
                    ToasterManager.showToast("请填写正确手机号");
                } else if(StringUtils.isNotBlank(email) && !PhoneValidator.validateEmail(email)){
                    //邮箱不为空，且邮箱格式验证失败
                    ToasterManager.showToast("邮箱格式不正确，请重新输入");
                } else {
                    setResult(name, phone, email,areaCode);
                }

            }
        });

        tv_contacts.setOnClickListener(this);

        ll_del.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
               // Empties only the local list; no request is sent, so a later refresh brings the
               // rows back.
               adapter.clear();
            }
        });

        // Binds swipe-to-refresh and scroll-to-end on the list to the listener below, which maps
        // them to refreshData and loadMoreData.
        mRlmHandler = new RefreshAndLoadMoreHandler(mRefreshLayout, lvResult);
        mRlmHandler.setOnRefreshAndLoadMoreListener(mOnRefreshAndLoadMoreListener);

        lvResult.setAdapter(adapter);

        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.i("TTT","ride list onItemClick:" + position);

                // Copies the tapped passenger into the form. A missing area code is replaced by
                // "86", and the cursor is moved to the end of the name.
                PassengerInfo passengerInfo = adapter.getItem(position);
                String areaCode = passengerInfo.getAreaCode();
                if (StringUtils.isBlank(areaCode)){
                    areaCode= "86";
                }
                et_name.setText(passengerInfo.getName());
                et_name.setSelection(et_name.getText().toString().length());

                et_mobile.setText(passengerInfo.getMobile());
                et_mail.setText(passengerInfo.getEmail());
                et_areacode.setText(areaCode);

            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text. A clear-button click sets
                // "", which fires this watcher again and hides the icon.
                if (et_name.length() >=1){
                    iv_name_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_name_clear.setVisibility(View.GONE);
                }
            }
        });


        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_mobile.length() >=1){
                    iv_mobile_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_mobile_clear.setVisibility(View.GONE);
                }
            }
        });


        et_mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_mail.length() >=1){
                    iv_email_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_email_clear.setVisibility(View.GONE);
                }
            }
        });

        iv_name_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setText("");
            }
        });

        iv_mobile_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_mobile.setText("");
            }
        });

        iv_email_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_mail.setText("");
            }
        });

        // Prefills from the launch intent using the same keys setResult writes. The area code is
        // replaced only when the extra is non-blank, so otherwise the field keeps its layout
        // value.
        Intent intent = getIntent();
        et_name.setText(intent.getStringExtra("name"));

        et_name.setSelection(et_name.getText().toString().length());
        et_mobile.setText(intent.getStringExtra("phone"));
        et_mail.setText(intent.getStringExtra("email"));
        if (StringUtils.isNotBlank(intent.getStringExtra("areaCode"))){
            et_areacode.setText(intent.getStringExtra("areaCode"));
        }

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // First load on screen start always asks for page 1.
        refreshData();
    }

    //监听刷新
    private RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener mOnRefreshAndLoadMoreListener = new RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMore() {
            loadMoreData();
        }
    };

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Increments before the request; if the response fails, onEventMainThread undoes this so
        // the same page is requested again.
        mPage += 1;
        getHttpRequstPerecenter().queryPassenger(mPage + "");
    }

    /**
     * 刷新
     */
    public void refreshData() {
        mPage = 1;
        getHttpRequstPerecenter().queryPassenger(mPage + "");
    }

    /**
     * 乘客列表返回
     *
     * @param e
     */
    public void onEventMainThread(PassengerListEvent e) {
        // Every response stops the refresh spinner. A successful empty refresh clears the list. A
        // successful empty load-more leaves the rows as they are and only calls
        // onLoadFinish(false).
        if (e.isSuccess()) {
            mRlmHandler.setRefreshing(false);
            ArrayList<PassengerInfo> data = e.getList();
            if (ListUtils.isEmpty(data)) {
                if (e.isRefresh()) {
                    data = new ArrayList<PassengerInfo>();
                    adapter.rawUpdate(data);
                    mRlmHandler.onLoadFinish(true);
                    mRlmHandler.getLmlv().setShowIsNoData(false);
                } else {
                    mRlmHandler.onLoadFinish(false);
                }

            } else {
                if (e.isRefresh()) {
                    // A refresh with data resets the load-more state, sets mPage back to 1 and
                    // replaces the rows. A load-more with data appends its rows instead.
                    mRlmHandler.getLmlv().resetLoadMore();
                    mPage = 1;
                    adapter.update(data);
                } else {
                    adapter.appendData(data);
                }
                mRlmHandler.onLoadFinish(true);
                mRlmHandler.getLmlv().setShowIsNoData(false);
            }
        } else {
            mRlmHandler.setRefreshing(false);
            // Undoes the increment from loadMoreData. For example, if the request for page 3
            // fails, mPage returns to 2, so the next load-more asks for 3 again. A refresh leaves
            // mPage at 1.
            if (!e.isRefresh() && mPage > 1) {
                mPage -= 1;
            }
            mRlmHandler.onLoadFailed();
            ToasterManager.showToast(e.getMsg());
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_contacts) {
            // Asks for the contacts permission. Once it is granted, the contact picker opens with
            // request code 20, the same code onActivityResult checks.
            String[] permissions = new String[1];
            permissions[0] = "android.permission.READ_CONTACTS";
            PermissionUtil.requestPermisions(AddRiderActivity.this, 1, permissions, new PermissionUtil.RequestPermissionListener() {
                @Override
                public void onRequestPermissionSuccess() {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI),
                            20);

                }
                @Override
                public void onRequestPermissionFail(int[] grantResults) {
                    ToasterManager.showToast("请同意通讯录权限,或者到设置里面打开");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful return from the contact picker started with request code 20.
        if(resultCode == RESULT_OK && requestCode == 20) {


            try {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // Reads the picked contact's _ID, then queries every phone row that has that
                // contact ID.
                Cursor cursor = this.managedQuery(contactData, null, null, null,
                        null);
                cursor.moveToFirst();

                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                //取得电话号码(可能存在多个号码)
                Cursor phone = reContentResolverol
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + " = ?", new String[]{contactId}, null);
                try {
                // Each phone row overwrites the fields, so the last row with a non-blank value
                // wins. For a contact with two numbers, the second one ends up in the mobile
                // field.
                while (phone.moveToNext()) {
                    String name = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String usernumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (StringUtils.isNotBlank(name)){
                        et_name.setText(name);
                        et_name.setSelection(et_name.getText().toString().length());

                    }

                    if (StringUtils.isNotBlank(usernumber)){
                        // Removes spaces, then a leading "+86", then a leading "86". For example,
                        // "+86 138 0000 0000" becomes "+8613800000000" and then "13800000000". The
                        // area code field is not changed.
                        usernumber = usernumber.replace(" ","");
                        if (usernumber.startsWith("+86")){
                            usernumber = usernumber.substring(3);
                        }

                        if (usernumber.startsWith("86")){
                            usernumber = usernumber.substring(2);
                        }

                        et_mobile.setText(usernumber);
                    }

                }
                } finally {
                    // The phone cursor is closed even if reading a row throws. Any exception, such
                    // as a null result intent, is printed and ignored, and fields already set keep
                    // their values.
                    phone.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard, returns the four values under the keys that initViews reads, and
     * finishes. The caller must check result code 2000, not RESULT_OK.
     */
    private void setResult(String name, String phone, String email,String areaCode) {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_confirm.getWindowToken(), 0);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("areaCode",areaCode);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        setResult(2000, intent);
        finish();
    }
}
