/*
 * Draws a membership spending bar: a total-amount label right-aligned at the top, a background
 * track bitmap stretched between the side paddings, a marker bitmap placed along the track by the
 * ratio current/total, and the current label centred under the marker. Callers pass amounts
 * through setTextContent, which stores both labels and their parsed values and then schedules a
 * redraw. onLayout caches the view width and bitmap sizes that onDraw reads. onDraw's three steps
 * must run in order because each one leaves the text height, startX or startY for the next.
 */
package com.lorviren.main.member.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.Logger;

/**
 * 描述:会员中心消费进度条的展示
 */

public class MembershipPregressView extends View {
    private Paint mPaintBit;
    private Paint mPaintPreBit;
    private Paint mPaintTextTotal;
    private Paint mPaintTextCurrent;
    private Bitmap mBitBagroud;
    private Bitmap mBitProgress;
    /**
     * 背景图片的宽高
     */
    private int mBitBagroudWith,mBitBagroudHeight;
    /*
     *滑动条图片的宽高
     */
    private int mBitProgressWith,mBitProgressHeight;
    /**
     * 展示背景的最大宽度
     */
    private int mRectViewWith;
    /*
    展示的文字
     */
    private String mTextTotal="";//总消费
    private String mTextCurrent="";//当前消费
    /**
     * Read in a field initializer, which runs after the super constructor, so the view's resources
     * are already available here.
     */
    private String mRMB =getResources().getString(R.string.yuan);
    /**
     * 钱数的
     */
    private float mTextTotalFloat =0f;
    private float mTextCurrentFloat =0f;
    /**
     * 文本高度
     */
    private float mTextTotalHeight=0f;
    /**
     * 文字的颜色大小
     */
    private int mTextTotalColor;
    private int mTextCurrentColor;
    private float mTextTotalSize;
    private float mTextCurrentSize;
    /*
    有间距
     */
    private int mWithPinding ;
    /**
     * View width cached in onLayout; a draw that runs before layout sees 0 here.
     */
    private int mWhith = 0;
    private Context mContext;

    /**
     * Shared by the draw steps: onDraw resets it to the padding, and draProgress then overwrites
     * it with the marker's left edge, which draTextCurrent uses.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Half the marker width, set in onLayout, so the marker's centre rather than its left edge
     * lands on the progress point.
     */
    private int mProgressStartX =0;
    /**
     *进度的宽度
     */
    private int mProgressTotalWith = 0;

    public MembershipPregressView(Context context) {
        this(context, null);
    }

