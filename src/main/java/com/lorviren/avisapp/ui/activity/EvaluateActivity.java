/*
 * Lets the user rate an order's driver with one to five stars and a written review, then submits
 * both. initData unpacks the order id and driver details from an InfoExtra string array, and
 * initViews shows them and wires the five star images and the title bar's submit text. Each star
 * image carries an Integer tag of 0 or 1: tapping a star rewrites tags and images through inittag,
 * and submit adds up the five tags to get the score. The result comes back as an
 * OrderEvaluationEvent, which closes the screen on success.
 */
package com.lorviren.avisapp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.common.model.event.OrderEvaluationEvent;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.RoundImageView;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private RoundImageView iv_driverimg;
    private TextView tv_driverScore,tv_driverName,tv_truckinfo;
    private BaseTitleLayout title;
    private EditText et_evaluate;
    /**
     * Each star's tag is an Integer 0 or 1, and its image matches it; the submitted score is the
     * sum of all five tags, so every star needs a tag before submit is pressed.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5;    //几颗星
    private MainLogic mLogic;
    private String orderId;

    private String driverName;
    private String carSeries;
    private String plateNo;
    private String driverHeadImage;
    private String driverScore;

    /**
     * Creates MainLogic on the first call and reuses it afterwards; only the submit handler calls
     * it, so no logic object exists until a valid review is first submitted.
     */
    private MainLogic getMainLogic() {
        if (mLogic == null) {
            mLogic = new MainLogic(this);
        }
        return mLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initData() {
        super.initData();

        // The array is read by position and must hold at least six entries. Without the extra all
        // six fields stay null, and the truck line then shows "null null" through string
        // concatenation.
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (infoExtra != null) {
            //运单号
            orderId = infoExtra.getInfo()[0];
            //司机姓名
            driverName = infoExtra.getInfo()[1];
            //车系
            carSeries = infoExtra.getInfo()[2];
            //车牌号
            plateNo = infoExtra.getInfo()[3];
            //司机头像
            driverHeadImage = infoExtra.getInfo()[4];
            //司机分数
            driverScore = infoExtra.getInfo()[5];
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        title = (BaseTitleLayout) findViewById(R.id.title);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
        iv_driverimg = (RoundImageView) findViewById(R.id.iv_driverimg);
        tv_driverScore = (TextView) findViewById(R.id.tv_driverScore);
        tv_driverName = (TextView) findViewById(R.id.tv_driverName);
        tv_truckinfo = (TextView) findViewById(R.id.tv_truckinfo);


        title.setTitle("服务评价");
        title.setRightText("提交");
        // The listener is attached before the star views are looked up, which works because it
        // reads iv1 to iv5 only when clicked, after initViews has finished.
        title.setOnClickRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String evaluate = et_evaluate.getText().toString().trim();
                // Length is counted after trimming, and exactly 10 characters is still rejected:
                // 10 fails, 11 passes. On success the score is the sum of the five star tags, 1 to
                // 5, and it goes with the trimmed text to requestOrderEvaluation.
                if (evaluate.length() <= 10) {
                    //评分字数限制
                    ToasterManager.showToast("评价字数必须10字以上");
                } else {
                    //评星值的综合
                    int score = (Integer) iv1.getTag() + (Integer) iv2.getTag() + (Integer) iv3.getTag() + (Integer) iv4.getTag() + (Integer) iv5.getTag();
                    //网络请求,评价
                    getMainLogic().requestOrderEvaluation(orderId, score, evaluate);
                }
            }
        });
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        // Starts with all five stars lit and tagged 1, so a user who never taps a star submits a
        // score of 5; it must run before any submit, because the handler casts each tag to
        // Integer.
        inittagDefault();

        //司机姓名
        tv_driverName.setText(driverName);
        //车型+车牌号
        tv_truckinfo.setText(carSeries + " " + plateNo);
        //司机头像
        UILController.displayImage(driverHeadImage,iv_driverimg,UILController.getDefaultAvisUILOptions());
        //司机分数
        tv_driverScore.setText(driverScore);

    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }





    private void inittagDefault() {
        iv1.setTag(1);
        iv2.setTag(1);
        iv3.setTag(1);
        iv4.setTag(1);
        iv5.setTag(1);
        iv1.setImageResource(R.drawable.icon_star_pre);
        iv2.setImageResource(R.drawable.icon_star_pre);
        iv3.setImageResource(R.drawable.icon_star_pre);
        iv4.setImageResource(R.drawable.icon_star_pre);
        iv5.setImageResource(R.drawable.icon_star_pre);
    }

    /**
     * Sets every star up to the tapped one to 1 and lit, and the rest to 0 and unlit. Only case 1
     * writes iv1, and cases 2 to 5 leave it alone; since iv1 starts at 1 and case 1 also sets it
     * to 1, its tag is always 1. Example: tapping the third star sets iv2 and iv3 to 1 and iv4 and
     * iv5 to 0, so the sum is 1+1+1+0+0 = 3. Any other value changes nothing.
     */
    private void inittag(int score) {
        switch (score) {
            case 1:
                iv1.setTag(1);
                iv2.setTag(0);
                iv3.setTag(0);
                iv4.setTag(0);
                iv5.setTag(0);
                iv1.setImageResource(R.drawable.icon_star_pre);
                iv2.setImageResource(R.drawable.icon_star_nor);
                iv3.setImageResource(R.drawable.icon_star_nor);
                iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                break;
            case 2:
                iv2.setTag(1);
                iv3.setTag(0);
                iv4.setTag(0);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_nor);
                iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                break;
            case 3:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(0);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);
                iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                break;
            case 4:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);
                iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_nor);
                break;
            case 5:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);
                iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                break;
        }
    }

    //网络请求：评价订单
    public void onEventMainThread(OrderEvaluationEvent orderEvaluationEvent) {
        // On success it thanks the user and closes the screen. On failure it shows the message
        // only if it is not blank, and the form stays as it was so the user can submit again.
        if (orderEvaluationEvent.isSuccess()) {
            ToasterManager.showToast("感谢您的评价");
            this.finish();
        } else {
            if (StringUtils.isNotBlank(orderEvaluationEvent.getMsg())) {
                ToasterManager.showToast(orderEvaluationEvent.getMsg());
            }
        }
    }

    /**
     * Maps each star's view id to its position 1 to 5 for inittag; clicks from any other view are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv1) {
            inittag(1);
        } else if (v.getId() == R.id.iv2) {
            inittag(2);
        } else if (v.getId() == R.id.iv3) {
            inittag(3);
        } else if (v.getId() == R.id.iv4) {
            inittag(4);
        } else if (v.getId() == R.id.iv5) {
            inittag(5);
        }
    }



}
