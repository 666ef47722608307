/*
 * Creates a centered loading dialog with an optional message and a frame-animation spinner. The
 * static dialog field holds the most recently created instance and is set back to null when any
 * instance is cancelled or dismissed.
 */
package com.tv189.education.user.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.education.user.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog dialog = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context, String message) {
        return showDialog(context, "", message, false);
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(); a null or empty
     * message hides the message view entirely.
     */
    public static LoadingDialog showDialog(Context context, String title, String message,
                                           boolean cancelable) {
        dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setCancelable(cancelable);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        TextView msgText = (TextView) dialog.findViewById(R.id.tv_message);
        if (message == null || "".equals(message)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(message);
        }
        return dialog;
    }

    @Override
    public void cancel() {
        super.cancel();
        dialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation is started only when the window gains focus, that is once the dialog is on
        // screen; the loading image's background must be an AnimationDrawable or the cast fails.
        if (!hasFocus) {
            return;
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
        }

    }


}
