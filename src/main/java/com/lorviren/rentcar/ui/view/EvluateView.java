/*
 * A star-rating widget that inflates a layout of ten fixed star images and lets the caller choose
 * how many are shown with setMaxPoint. Each star stores its selection as an Integer tag, 1 for
 * selected and 0 for not, and its image always matches that tag. Tapping a star runs onClick,
 * which passes the star's position to inittag. inittag then selects every star up to and including
 * that one and clears the rest. getTagByTYpe reads the score back by adding up the tags of the
 * visible stars, so stars hidden by setMaxPoint never count toward the result.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *  评价星级
 */
public class EvluateView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept only so that addChild can create new ImageViews after construction.
     */
    private Context context;
    private TextView tv_left;
    /**
     * The ten stars, in order from iv1 to iv10. The tag of each one holds its selection (1 or 0),
     * and getTagMY reads that tag.
     */
    private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv10;
    private LinearLayout ll_star,ll_star2;
    /**
     * The number of stars currently shown, from 1 to 10. It is written only by setMaxPoint, and
     * the constructor does not apply it to the star visibilities.
     */
    private int k=5;//default  只显示5个star

    public EvluateView(Context context) {
        this(context,null);
    }

    public EvluateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EvluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is attached to this view, so the returned view is this widget itself and
        // every findViewById below searches its children.
        View view= LayoutInflater.from(context).inflate(R.layout.evluate_view,this,true);
        tv_left= (TextView) view.findViewById(R.id.tv_left);
        ll_star= (LinearLayout) view.findViewById(R.id.ll_star);
        ll_star2= (LinearLayout) view.findViewById(R.id.ll_star2);
        iv1= (ImageView) view.findViewById(R.id.iv1);
        iv2= (ImageView) view.findViewById(R.id.iv2);
        iv3= (ImageView) view.findViewById(R.id.iv3);
        iv4= (ImageView) view.findViewById(R.id.iv4);
        iv5= (ImageView) view.findViewById(R.id.iv5);
        iv6= (ImageView) view.findViewById(R.id.iv6);
        iv7= (ImageView) view.findViewById(R.id.iv7);
        iv8= (ImageView) view.findViewById(R.id.iv8);
        iv9= (ImageView) view.findViewById(R.id.iv9);
        iv10= (ImageView) view.findViewById(R.id.iv10);

        // All ten stars share this class as their listener, so onClick has to tell them apart by
        // view id.
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv9.setOnClickListener(this);
        iv10.setOnClickListener(this);

        // Starts with every star selected, so until the user taps one, getTagByTYpe returns the
        // number of visible stars. It also gives every star an Integer tag before getTagMY can
        // unbox one.
        inittagDefault();
    }

    /**
     * Appends k extra stars to ll_star, each tagged 1 and drawn as selected. The parameter hides
     * the field of the same name. These stars are not among iv1 to iv10, so getTagByTYpe does not
     * add their tags, and tapping them only reports the click to VdsAgent.
     */
    public void addChild(int k) {
        for (int i=0;i<k;i++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            // a freshly created view has no layout params yet
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Set again here so that both cases, params already present or just created, end with
            // wrap-width and match-parent height.
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.MATCH_PARENT;
            image.setLayoutParams(lp);
            image.setTag(1);
            image.setImageResource(R.drawable.icon_star_pre);
            image.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                }
            });
            ll_star.addView(image);
        }
    }
    /**
     * Turns the requested maximum into k and shows the first k stars. For example, point 7 gives k
     * = 7, shows ll_star2, keeps iv1 to iv7 visible and hides iv8 to iv10. A point of 12 is capped
     * at 10. Visibility alone does not change any tag, so a star that was selected and then hidden
     * is still tagged 1.
     */
    public void setMaxPoint(int point) {
        // Zero means no maximum was given, so the widget falls back to five stars.
        if (point==0) {
            k=5;
            ll_star2.setVisibility(GONE);
        } else if (point>=10) {
            k=10;
            ll_star2.setVisibility(VISIBLE);
        } else {
            if (point>=6) ll_star2.setVisibility(VISIBLE);
            else ll_star2.setVisibility(GONE);
            k = point;
        }
        // Each branch makes iv1 to ivk VISIBLE and all stars after ivk GONE. For k = 3 that means
        // iv1 to iv3 are shown and iv4 to iv10 are hidden.
        if (k==1) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            iv5.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==2) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            iv5.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==3) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.GONE);
            iv5.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==4) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==5) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.GONE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==6) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.GONE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==7) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.GONE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==8) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv9.setVisibility(View.GONE);
            iv10.setVisibility(View.GONE);
        } else if (k==9) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv9.setVisibility(View.VISIBLE);
            iv10.setVisibility(View.GONE);
        } else if (k==10) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv9.setVisibility(View.VISIBLE);
            iv10.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Marks all ten stars as selected, setting tag 1 and the pre image, whether or not they are
     * visible.
     */
    private void inittagDefault() {
        iv1.setTag(1);
        iv2.setTag(1);
        iv3.setTag(1);
        iv4.setTag(1);
        iv5.setTag(1);
        iv6.setTag(1);
        iv7.setTag(1);
        iv8.setTag(1);
        iv9.setTag(1);
        iv10.setTag(1);
        iv1.setImageResource(R.drawable.icon_star_pre);iv2.setImageResource(R.drawable.icon_star_pre);iv3.setImageResource(R.drawable.icon_star_pre);
        iv4.setImageResource(R.drawable.icon_star_pre);iv5.setImageResource(R.drawable.icon_star_pre);iv6.setImageResource(R.drawable.icon_star_pre);
        iv7.setImageResource(R.drawable.icon_star_pre);iv8.setImageResource(R.drawable.icon_star_pre);iv9.setImageResource(R.drawable.icon_star_pre);
        iv10.setImageResource(R.drawable.icon_star_pre);
    }
    /**
     * Selects stars 1 through k and clears stars k+1 through 10, setting the tag and the image as
     * a pair. For example, inittag(3) leaves the tags as 1,1,1,0,0,0,0,0,0,0. Any k outside 1 to
     * 10 matches no case and changes nothing.
     */
    private void inittag(int k) {
        switch (k) {
            // This is the only case from 2 to 10 that also sets iv1. The others leave it alone,
            // which gives the same result because iv1's tag is already 1 on every path.
            case 6:
                iv1.setTag(1);
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv1.setImageResource(R.drawable.icon_star_pre);iv2.setImageResource(R.drawable.icon_star_pre);iv3.setImageResource(R.drawable.icon_star_pre);
                iv4.setImageResource(R.drawable.icon_star_pre);iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(1);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_pre);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            // iv1 is left as it is here. No path ever sets its tag to 0, so it is always selected.
            case 7:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(1);
                iv7.setTag(1);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_pre);
                iv7.setImageResource(R.drawable.icon_star_pre);iv8.setImageResource(R.drawable.icon_star_nor);
                iv9.setImageResource(R.drawable.icon_star_nor);iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 8:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(1);
                iv7.setTag(1);
                iv8.setTag(1);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_pre);
                iv7.setImageResource(R.drawable.icon_star_pre);iv8.setImageResource(R.drawable.icon_star_pre);
                iv9.setImageResource(R.drawable.icon_star_nor);iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 9:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(1);
                iv7.setTag(1);
                iv8.setTag(1);
                iv9.setTag(1);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_pre);
                iv7.setImageResource(R.drawable.icon_star_pre);iv8.setImageResource(R.drawable.icon_star_pre);
                iv9.setImageResource(R.drawable.icon_star_pre);iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 10:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(1);
                iv7.setTag(1);
                iv8.setTag(1);
                iv9.setTag(1);
                iv10.setTag(1);
                iv6.setImageResource(R.drawable.icon_star_pre);
                iv7.setImageResource(R.drawable.icon_star_pre);iv8.setImageResource(R.drawable.icon_star_pre);
                iv9.setImageResource(R.drawable.icon_star_pre);iv10.setImageResource(R.drawable.icon_star_pre);
                break;
            // iv1 is the only star that stays selected, so as long as iv1 is visible the lowest
            // score is 1 and a rating of zero cannot be entered.
            case 1:
                iv1.setTag(1);
                iv2.setTag(0);
                iv3.setTag(0);
                iv4.setTag(0);
                iv5.setTag(0);
                iv1.setImageResource(R.drawable.icon_star_pre);iv2.setImageResource(R.drawable.icon_star_nor);
                iv3.setImageResource(R.drawable.icon_star_nor);iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                iv6.setTag(0);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_nor);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            // Only iv2 through iv10 are set, and iv1 keeps its tag of 1. The score therefore
            // becomes 2.
            case 2:
                iv2.setTag(1);
                iv3.setTag(0);
                iv4.setTag(0);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_nor);iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                iv6.setTag(0);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_nor);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 3:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(0);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_nor);
                iv5.setImageResource(R.drawable.icon_star_nor);
                iv6.setTag(0);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_nor);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 4:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(0);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_nor);
                iv6.setTag(0);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_nor);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
            case 5:
                iv2.setTag(1);
                iv3.setTag(1);
                iv4.setTag(1);
                iv5.setTag(1);
                iv2.setImageResource(R.drawable.icon_star_pre);
                iv3.setImageResource(R.drawable.icon_star_pre);iv4.setImageResource(R.drawable.icon_star_pre);
                iv5.setImageResource(R.drawable.icon_star_pre);
                iv6.setTag(0);
                iv7.setTag(0);
                iv8.setTag(0);
                iv9.setTag(0);
                iv10.setTag(0);
                iv6.setImageResource(R.drawable.icon_star_nor);iv7.setImageResource(R.drawable.icon_star_nor);
                iv8.setImageResource(R.drawable.icon_star_nor);iv9.setImageResource(R.drawable.icon_star_nor);
                iv10.setImageResource(R.drawable.icon_star_nor);
                break;
        }
    }
    /**
     * Hands the click to VdsAgent first, then turns the id of the tapped star into its position
     * from 1 to 10 and passes it to inittag. A click on any other view changes nothing.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId()==R.id.iv1) {
            inittag(1);
        } else if (view.getId()==R.id.iv2) {
            inittag(2);
        } else if (view.getId()==R.id.iv3) {
            inittag(3);
        } else if (view.getId()==R.id.iv4) {
            inittag(4);
        } else if (view.getId()==R.id.iv5) {
            inittag(5);
        } else if (view.getId()==R.id.iv6) {
            inittag(6);
        } else if (view.getId()==R.id.iv7) {
            inittag(7);
        } else if (view.getId()==R.id.iv8) {
            inittag(8);
        } else if (view.getId()==R.id.iv9) {
            inittag(9);
        } else if (view.getId()==R.id.iv10) {
            inittag(10);
        }
    }

    /**
     * Returns the current rating as the sum of the visible stars' tags. For example, if the user
     * taps iv7 and setMaxPoint(5) is called afterwards, iv6 and iv7 are still tagged 1 but hidden,
     * so the result is 5.
     */
    public int getTagByTYpe() {
        int star=getTagMY(iv1)+getTagMY(iv2)+getTagMY(iv3)+getTagMY(iv4)
                +getTagMY(iv5)+getTagMY(iv6)+getTagMY(iv7)+getTagMY(iv8)
                +getTagMY(iv9)+getTagMY(iv10);
        return star;
    }
    public int getTagMY(ImageView iv) {
        // A GONE or INVISIBLE star adds 0. A visible star adds its Integer tag after unboxing,
        // which works because inittagDefault gave every star a tag during construction.
        return iv.getVisibility()==View.VISIBLE?((int)iv.getTag()):0;
    }

    /**
     * Fills the label tv_left next to the stars. The rating itself is not affected.
     */
    public void setText(String s) {
        tv_left.setText(s);
    }
}
