/*
 * Builds a dialog from a fixed layout with a title, a caller's content view and up to two buttons.
 * The Builder only stores values; create() inflates the layout, fills or hides each part, wires
 * the button clicks to the stored listeners and sizes the window. A button, or the divider between
 * the two, is hidden when its text is null. A dialog whose listener is null stays open on that
 * click, since nothing dismisses it.
 */
package com.zalvivex.hebei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvivex.hebei.R;

/**
 * 带输入内容的对话框: a title, a content view, a negative (left) and a positive (right) button.
 * A click calls the button's listener with this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE;
 * the dialog stays open until the listener dismisses it.
 */
public class DialogBuilder extends Dialog {

    public DialogBuilder(Context context) {
        super(context);
        // Must come before any setContentView, which create() calls later, or the window feature
        // cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values; call show() on the
         * result.
         */
        public DialogBuilder create() {
            final DialogBuilder dialog = new DialogBuilder(context);
            // Inflated without a parent, so the root's own layout parameters are not applied until
            // it becomes the dialog content.
            View root = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
            TextView titleTv = (TextView) root.findViewById(R.id.view_alert_dialog_title);
            TextView contentTv = (TextView) root.findViewById(R.id.view_alert_dialog_content);
            FrameLayout customLayout = (FrameLayout) root.findViewById(R.id.view_alert_dialog_custom);
            TextView negativeBtn = (TextView) root.findViewById(R.id.view_alert_dialog_btn_left);
            TextView positiveBtn = (TextView) root.findViewById(R.id.view_alert_dialog_btn_right);
            View divider = root.findViewById(R.id.view_alert_dialog_btn_divider);

            titleTv.setText(title);
            // An empty or null title removes the title row entirely rather than leaving blank
            // space.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // The layout's plain text view is never used here; content comes only through
            // contentView.
            contentTv.setVisibility(View.GONE);
            if (contentView != null) {
                // A view that already has a parent cannot be added again, so a content view can
                // only go into one created dialog.
                customLayout.addView(contentView);
                customLayout.setVisibility(View.VISIBLE);
            }
            // With a single button the divider is hidden too, as it would otherwise sit beside
            // nothing.
            if (negativeText == null) {
                negativeBtn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                negativeBtn.setText(negativeText);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read when the button is clicked, not when create()
                        // runs.
                        if (negativeListener != null) {
                            // The dialog is passed as the DialogInterface, so the listener can
                            // dismiss it.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            if (positiveText == null) {
                positiveBtn.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                positiveBtn.setText(positiveText);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // A transparent window background lets the inflated layout's own background and shape
            // show at the edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 85% of the screen, for example 918 px on a 1080 px display, and the
            // height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
