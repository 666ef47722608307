/*
 * Static factory for a centered loading dialog. It keeps the latest instance, its message view and
 * its context in static fields so that setMessage can change the text. Each call to show builds a
 * new dialog and replaces the stored reference without dismissing the old dialog. It returns the
 * dialog without displaying it, so the caller must call show() on the result.
 */
package com.tv189.pearson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    private static TextView messageView;
    private static Context context;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context, boolean cancelable) {
        LoadingDialog.context = context;
        instance = new LoadingDialog(context, R.style.SavePictureDialog);
        instance.setContentView(R.layout.dialog_combine_video);
        instance.setCancelable(cancelable);
        instance.setCanceledOnTouchOutside(cancelable);
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        messageView = (TextView) instance.findViewById(R.id.tv_message);
        return instance;
    }

    public void setMessage(String msg) {
        // messageView is static, so this updates the newest dialog's text whichever instance it is
        // called on. The call does nothing before show has run or after the current dialog is
        // dismissed.
        if (messageView != null) {
            messageView.setText(msg);
        }
    }


    @Override
    public void cancel() {
        super.cancel();
        instance = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the current instance clears the shared view and context, so dismissing an older
        // dialog leaves a newer one's message view bound. The instance field is reset to null in
        // both cases.
        if (instance == this) {
            messageView = null;
            context = null;
        }
        instance = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
