/*
 * A compound row that inflates the trip_remark layout into itself and exposes setters for an
 * image, a main text, a time text and a remark text, plus two click hooks. Every constructor
 * chains to the three-argument one, which inflates the layout once and caches the child views in
 * fields. The text and image setters do nothing when their child was not found, while the two
 * click setters use their child directly.
 */
package com.lorviren.avisapp.avishome.view;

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
import com.lorviren.common.imageloader.ImageLoaderManager;

public class TripRemarkView extends LinearLayout {
    private Context context;
    ImageView ivImg;
    TextView tvContent;
    TextView oneway_or_roundtrip_text;
    TextView tv_time;
    View view;
    RelativeLayout layoutItem;
    LinearLayout oneway_or_roundtrip;
    public TripRemarkView(Context context) {
        this(context,null);
    }

    public TripRemarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TripRemarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The field has no initializer, so it is still null during construction and this branch
        // runs for every new instance.
        if(view == null){
            // Inflating with this as root and attachToRoot true returns this view, so the lookups
            // below search the children just added.
            view = LayoutInflater.from(context).inflate(R.layout.trip_remark,this,true);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            oneway_or_roundtrip_text = (TextView) view.findViewById(R.id.oneway_or_roundtrip_text);
            layoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
            oneway_or_roundtrip = (LinearLayout) view.findViewById(R.id.oneway_or_roundtrip);

        }
    }

    /**
     * The value is handed to ImageLoaderManager.loadCircleImage together with the context stored
     * at construction. The call is skipped when the layout has no iv_img.
     */
    public void setIvImg(int drableimg){
        if(ivImg != null)
        ImageLoaderManager.loadCircleImage(context,drableimg,ivImg);
    }

    public void setTvContent(String content){
        if(tvContent != null)
        tvContent.setText(content);
    }

    /**
     * The color argument is a color resource id, which getResources().getColor resolves. A raw
     * ARGB value would not name a resource and would make the lookup throw.
     */
    public void setTvContent(String content,int color){
        if(tvContent != null){
            tvContent.setText(content);
            tvContent.setTextColor(getResources().getColor(color));
        }
    }
    public void setTvTime(String content){
        if(tv_time != null)
        tv_time.setText(content);
    }

    public void setTvTime(String content,int color){
        if(tv_time != null){
            tv_time.setText(content);
            tv_time.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * A hint is only visible while the text is empty, so setting text through setTvContent hides
     * it.
     */
    public void setTvHintContent(String content){
        if(tvContent != null)
        tvContent.setHint(content);
    }

    public void setRemark(String remark){
        if(oneway_or_roundtrip_text != null)
            oneway_or_roundtrip_text.setText(remark);
    }

    public void setRemarkHint(String remark){
        if(oneway_or_roundtrip_text != null)
            oneway_or_roundtrip_text.setHint(remark);
    }

   /**
    * There is no null check here, so the layout must contain oneway_or_roundtrip or this call
    * throws.
    */
   public void setOnPress(OnClickListener onClickListener){
       oneway_or_roundtrip.setOnClickListener(onClickListener);
   }

    public void setContentOnPress(OnClickListener onClickListener){
        tvContent.setOnClickListener(onClickListener);
    }
}
