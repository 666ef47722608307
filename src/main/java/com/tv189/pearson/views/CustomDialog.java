package com.tv189.pearson.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

/**
 * 通用提示对话框：标题、正文、提醒文字，确定与取消两个按钮
 */
public class CustomDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private TextView remindText;
    private Button confirmButton;
    private Button cancelButton;
    private View.OnClickListener dismissListener = new DialogDismissListener(this);

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Sets the content and looks up its views, so it must run before any other setter. Callers
     * run it right after show(). Both buttons start out just closing the dialog.
     */
    public void initLayout() {
        setContentView(R.layout.custom_dialog_layout);
        titleText = (TextView) findViewById(R.id.tv_cus_dialog_title_text);
        messageText = (TextView) findViewById(R.id.cus_dialog_layout_tv_contents);
        remindText = (TextView) findViewById(R.id.cus_dialog_layout_tv_son_content);
        confirmButton = (Button) findViewById(R.id.cus_dialog_layout_btn_yes);
        cancelButton = (Button) findViewById(R.id.custom_dialog_btn_cancel);
        confirmButton.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setMessageVisibility(int visibility) {
        messageText.setVisibility(visibility);
    }

    public void setRemind(String remind) {
        remindText.setText(remind);
    }

    public void setRemindVisibility(int visibility) {
        remindText.setVisibility(visibility);
    }

    /**
     * With the title hidden, the message gets the top padding the title would have had.
     */
    public void applyMessageLayout() {
        messageText.setPadding(0, titleText.getVisibility() == View.VISIBLE ? 0 : 40, 0, 10);
    }

    /**
     * The remind line sits under the message and keeps the bottom padding.
     */
    public void applyRemindLayout() {
        remindText.setPadding(0, 0, 0, 30);
    }

    public void setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }

    public void setConfirmVisibility(int visibility) {
        confirmButton.setVisibility(visibility);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    /**
     * Replaces the default dismiss listener, so the dialog closes only if the new listener does.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
