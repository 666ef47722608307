/*
 * Static factory for a centered notice dialog that uses the save-success layout. show creates a
 * new dialog on each call, keeps it in a static field and returns it without displaying it, so the
 * caller must call show() on the result. cancel and dismiss both reset that static field to null.
 */
package com.tv189.pearson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

public class SavePictureSuccessDialog extends Dialog {
    private static SavePictureSuccessDialog instance;

    public SavePictureSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static SavePictureSuccessDialog show(Context context, boolean cancelable) {
        // A dialog built by an earlier call is overwritten here, not dismissed.
        instance = new SavePictureSuccessDialog(context, R.style.SavePictureDialog);
        instance.setContentView(R.layout.dialog_save_picture_success);
        instance.setCancelable(cancelable);
        instance.setCanceledOnTouchOutside(cancelable);
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        TextView textView = (TextView) instance.findViewById(R.id.tv_message);
        return instance;
    }

    @Override
    public void cancel() {
        super.cancel();
        instance = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
