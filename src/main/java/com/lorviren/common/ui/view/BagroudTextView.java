/*
 * Draws a rounded border over a TextView's normal drawing and keeps a checked flag that switches
 * text and border between a select colour and an unselect colour. The three-argument constructor
 * reads the bagroudTextView attributes and pushes them through the public setters, creating the
 * stroke paint only at the end. Until then, setters that touch the paint just record their values.
 * onMeasure caches the size that onDraw uses for the border rectangle. setOnClick toggles the
 * checked state before forwarding each click.
 */
package com.lorviren.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorviren.common.R;

@SuppressLint("AppCompatCustomView")
public class BagroudTextView extends TextView {

    /*画笔*/
    private Paint paint;
    /*是否选中*/
    private boolean isCheck = false;
    /*默认字体颜色才与*/
    private int textDefultColor = getResources().getColor(R.color.base_label_color);
    /*默认背景颜色才与*/
    private int bagroudDefultColor = getResources().getColor(R.color.white);
    /*默认字体的大小*/
    private int textDefultSize = (int) getResources().getDimension(R.dimen.text_size10sp);
    /*默认背景的圆角*/
    private int bagroudDefultConnor = (int) getResources().getDimension(R.dimen.base_connor);
    /*默认边框的宽度*/
    private int strokeDefultWidth = (int) getResources().getDimension(R.dimen.base_stroke_with);
    /*背景颜色*/
    private int bagroudColor = bagroudDefultColor;
    /*字体颜色*/
    private int textColor = textDefultColor;
    /*字体大小*/
    private int textSize = textDefultSize;

    /*选中的背景*/
    private int base_bagroud_select = 0;
    /*非选中的背景*/
    private int bagroud_unselect_color = 0;
    /*设置内容体*/
    private String textContent = "";
    /*tex框的圆角弧度*/
    private int bagroudConnor = bagroudColor;
    /*边框颜色*/
    private int strokeColor = textColor;
    /*边框的宽度*/
    private float strokeWidth = strokeDefultWidth;
    /*设置图片*/
    private int imgDrawable = 0;
    /**
     * Cached by onMeasure for onDraw; both stay 0 until the first measure pass.
     */
    private int width;
    private int height;
    /**
     * Icon-to-text gap from XML; 0 keeps the spacing chosen by setLeftImgDrawable.
     */
    private int drawablePidding = 0;
    //是否单选
    private boolean isSingle = false;

    public BagroudTextView(Context context) {
        this(context, null);
    }

