/*
 * Compound row view for the personal centre: the constructor inflates persion_center_view into
 * this LinearLayout and keeps its text, image and container views, and the setters put text, an
 * image resource and a whole-row click listener into them.
 */
package com.lorviren.rentcar.ui.view;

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

/**
 * 个人中心自定义控件
 */
public class PersionCenterView extends LinearLayout {
    private TextView tv_text;//文本
    private ImageView iv;//图片
    private RelativeLayout rl_persion;
    private Context context;
    public PersionCenterView(Context context){
        this(context,null);
    }

    public PersionCenterView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 here, so inflation and view lookup
     * happen once, whichever constructor creates the view.
     */
    public PersionCenterView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.persion_center_view, this, true);
        rl_persion = view.findViewById(R.id.rl_persion);
        tv_text = view.findViewById(R.id.tv_text);
        iv = view.findViewById(R.id.iv);
    }
    public void setTv_text(String content){
        tv_text.setText(content);
    }
    public void setIv_src(int resId){
        iv.setImageResource(resId);
    }

    /**
     * 整体点击
     * @param onPress
     */
    public void setOnPress(OnClickListener onPress){
        // findViewById gives null when the inflated layout lacks the id; the listener is then
        // dropped instead of throwing.
        if(rl_persion!=null){
            rl_persion.setOnClickListener(onPress);
        }
    }
}
