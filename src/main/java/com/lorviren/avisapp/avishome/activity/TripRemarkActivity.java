/*
 * Lets the user edit a trip remark and submit it. initData reads the "remark" extra into a field.
 * initViews binds the views, prefills the edit field and opens the keyboard, and a text watcher
 * enables the confirm button only once the weighted text length reaches 20. Confirming passes the
 * text to OrderConfirmPreceter.commitRemark. On success the keyboard closes and the activity
 * finishes with result code 2001, carrying the field text under "remark"; on failure the error
 * message is shown in a toast. The back icon closes the keyboard and finishes without setting a
 * result.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ResourceUtils;

/*
行程备注界面;
 */
public class TripRemarkActivity extends BaseActivity {
    private EditText et_remark;
    private TextView tv_confirm;
    private ImageView iv_back;
    /**
     * Remark handed in by the caller; after initData it is never null, because a missing or empty
     * extra becomes "".
     */
    private String remark;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_trip_remark;
    }

    @Override
    protected void initData() {
        super.initData();
        remark=TextUtils.isEmpty(getIntent().getStringExtra("remark"))?"":getIntent().getStringExtra("remark");
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard that initViews forced open, so it does not stay up once
                // this screen finishes.
                InputMethodManagerUtils.closeInputMethod(TripRemarkActivity.this);
                finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the submitted text is whatever is shown,
                // prefilled remark included.
                String remark = et_remark.getText().toString();
                commitRemark(remark);
            }
        });
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 单个字节字符的个数
                int charLengthLetter = 0;
                // Counts characters from the range in Reg; the count is doubled after the loop, so
                // each such character weighs 2 against the threshold.
                int charLengthChinese = 0;
                try {
                    for (int i = 0; i < s.length(); i++) {
                        char temp = s.charAt(i);
                        // Only ASCII letters and digits count here; spaces, punctuation and any
                        // other symbol add nothing to the weighted length.
                        if ((temp >= 'a' && temp <= 'z') || (temp >= 'A' && temp <= 'Z') || (temp >= '0' && temp <= '9')) {
                            charLengthLetter++;
                        }
                    }
                    // Matches a string of exactly one character from that range, so it is applied
                    // to one character at a time below.
                    String Reg = "^[\u4E00-\u9FA5]{1}$";
                    //遍历所有字符串，判断每一个字符串是否与中文的正则相匹配，从而确定中文字符的个数
                    for (int i = 0; i < s.length(); i++) {
                        String sub = Character.toString(s.charAt(i));
                        if (sub.matches(Reg)) {
                            charLengthChinese++;
                        }
                    }
                    // Doubling happens once, after counting, so the total is letters plus twice
                    // the ranged characters.
                    charLengthChinese = charLengthChinese * 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 10 ranged characters give 10*2 = 20 and enable confirm, 19 letters give 19 and
                // keep it disabled, and 5 ranged characters plus 10 digits give 10+10 = 20 and
                // enable it.
                if (charLengthLetter + charLengthChinese >= 20) {
                    tv_confirm.setTextColor(ResourceUtils.getColor(R.color.black));
                    tv_confirm.setEnabled(true);
                } else {
                    tv_confirm.setTextColor(ResourceUtils.getColor(R.color.button_color_gray));
                    tv_confirm.setEnabled(false);
                }
            }
        });
        // The watcher is already attached, so setting the prefilled remark runs afterTextChanged
        // and sets confirm's state for it; an empty remark leaves confirm disabled.
        et_remark.setText(remark);
        // Places the cursor after the prefilled text so typing appends to it.
        et_remark.setSelection(et_remark.getText().toString().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        et_remark.requestFocus();
        // Focus is requested first so the forced keyboard opens on the remark field.
        imm.showSoftInput(et_remark, InputMethodManager.SHOW_FORCED);

    }

    @Override
    protected void initRequests() {
        super.initRequests();

    }

    /**
     * Called from the confirm click; it only returns a result and finishes once the presenter
     * reports success.
     */
    private void commitRemark(String remark) {
        OrderConfirmPreceter.commitRemark(remark, new ViewCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object object) throws Exception {
                super.onSuccess(object);
                InputMethodManagerUtils.closeInputMethod(TripRemarkActivity.this);
                Intent intent = new Intent();
                // Returns the field's text at success time, under the same "remark" key that
                // initData reads.
                intent.putExtra("remark",et_remark.getText().toString());
                // Result code 2001 is the value the calling screen sees for a confirmed remark;
                // the back path sets no result.
                setResult(2001, intent);
                finish();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(TripRemarkActivity.this, simleMsg.getErrMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned Intent replaces the field text with its "remark" extra, which also re-runs
        // the watcher; a null Intent leaves the text as it was.
        if (data != null) {
            String content = data.getStringExtra("remark");
            et_remark.setText(content);
        }
    }
}
