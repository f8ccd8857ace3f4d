/*
 * A compound row view that inflates its own layout into itself. It shows a main text, an optional
 * second text, a detail icon, a red action button and a right-side block with a label and an
 * arrow. Four styleable attributes set the initial texts and the detail icon's visibility in the
 * constructor. Public setters let the owning screen change each part, and each setter is guarded
 * against a missing child view. setAliAuth and setIsSecretFree read persisted flags; only when a
 * flag is "1" do they switch the row to a completed state. Neither method ever switches the row
 * back.
 */
package com.lorviren.rentcar.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.config.CPersisData;

/**
 * @name 自定义授权组件
 */

public class AuthorizationManagementView extends LinearLayout {

    /**
     * Container whose visibility setTvRightContent turns on before setting the right text; the
     * right-side click listener is also attached to it.
     */
    private LinearLayout ll_auth;
    private ImageView img_left, img_detail;
    private TextView tv_content, tv_second_content, tv_right_content;
    private CornerRedButton cornerRedButton;
    private ImageView img_right_gone;

    /**
     * These start as empty strings, but the constructor overwrites them with TypedArray.getString,
     * which returns null for an attribute not set in XML. The isEmpty checks later in the
     * constructor accept null.
     */
    private String authorization_content = "";  //授权相关说明
    private String authorization_button_text = ""; //授权按钮内容
    private String authorization_second_content = "";
    /**
     * Defaults to false when the attribute is absent, and false hides the detail icon.
     */
    private boolean authorization_detail_icon_visible;  //详细信息按钮显示控制

    public AuthorizationManagementView(Context context) {
        // With null attrs every styled attribute is unset. The texts therefore keep the layout
        // defaults and the detail icon is hidden.
        this(context, null);
    }

    public AuthorizationManagementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorizationManagementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.authorizationManagementView);
        if (typedArray != null) {
            authorization_content = typedArray.getString(R.styleable.authorizationManagementView_authorization_content);
            authorization_button_text = typedArray.getString(R.styleable.authorizationManagementView_authorization_button_text);
            authorization_second_content = typedArray.getString(R.styleable.authorizationManagementView_authorization_second_content);
            authorization_detail_icon_visible = typedArray.getBoolean(R.styleable.authorizationManagementView_authorization_detail_icon_visible, false);
            // Recycled as soon as the values are copied into fields, before any view work.
            typedArray.recycle();
        }
        // attachToRoot true adds the layout's children to this view, so the returned view is this
        // row and the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.authorization_management_view, this, true);
        ll_auth = (LinearLayout) view.findViewById(R.id.ll_auth);
        img_left = (ImageView) view.findViewById(R.id.img_left);
        img_detail = (ImageView) view.findViewById(R.id.img_detail);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_second_content = (TextView) view.findViewById(R.id.tv_second_content);
        tv_right_content = (TextView) view.findViewById(R.id.tv_right_content);
        img_right_gone = (ImageView) view.findViewById(R.id.img_right_gone);
        cornerRedButton = (CornerRedButton) view.findViewById(R.id.cornerRedButton);

        // Empty attribute values are skipped so that they do not clear the texts from the inflated
        // layout.
        if (!TextUtils.isEmpty(authorization_content)) {
            setTvContent(authorization_content);
        }
        if (!TextUtils.isEmpty(authorization_second_content)) {
            setTvSecondContent(authorization_second_content);
        }
        // The icon's visibility is set in both branches, so the layout's own value for it is
        // always replaced.
        if (authorization_detail_icon_visible) {
            setAuthorizationDetailIconVisible(VISIBLE);
        } else {
            setAuthorizationDetailIconVisible(GONE);
        }
        if (!TextUtils.isEmpty(authorization_button_text)) {
            setAuthorizationButtonText(authorization_button_text);
        }
    }


    /**
     * 设置显示的内容
     */
    public void setTvContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * 设置显示的内容
     */
    public void setTvSecondContent(String content) {
        if (tv_second_content != null) {
            tv_second_content.setText(content);
        }
    }

    /**
     * 是否隐藏第二段内容
     */
    public void setSecondContentVisible(int visibility) {
        if (tv_second_content != null) {
            tv_second_content.setVisibility(visibility);
        }
    }


    /**
     * 设置授权按钮内容
     */
    public void setAuthorizationButtonText(String content) {
        if (cornerRedButton != null) {
            cornerRedButton.setContent(content);
        }
    }

    /**
     * 设置详细按钮信息显示控制
     */
    public void setAuthorizationDetailIconVisible(int visibility) {
        if (img_detail != null) {
            img_detail.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧显示内容
     */
    public void setTvRightContent(String content) {
        // Setting the text also makes the whole right container visible, so callers do not need a
        // separate setRightContentVisible call.
        if (tv_right_content != null) {
            setRightContentVisible(VISIBLE);
            tv_right_content.setText(content);
        }
    }


    /**
     * 设置右侧整体布局
     */
    public void setRightContentVisible(int visibility) {
        if (ll_auth != null) {
            ll_auth.setVisibility(visibility);
        }
    }

    /**
     * 右箭头是否显示
     */
    public void setImgRightVisible(int visibility) {
        if (img_right_gone != null) {
            img_right_gone.setVisibility(visibility);
        }
    }

    /**
     * 详细按钮是否显示
     */
    public void setImgDetailVisible(int visibility) {
        // Has the same effect as setAuthorizationDetailIconVisible; both change img_detail.
        if (img_detail != null) {
            img_detail.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧点击事件
     */
    public void setImgRightOnCick(OnClickListener onClickListener) {
        if (ll_auth != null) {
            ll_auth.setOnClickListener(onClickListener);
        }
    }

    /**
     * 详细点击事件
     */
    public void setImgDetailOnColick(OnClickListener onColick) {
        if (img_detail != null) {
            img_detail.setOnClickListener(onColick);
        }
    }


    /**
     * 是否显示授权按钮
     */
    public void setCornerRedButtonVisible(int visibility) {
        if (cornerRedButton != null) {
            cornerRedButton.setVisibility(visibility);
        }
    }


    /**
     * 授权点击事件
     */
    public void setCornerRedButtonOnClick(OnClickListener onClick) {
        // The listener goes to the button's own setOnPress, not to setOnClickListener on the view.
        if (cornerRedButton != null) {
            cornerRedButton.setOnPress(onClick);
        }
    }

    /**
     * 授权状态设置
     */
    public void setAliAuth() {
        // TextUtils.equals compares without failing on null, so an unset flag leaves the row
        // unchanged.
        if (TextUtils.equals(CPersisData.getIsAuthuser(), "1")) {
            setCornerRedButtonVisible(GONE);
            setSecondContentVisible(GONE);
            setTvRightContent("授权成功");
        }
    }

    /**
     * 免密设置
     */
    public void setIsSecretFree() {
        // Does what setAliAuth does, and also hides the detail icon and shows the right arrow. Any
        // flag value other than "1" changes nothing.
        if (TextUtils.equals(CPersisData.getIsSecretFree(), "1")) {
            setCornerRedButtonVisible(GONE);
            setSecondContentVisible(GONE);
            setTvRightContent("已免押");
            setAuthorizationDetailIconVisible(GONE);
            setImgRightVisible(VISIBLE);
        }
    }


}
