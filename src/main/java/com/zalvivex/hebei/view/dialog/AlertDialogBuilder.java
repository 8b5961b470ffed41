package com.zalvivex.hebei.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.dialog.effect.DialogStyle;

/**
 * 通用提示框: a title, a message or a custom view, and one or two buttons.
 * <p>
 * The setters are chained before {@link #show()}; the button listeners may be set before or after
 * it. Button i calls listener i. A click never closes the dialog by itself, so each listener calls
 * {@link #dismiss()} when it is done; a button without a listener only closes the dialog.
 * With {@code btnNum(1)} the one button shows the first text and calls the first listener.
 */
public class AlertDialogBuilder extends Dialog {
    /**
     * style(1): title and message centred; any other value aligns them to the start.
     */
    private static final int STYLE_CENTER = 1;

    private View root;
    private TextView titleTv;
    private TextView contentTv;
    private FrameLayout customLayout;
    private TextView leftBtn;
    private TextView rightBtn;
    private View btnDivider;

    private CharSequence title = "";
    private boolean titleVisible = true;
    private int titleTextColor;
    private CharSequence content = "";
    private View contentView;
    private int style;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {};
    private DialogStyle showAnim;
    private DialogStyle dismissAnim;
    private DialogButtonListener[] listeners = {};
    /**
     * True while the dismiss animation runs, so a second dismiss() in that time does nothing.
     */
    private boolean dismissing;

    public AlertDialogBuilder(Context context) {
        this(context, false);
    }

    /**
     * @param withInput true when the content view holds a text field: the soft keyboard opens with
     *                  the dialog and the window resizes above it.
     */
    public AlertDialogBuilder(Context context, boolean withInput) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        titleTv = (TextView) root.findViewById(R.id.view_alert_dialog_title);
        contentTv = (TextView) root.findViewById(R.id.view_alert_dialog_content);
        customLayout = (FrameLayout) root.findViewById(R.id.view_alert_dialog_custom);
        leftBtn = (TextView) root.findViewById(R.id.view_alert_dialog_btn_left);
        rightBtn = (TextView) root.findViewById(R.id.view_alert_dialog_btn_right);
        btnDivider = root.findViewById(R.id.view_alert_dialog_btn_divider);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (withInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(0);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(btnNum == 1 ? 0 : 1);
            }
        });
    }

    public AlertDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder titleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public AlertDialogBuilder titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public AlertDialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * A view shown in place of the message.
     */
    public AlertDialogBuilder contentView(View view) {
        this.contentView = view;
        return this;
    }

    public AlertDialogBuilder style(int style) {
        this.style = style;
        return this;
    }

    /**
     * 按钮个数, 1 or 2 (default 2).
     */
    public AlertDialogBuilder btnNum(int num) {
        this.btnNum = num;
        return this;
    }

    /**
     * Button texts in button order; missing ones stay "取消", "确定".
     */
    public AlertDialogBuilder btnText(String... texts) {
        String[] all = new String[Math.max(btnTexts.length, texts.length)];
        for (int i = 0; i < all.length; i++) {
            all[i] = i < texts.length ? texts[i] : btnTexts[i];
        }
        btnTexts = all;
        return this;
    }

    public AlertDialogBuilder btnTextColor(int... colors) {
        this.btnTextColors = colors;
        return this;
    }

    /**
     * Played on the dialog when it shows.
     */
    public AlertDialogBuilder showAnim(DialogStyle anim) {
        this.showAnim = anim;
        return this;
    }

    /**
     * Played on the dialog before it closes; the window closes when the animation ends.
     */
    public AlertDialogBuilder dismissAnim(DialogStyle anim) {
        this.dismissAnim = anim;
        return this;
    }

    public AlertDialogBuilder cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Listener i is called by button i.
     */
    public void setOnBtnClickListener(DialogButtonListener... listeners) {
        this.listeners = listeners;
    }

    private void onButton(int index) {
        if (index < listeners.length && listeners[index] != null) {
            listeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        titleTv.setText(title);
        titleTv.setVisibility(titleVisible && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        if (titleTextColor != 0) {
            titleTv.setTextColor(titleTextColor);
        }
        int gravity = style == STYLE_CENTER ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        titleTv.setGravity(gravity);
        contentTv.setGravity(gravity);
        if (contentView != null) {
            if (contentView.getParent() != customLayout) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                customLayout.removeAllViews();
                customLayout.addView(contentView);
            }
            customLayout.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(content);
            contentTv.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
        }
        if (btnNum == 1) {
            leftBtn.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
            rightBtn.setText(btnTexts[0]);
            if (btnTextColors.length > 0) {
                rightBtn.setTextColor(btnTextColors[0]);
            }
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            btnDivider.setVisibility(View.VISIBLE);
            leftBtn.setText(btnTexts[0]);
            rightBtn.setText(btnTexts[1]);
            if (btnTextColors.length > 0) {
                leftBtn.setTextColor(btnTextColors[0]);
            }
            if (btnTextColors.length > 1) {
                rightBtn.setTextColor(btnTextColors[1]);
            }
        }
        // 宽度为屏幕的85%
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        root.setAlpha(1f);
        super.show();
        if (showAnim != null) {
            showAnim.start(root);
        }
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        Activity owner = getOwnerActivity();
        // No animation while the screen itself is closing: the window goes with it.
        if (dismissAnim == null || !isShowing() || (owner != null && owner.isFinishing())) {
            super.dismiss();
            return;
        }
        dismissing = true;
        dismissAnim.start(root);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                AlertDialogBuilder.super.dismiss();
            }
        }, dismissAnim.getDuration());
    }
}
