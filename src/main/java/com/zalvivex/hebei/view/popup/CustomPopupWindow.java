/*
 * Builds a popup from a layout resource. PopupBuilder collects the layout, the size, the
 * outside-touch flag and a listener. create() inflates the layout, wraps it in a new window,
 * applies the flag, and then hands the inflated view to the listener to find child views and wire
 * them. The window is not shown here; the caller shows it.
 */
package com.zalvivex.hebei.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口, built from a layout with {@link PopupBuilder}. Back or a touch outside closes it.
 */
public class CustomPopupWindow extends PopupWindow {

    public interface OnPopupViewListener {
        /**
         * Called once the layout is inflated, to find its views and set their listeners.
         */
        void onChildViewCreated(View view, int layoutResId);
    }

    private CustomPopupWindow(View contentView, int width, int height) {
        // The final true makes the window focusable, so it receives key events such as back.
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class PopupBuilder {
        private final Context context;
        private int layoutResId;
        /**
         * Both stay 0 unless setWidthAndHeight is called. They go straight to PopupWindow, so
         * layout constants work as well as pixels.
         */
        private int width;
        private int height;
        private boolean outsideTouchable;
        private OnPopupViewListener listener;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public PopupBuilder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setOnPopupViewListener(OnPopupViewListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CustomPopupWindow create() {
            // Inflated with no parent, so the layout root's own layout params are not applied.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CustomPopupWindow window = new CustomPopupWindow(view, width, height);
            window.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // Runs after the window wraps the view but before anything is shown.
                listener.onChildViewCreated(view, layoutResId);
            }
            return window;
        }
    }
}
