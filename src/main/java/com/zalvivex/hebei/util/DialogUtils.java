/*
 * Builds and shows two kinds of centred, wrap-content dialogs on the TransDialogStyle theme. One
 * is a loading indicator with an animated image and a message. The other is a rating dialog with
 * stars, a picture chosen by level, a message and a close icon. Each builder inflates a layout,
 * fills the views, sets the cancel rules and window attributes, calls show and returns the dialog
 * so the caller can close it later, for example with dismissDialog.
 */
package com.zalvivex.hebei.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.MaterialRatingBar.MaterialRatingBar;
import com.zalvivex.hebei.view.anim.dialog.rating.RatingBarHelper;

public class DialogUtils {

    /**
     * 加载中动画
     * 
     * @param context 上下文
     * @param msg 提示文字
     * @param cancelOnTouchOutside 点击外部是否可关闭
     * @param cancelable 是否可用返回键取消
     * @return 显示的dialog
     */
    public static Dialog showLoadingDialog(Context context, String msg,
            boolean cancelOnTouchOutside, boolean cancelable) {
        // The layout is inflated with a null parent, so its root layout params are ignored; the
        // content params are passed explicitly to setContentView below.
        LayoutInflater inflater = LayoutInflater.from(context);
        // 得到加载view
        View v = inflater.inflate(R.layout.thridlogin_dialog_loading, null);
        // The dialog_view view, not the inflated root, becomes the dialog content.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // 加载动画
        ImageView img = (ImageView) v.findViewById(R.id.img);
        // 提示文字
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        // 加载动画
        img.setBackgroundResource(R.drawable.loading_anim);
        // 通过AnimationDrawable动画
        AnimationDrawable spinner = (AnimationDrawable) img.getBackground();
        // 开始动画
        spinner.start();
        // 提示文字
        tipTextView.setText(msg);
        // 加载dialog
        Dialog loadingDialog = new Dialog(context, R.style.TransDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);// 点击外部是否可关闭
        loadingDialog.setCancelable(cancelable);// 是否可以用“返回键”取消

        // 设置dialog参数
        loadingDialog
                .setContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

        // 设置dialog宽度和高度为自适应，居中显示
        Window window = loadingDialog.getWindow();
        // Setting WRAP_CONTENT on the window makes the dialog only as large as its content, so the
        // FILL_PARENT content params fill just that wrapped window.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);

        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        // The spinner was started before show, so the animation is already running when the dialog
        // appears; the caller receives a dialog that is already visible.
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * 关闭dialog
     * 
     * @param dialog
     *            需要关闭的dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Null and already hidden dialogs are ignored, so calls after the first do nothing.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 展示评分
     *
     * @param point 评分等级
     * @param max 星星数
     * @param msg 提示文字
     * @param cancelOnTouchOutside 点击外部是否可关闭
     * @param cancelable 是否可用返回键取消
     * @return 显示的dialog
     */
    public static Dialog showRatingDialog(Context context, int point, int max, String msg,
                                         boolean cancelOnTouchOutside, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 得到加载view
        View v = inflater.inflate(R.layout.ratingbar_dialog_loading, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        // 评分栏容器
        LinearLayout llrating = (LinearLayout) v.findViewById(R.id.ratingbar_ll);
        MaterialRatingBar ratingBar = (MaterialRatingBar) v.findViewById(R.id.ratingbar_dialog_ratingbar);
        ImageView pc = (ImageView) v.findViewById(R.id.ratingbar_dialog_pc);
        // 提示文字
        TextView tipTextView = (TextView) v.findViewById(R.id.ratingbar_dialog_msg);
        ImageView cancel = (ImageView) v.findViewById(R.id.ratingbar_dialog_cancel);
        // The star count and the rating are both set to max, so every star is filled whatever
        // point is; point only chooses the picture.
        ratingBar.setNumStars(max);
        ratingBar.setRating(max);
        // Points 3, 2 and 1 each set a picture; any other value leaves the image the layout
        // defines.
        if (point == 3) {
            pc.setImageResource(R.mipmap.internaltest_good);
        } else if (point == 2) {
            pc.setImageResource(R.mipmap.internaltest_better);
        } else if (point == 1) {
            pc.setImageResource(R.mipmap.internaltest_best);
        }
        tipTextView.setText(msg);
        // 加载dialog
        final Dialog loadingDialog = new Dialog(context, R.style.TransDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);// 点击外部是否可关闭
        loadingDialog.setCancelable(cancelable);// 是否可以用“返回键”取消

        // 设置dialog参数
        loadingDialog
                .setContentView(layout, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));

        // 设置dialog宽度和高度为自适应，居中显示
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);

        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.show();
        // The close icon dismisses this same dialog, which is captured as a final local so the
        // anonymous listener can reach it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        // Each call attaches a new RatingBarHelper to the rating container; this method keeps no
        // reference to it.
        RatingBarHelper ratingBarHelper = new RatingBarHelper();
        ratingBarHelper.attach(llrating);
        return loadingDialog;
    }
}