    public BagroudTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public BagroudTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bagroudTextView);
        // A colour of 0 is treated below as "not set", so a fully transparent select or unselect
        // colour is ignored.
        if (null != typedArray) {
            /*设置背景*/
            bagroudColor = typedArray.getColor(R.styleable.bagroudTextView_base_bagroud_color, bagroudDefultColor);
            /*选中*/
            base_bagroud_select = typedArray.getColor(R.styleable.bagroudTextView_base_bagroud_select_color, 0);
            /*非选中*/
            bagroud_unselect_color = typedArray.getColor(R.styleable.bagroudTextView_base_bagroud_unselect_color, 0);
            /*设置文字颜色*/
            textColor = typedArray.getColor(R.styleable.bagroudTextView_base_text_label_color, textDefultColor);
            /*设置图片*/
            imgDrawable = typedArray.getResourceId(R.styleable.bagroudTextView_base_bagroud_img, 0);
            /*设置边框颜色*/
            strokeColor = typedArray.getColor(R.styleable.bagroudTextView_base_stroke_color, textDefultColor);
            /*设置字体大小*/
            textSize = (int) typedArray.getDimension(R.styleable.bagroudTextView_base_text_size, textDefultSize);
            /*设置边框宽度*/
            strokeWidth = typedArray.getDimension(R.styleable.bagroudTextView_base_stroke_width, strokeDefultWidth);
            /*设置图文间距离*/
            drawablePidding = (int) typedArray.getDimension(R.styleable.bagroudTextView_base_bagroud_drawable_pidding, 0);
            /*设置文本*/
            textContent = TextUtils.isEmpty(typedArray.getString(R.styleable.bagroudTextView_base_text_content)) ? "" : typedArray.getString(R.styleable.bagroudTextView_base_text_content);
            /*设置背景圆角弧度，如果不设置弧度 控件就是一直矩形*/
            bagroudConnor = typedArray.getInt(R.styleable.bagroudTextView_base_bagroud_connor, bagroudDefultConnor);
            /*是否选中*/
            isCheck = typedArray.getBoolean(R.styleable.bagroudTextView_base_bagroud_ischeck, false);
            // No attribute may be read from the array after it is recycled.
            typedArray.recycle();
        }
        // Lets the view respond to presses even before setOnClick installs a listener.
        setClickable(true);
        // An empty or missing text attribute leaves any android:text already applied by the
        // superclass in place.
        if (!TextUtils.isEmpty(textContent)) {
            setTextContent(textContent);
        }
        // These run after the superclass has applied XML styling, so they replace any
        // android:textColor, android:background and android:textSize set on the same view.
        setTextContentColor(textColor);
        setBagroudColor(bagroudColor);
        setTextContentSize(textSize);
        // This fixed padding replaces any android:padding given in XML.
        setContentPadding(
                (int) getResources().getDimension(R.dimen.text_size2sp),
                (int) getResources().getDimension(R.dimen.text_size1sp),
                (int) getResources().getDimension(R.dimen.text_size2sp),
                (int) getResources().getDimension(R.dimen.text_size1sp));
        // A radius of 0 needs no call: the field already holds 0, and onDraw then draws square
        // corners.
        if (bagroudConnor != 0) {
            setBagroudConnor(bagroudConnor);
        }
        // When both colours are set, this block runs before the unselect block. The view therefore
        // starts unchecked with unselect text and stroke colours, whatever base_bagroud_ischeck
        // said. The block further down then paints the background with the select colour.
        if (base_bagroud_select != 0) {
            setSelectColor(base_bagroud_select);
            setBaseBagroudSelectColor();
        }
        if (bagroud_unselect_color != 0) {
            setUnSelectColor(bagroud_unselect_color);
            setBaseBagroudUnSelectColor();
        }
        if (base_bagroud_select != 0) {
            setBaseBagroudSelect(base_bagroud_select);
        }
        if (imgDrawable != 0) {
            setLeftImgDrawable(imgDrawable);
            if (drawablePidding != 0) {
                // Applied after setLeftImgDrawable so it replaces that method's own compound padding.
                setCompoundDrawablePadding(drawablePidding);
            }
        }
        // Built last so the paint picks up the stroke colour chosen by the select or unselect
        // calls above; before this, paint is null and those calls only store the colour.
        initPaith();
    }

    /*
    * 初始化画笔的属性值
    *
    */
    private void initPaith() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for onDraw's border rectangle.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    /**
     * 设置单边图标
     *
     * @param imgDrawable
     */
    public void setLeftImgDrawable(int imgDrawable) {
        this.imgDrawable = imgDrawable;
        Drawable drawable = getResources().getDrawable(imgDrawable);
        if (null != drawable) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_padding_3));
            // Passing null for the other sides removes any top, right or bottom icon.
            setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置单边图标
     *
     * @param imgDrawable
     */
    public void setBottomImgDrawable(int imgDrawable) {
        // Same steps as setLeftImgDrawable, but the icon goes below the text with base_padding_5
        // spacing and the other sides are cleared.
        this.imgDrawable = imgDrawable;
        Drawable drawable = getResources().getDrawable(imgDrawable);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_padding_5));
            setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * 设置单边图标
     *
     * @param imgDrawable
     */
    public void setTopImgDrawable(int imgDrawable) {
        // Places the icon above the text with base_padding_5 spacing and clears the other sides.
        this.imgDrawable = imgDrawable;
        Drawable drawable = getResources().getDrawable(imgDrawable);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.base_padding_5));
            setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 设置文字的颜色
     *
     * @param color
     */
    public void setTextContentColor(int color) {
        this.textColor = color;
        setTextColor(color);
    }

    /**
     * 设置背景色
     *
     * @param bagroudColor
     */
    public void setBagroudColor(int bagroudColor) {
        this.bagroudColor = bagroudColor;
        // setBackgroundColor replaces any background drawable, including a colour set earlier by
        // setBaseBagroudSelect.
        setBackgroundColor(bagroudColor);
    }

    /**
     * 设置字体的大小
     *
     * @param size
     */
    public void setTextContentSize(int size) {
        this.textSize = size;
        // Pixels are used because callers pass values from getDimension, which has already
        // converted dp or sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置文本内容
     *
     * @param testContent
     */
    public void setTextContent(String testContent) {
        this.textContent = testContent;
        setText(testContent);
    }


    /**
     * 设置内边距
     *
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public void setContentPadding(int l, int t, int r, int b) {
        // The constructor always calls this with small sp-based values.
        setPadding(l, t, r, b);
    }

    /*
        *
        * 设置tex的圆角
        */
    public void setBagroudConnor(int connor) {
        // Only stored here; onDraw uses it as both the x and y radius, and postInvalidate allows
        // the call from a non-UI thread.
        this.bagroudConnor = connor;
        postInvalidate();
    }

    /**
     * 设置边框的颜色
     *
     * @param bagroudColor
     */
    public void setStrokeColor(int bagroudColor) {
        this.strokeColor = bagroudColor;
        // Before initPaith the paint is null, so the colour is only kept in the field and applied
        // when the paint is created.
        if (paint != null) {
            paint.setColor(strokeColor);
            postInvalidate();
        }
    }

    /**
     * 设置边框宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        // As with the colour, a width set before initPaith is applied when the paint is created.
        this.strokeWidth = strokeWidth;
        if (paint != null) {
            paint.setStrokeWidth(strokeWidth);
            postInvalidate();
        }
    }

    /**
     * 设置选中背景色
     */
    public void setBaseBagroudSelect(int bagroundColor) {
        // Changes only the background; the checked flag, text colour and stroke are untouched.
        this.base_bagroud_select = bagroundColor;
        setBackgroundColor(bagroundColor);
    }

    /**
     * Records the colour and marks the view checked but repaints nothing;
     * setBaseBagroudSelectColor makes it visible.
     */
    public void setSelectColor(int selectColor) {
        this.isCheck = true;
        this.textColor = selectColor;
        this.base_bagroud_select = selectColor;
    }

    /**
     * Records the colour and marks the view unchecked without repainting;
     * setBaseBagroudUnSelectColor makes it visible.
     */
    public void setUnSelectColor(int unselectColor) {
        this.isCheck = false;
        this.textColor = unselectColor;
        this.bagroud_unselect_color = unselectColor;
    }

    /**
     * 选中状态
     */
    public void setBaseBagroudSelectColor() {
        // Text and border both take the select colour; the background is left as it is.
        isCheck = true;
        setTextContentColor(base_bagroud_select);
        setStrokeColor(base_bagroud_select);
    }

    /**
     * 非选中状态
     */
    public void setBaseBagroudUnSelectColor() {
        // Text and border both take the unselect colour; the background is left as it is.
        isCheck = false;
        setTextContentColor(bagroud_unselect_color);
        setStrokeColor(bagroud_unselect_color);
    }

    /**
     * 是否选中
     *
     * @return
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * 单选
     *
     * @param single
     */
    public void setIsSingle(boolean single) {
        // When true, clicking an already checked view keeps it checked, like a radio button; only
        // setOnClick's wrapper reads this flag.
        isSingle = single;
    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn after super.onDraw, so it sits over the background and text.
        if (paint != null) {
            // Left and top sit half a stroke in so the centred stroke is not clipped. For a 100 x
            // 40 view with a 2 px stroke, the rectangle is (1, 1, 98, 38).
            RectF rectF = new RectF(strokeWidth * 0.5f, strokeWidth * 0.5f, width - strokeWidth, height - strokeWidth);
            canvas.drawRoundRect(rectF, bagroudConnor, bagroudConnor, paint);

        }

    }


    /**
     * Replaces any listener set directly with setOnClickListener. The wrapper updates the checked
     * state first, so the given listener already sees the new isCheck.
     */
    public void setOnClick(final OnClickListener clickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked view always becomes checked; a checked view is unchecked only when
                // isSingle is false, otherwise it stays checked and the listener still fires.
                if (!isCheck) {
                    isCheck = true;
                    setBaseBagroudSelectColor();
                } else {
                    if (!isSingle) {
                        isCheck = false;
                        setBaseBagroudUnSelectColor();
                    }
                }
                clickListener.onClick(view);
            }
        });
    }


}