    public MembershipPregressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MembershipPregressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //必须这个才可以执行view内部的onDraw方法
        setWillNotDraw(false);
        mTextTotalColor = getResources().getColor(R.color.context_secend_color_ui);
        mTextCurrentColor =getResources().getColor(R.color.default_font_categary_color);
        mTextTotalSize = getResources().getDimension(R.dimen.text_size12sp);
        mTextCurrentSize = getResources().getDimension(R.dimen.text_size12sp);
        mWithPinding = (int) getResources().getDimension(R.dimen.base_padding_25);
        mContext = context;
        startX = mWithPinding;
        mBitBagroud = BitmapFactory.decodeResource(getResources(), R.drawable.membership_progress_icon);
        mBitProgress = BitmapFactory.decodeResource(getResources(), R.drawable.membership_tab_icon);
        initPaint();
    }

    private void initPaint() {
        mPaintBit = new Paint();
        //防锯齿
        mPaintBit.setAntiAlias(true);
        //进度图片
        mPaintPreBit = new Paint();
        mPaintPreBit.setAntiAlias(true);
        //文本：总消费
        mPaintTextTotal = new Paint();
        mPaintTextTotal.setAntiAlias(true);
        mPaintTextTotal.setColor(mTextTotalColor);
        mPaintTextTotal.setTextSize(mTextTotalSize);
        //文本：当前消费
        mPaintTextCurrent = new Paint();
        mPaintTextCurrent.setAntiAlias(true);
        mPaintTextCurrent.setColor(mTextCurrentColor);
        mPaintTextCurrent.setTextSize(mTextCurrentSize);
    }
    /*
    设置总文本
     */
    public void setTextTotal(String content){
        // Sets only the label; the parsed amounts stay unchanged, so the marker position does not
        // move.
        mTextTotal = content;
        postInvalidate();
    }
    /*
    设置当前的文本
     */
    public void setTextCurrent(String content){
        mTextCurrent = content;
        postInvalidate();
    }
    /**
     * Both labels get the currency prefix, but the floats are parsed from the raw arguments, and
     * those floats drive the marker position.
     */
    public void setTextContent(String textTotal,String textCurent){
        mTextTotal = mRMB+textTotal;
        mTextCurrent = mRMB+textCurent;
        if(TextUtils.isEmpty(mTextTotal)){
            mTextTotal ="0";
        }
        if(TextUtils.isEmpty(mTextCurrent)){
            mTextCurrent ="0";
        }
        mTextTotalFloat = FormatUtils.strToFloat(textTotal);
        mTextCurrentFloat = FormatUtils.strToFloat(textCurent);
        // A total of 1 or less replaces both labels with the first-purchase texts, while the
        // marker still uses the parsed ratio.
        if(mTextTotalFloat<=1){
            mTextTotal ="首次消费";
            mTextCurrent ="完成首次消费升级至银卡";
        }
        // postInvalidate rather than invalidate, so this call also works off the UI thread.
        postInvalidate();
    }
    /*
   测量
    */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both defaults use the same dimension, so without constraints the view is square.
        int wantWith = (int) getResources().getDimension(R.dimen.list_item_height_75);
        int wantHeight = (int) getResources().getDimension(R.dimen.list_item_height_75);

        //设置View的宽高
        int withMode = getMySize(wantWith, widthMeasureSpec);
        int heightMode = getMySize(wantHeight, heightMeasureSpec);
        //设置
        setMeasuredDimension(withMode, heightMode);
    }

    /*
    layout
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWhith = getWidth();
        if(mBitBagroud!=null){
            mBitBagroudWith = mBitBagroud.getWidth();
            mBitBagroudHeight=mBitBagroud.getHeight();
        }

        if(mBitProgress!=null){
            mBitProgressWith = mBitProgress.getWidth();
            mBitProgressHeight = mBitProgress.getHeight();
            // The marker is offset by half its width when placed, so its centre marks the progress
            // point.
            mProgressStartX = mBitProgressWith /2;
        }

      mRectViewWith = mWhith-mBitProgressWith/2;
    }

    /**
     * UNSPECIFIED falls back to the default, and both AT_MOST and EXACTLY take the spec's size, so
     * wrap_content fills the available space.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED://如果是没有指定大小,使用默认的大小
                mySize = defaultSize;
                break;
            case MeasureSpec.AT_MOST://至多弄个大小:wrap_content ,一般设置的是大小,是多大就多大
                mySize = size;
                break;
            case MeasureSpec.EXACTLY://精确大小:单位px
                mySize = size;
                break;
            default:
                mySize = defaultSize;
                break;
        }
        return mySize;
    }

    /*
     绘制
         */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.i("TTT","onDraw");
        // Decodes again here if onStop recycled the bitmaps; the cached sizes from onLayout still
        // apply because the resources are the same.
        if(mBitBagroud==null){
            mBitBagroud = BitmapFactory.decodeResource(getResources(), R.drawable.membership_progress_icon);
        }
        if(mBitProgress==null){
            mBitProgress = BitmapFactory.decodeResource(getResources(), R.drawable.membership_tab_icon);
        }

        // Must be reset because the previous draProgress call left the marker position in startX.
        startX = mWithPinding;

        /**
         * 绘制的最大宽度
         */
       mProgressTotalWith = mWhith-startX;

        /*绘制总文本*/
        draTextTotal(canvas);
        /*绘制进度条*/
        draProgress(canvas);
        /*绘制当前文本*/
        draTextCurrent(canvas);

    }
    //绘制总文本
    private void draTextTotal(Canvas canvas) {

        if(!TextUtils.isEmpty(mTextTotal)){
            float textTotalLenth = mPaintTextTotal.measureText(mTextTotal);
            // Right-aligns the label to the track's end, for example 975 minus a 100px label gives
            // x = 875.
            float leftX = mProgressTotalWith-textTotalLenth;
            mTextTotalHeight = mPaintTextTotal.getFontMetrics().descent - mPaintTextTotal.getFontMetrics().ascent;
            // Uses three quarters of the font height as the baseline, for example 16 becomes 12,
            // so the text sits at the top.
            mTextTotalHeight =mTextTotalHeight-mTextTotalHeight/4;
            canvas.drawText(mTextTotal,leftX,mTextTotalHeight,mPaintTextTotal);
        }
    }
    /*
    绘制进度
      */
    private void draProgress(Canvas canvas) {
        // The track starts just below the total label, which is why draTextTotal must run first.
        startY = (int) (mTextTotalHeight+getResources().getDimension(R.dimen.padding_4));
        //背景的那根线
        if(mBitBagroud!=null){
            Rect rect = new Rect(0,0,mBitBagroudWith,mBitBagroudHeight);
            Rect rectView = new Rect(startX,startY,mProgressTotalWith,startY+mBitBagroudHeight);
            canvas.drawBitmap(mBitBagroud,rect,rectView,mPaintBit);
        }
        //progress
        if(mBitProgress!=null){
            float progress=0f;
            // With a total of 0 or less, progress stays 0, which avoids dividing by zero and
            // leaves the marker centred at the left padding.
            if(mTextTotalFloat>0){
                progress = (mTextCurrentFloat/mTextTotalFloat);
            }

           // Example: width 1000, padding 25, progress 0.5 and a marker 40 wide give 25 + 475 - 20
           // = 480, so the marker centre is at 500. Progress is not clamped, so a current value
           // above the total places the marker past the track.
           startX = mWithPinding+(int)((mWhith-(mWithPinding*2))*progress) -mProgressStartX;
           // Raises the marker so it overlaps the track's bottom. mBitProgressHeight / 9 is
           // integer division, so a height of 36 or of 40 both give 4 * 3.5 = 14px.
           startY = (int) (startY+mBitBagroudHeight-(mBitProgressHeight / 9*3.5F));
            Rect rect = new Rect(0, 0, mBitProgressWith, mBitProgressHeight);
            Rect rectView = new Rect(startX, startY, startX + mBitProgressWith, startY + mBitProgressHeight);
            canvas.drawBitmap(mBitProgress, rect, rectView, mPaintPreBit);
        }
    }
    /*
   绘制当前charge
     */
    private void draTextCurrent(Canvas canvas){
        if(!TextUtils.isEmpty(mTextCurrent)){
            float textTotalLenth = mPaintTextCurrent.measureText(mTextCurrent);
            float textHeight = mPaintTextCurrent.getFontMetrics().descent - mPaintTextCurrent.getFontMetrics().ascent;
            textHeight =textHeight-textHeight/4;
            //x
            float leftX = startX+mBitProgressWith/2-textTotalLenth/2;
            // If the label would go past the track's left end, it aligns to the marker's left edge
            // instead.
            if(leftX<mWithPinding-mProgressStartX){
                leftX =startX;
            }
            // If it would go past the right end, including half the marker, its right edge is
            // pinned there.
            if(leftX+textTotalLenth>mProgressTotalWith+mProgressStartX){
                leftX =  mProgressTotalWith+mProgressStartX - textTotalLenth;
            }
            // The baseline sits below the marker's bottom, using startY as left by draProgress.
            float currentY = startY+mBitProgressHeight+textHeight+getResources().getDimension(R.dimen.padding_3);
            canvas.drawText(mTextCurrent,leftX,currentY,mPaintTextCurrent);
        }
    }

    /**
     * 回收内存
     */
    public void onStop(){
        // Bitmaps are decoded in the constructor. After this, the next draw decodes them again.
        if(mBitBagroud!=null){
            // The fields are set to null after recycling so that the null checks in onDraw decode
            // fresh bitmaps.
            mBitBagroud.recycle();
            mBitBagroud = null;
        }
        if(mBitProgress!=null){
            mBitProgress.recycle();
            mBitProgress = null;
        }
    }

}
