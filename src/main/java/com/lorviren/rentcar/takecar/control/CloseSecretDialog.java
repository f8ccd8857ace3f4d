/*
 * Shows short prompts and notices in five arrangements of the close_secret_content layout. They
 * are a two-button prompt with the top image, the same prompt without it, an HTML notice closed by
 * a corner icon, a plain notice closed by that icon, and a one-button notice. Each method sets the
 * text and visibility it needs, creates its dialog, rebinds click listeners so they toggle that
 * dialog, and then shows it. In the two-button variants, the dialog's toggleShow runs before the
 * caller's left or right callback.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.dialog.AutoDialog;

/**
 * One view is inflated once and shared by every show method. Each call wraps it in a new
 * AutoDialog. Visibility set by one call stays until another call changes it. For example,
 * showCancelDialog(String) hides rl_two_button, and only the two-button dialogs show it again.
 */
public class CloseSecretDialog {
    private View view;
    private Context mContext;
    private TextView tv_sure;
    private TextView tv_cancel;
    private ImageView img;
    private TextView tv_content;
    private View tv_line;
    private ImageView img_clear;
    private RelativeLayout rl_two_button;
    private Button btn_sure;

    /**
     * Inflated without a parent, so the view is attached only when a show method sets it as a
     * dialog's content. Every child lookup happens once, here.
     */
    public CloseSecretDialog(Context context) {
        mContext=context;
        view = LayoutInflater.from(mContext).inflate(R.layout.close_secret_content, null);
        rl_two_button = view.findViewById(R.id.rl_two_button);
        img= view.findViewById(R.id.img);
        img_clear= view.findViewById(R.id.img_clear);
        btn_sure= view.findViewById(R.id.btn_sure);
        tv_content= view.findViewById(R.id.tv_content);
        tv_line= view.findViewById(R.id.tv_line);
        tv_sure= view.findViewById(R.id.tv_sure);
        tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);
    }
    /**
     * leftContent labels tv_sure and rightContent labels tv_cancel. A click on either one toggles
     * this call's dialog and then calls onLeftClick or onRightClick. onBothConfirmListener must
     * not be null, since both handlers call it without a check. img_clear and btn_sure keep
     * whatever visibility an earlier call left them with.
     */
    public void showCancelDialog(String content,String leftContent,String rightContent,final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        if(img!=null){
            img.setVisibility(View.VISIBLE);
        }
        if(tv_line!=null){
            tv_line.setVisibility(View.VISIBLE);
        }
        if(rl_two_button!=null){
            rl_two_button.setVisibility(View.VISIBLE);
        }
        if(tv_content!=null){
            tv_content.setText(content);
        }
        if(tv_sure!=null){
            tv_sure.setText(leftContent);
        }
        if(tv_cancel!=null){
            tv_cancel.setText(rightContent);
        }
        final AutoDialog autoDialog =new AutoDialog(mContext);
        if(view!=null){
            autoDialog.setContentView(view);
        }
        autoDialog.setCanceledOnTouchOutside(false);
        // The listeners are replaced on every call, so only the most recently created dialog
        // reacts to these buttons.
        tv_sure.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }
        });
        tv_cancel.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
                onBothConfirmListener.onRightClick();
            }
        });
        autoDialog.toggleShow();

    }


    /**
     * This variant alone parses content with Html.fromHtml, so markup in the string is rendered.
     * All three close controls get a listener that only toggles the dialog and offers no callback.
     */
    public void showCancelDialog(String content) {
        if(img!=null){
            img.setVisibility(View.VISIBLE);
        }
        if(tv_line!=null){
            tv_line.setVisibility(View.GONE);
        }
        if(tv_content!=null){
            tv_content.setText(Html.fromHtml(content));
        }
        if(rl_two_button!=null){
            rl_two_button.setVisibility(View.GONE);
        }
        if(img_clear!=null){
            img_clear.setVisibility(View.VISIBLE);
        }
        final AutoDialog autoDialog =new AutoDialog(mContext);
        if(view!=null){
            autoDialog.setContentView(view);
        }
        autoDialog.setCanceledOnTouchOutside(false);
        tv_sure.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
            }
        });
        tv_cancel.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
            }
        });
        img_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();

    }

    /**
     * Same wiring as the first showCancelDialog, but the top image and the divider are both
     * hidden.
     */
    public void showNoImageDialog(String content,String leftContent,String rightContent,final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        if(img!=null){
            img.setVisibility(View.GONE);
        }
        if(tv_line!=null){
            tv_line.setVisibility(View.GONE);
        }
        if(rl_two_button!=null){
            rl_two_button.setVisibility(View.VISIBLE);
        }
        if(tv_content!=null){
            tv_content.setText(content);
        }
        if(tv_sure!=null){
            tv_sure.setText(leftContent);
        }
        if(tv_cancel!=null){
            tv_cancel.setText(rightContent);
        }
        final AutoDialog autoDialog =new AutoDialog(mContext);
        if(view!=null){
            autoDialog.setContentView(view);
        }
        autoDialog.setCanceledOnTouchOutside(false);
        tv_sure.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }
        });
        tv_cancel.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
                onBothConfirmListener.onRightClick();
            }
        });
        autoDialog.toggleShow();

    }

    /**
     * img is left untouched, so it still shows if an earlier call made it visible. Only img_clear
     * gets a listener, and with outside touch disabled, that icon is the on-screen control that
     * closes the dialog.
     */
    public void showClearImageDialog(String content) {
        if(rl_two_button!=null){
            rl_two_button.setVisibility(View.GONE);
        }
        if(img_clear!=null){
            img_clear.setVisibility(View.VISIBLE);
        }
        if(tv_line!=null){
            tv_line.setVisibility(View.GONE);
        }
        if(tv_content!=null){
            tv_content.setText(content);
        }
        final AutoDialog autoDialog =new AutoDialog(mContext);
        if(view!=null){
            autoDialog.setContentView(view);
        }
        autoDialog.setCanceledOnTouchOutside(false);
        img_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();

    }

    /**
     * btn_sure is made visible here, and no method hides it again, so once this runs it also shows
     * in later dialogs that reuse the view.
     */
    public void showOneButtonImageDialog(String content) {
        if(rl_two_button!=null){
            rl_two_button.setVisibility(View.GONE);
        }
        if(btn_sure!=null){
            btn_sure.setVisibility(View.VISIBLE);
        }
        if(tv_line!=null){
            tv_line.setVisibility(View.GONE);
        }
        if(tv_content!=null){
            tv_content.setText(content);
        }
        final AutoDialog autoDialog =new AutoDialog(mContext);
        if(view!=null){
            autoDialog.setContentView(view);
        }
        autoDialog.setCanceledOnTouchOutside(false);
        // btn_sure only toggles the dialog; there is no callback.
        btn_sure.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                autoDialog.toggleShow();
            }
        });
        autoDialog.toggleShow();

    }

}
