package com.tv189.pearson.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

/**
 * 输入对话框：标题、一个输入框（相册名称），确定与取消按钮
 */
public class ConfirmDialog extends Dialog {
    private View rootView;
    private TextView titleText;
    private EditText inputEdit;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * The layout is inflated here, so the listeners and the title can be set before show().
     * Both buttons start out just closing the dialog.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog_layout, null);
        titleText = (TextView) rootView.findViewById(R.id.confirm_dialog_tv_title);
        inputEdit = (EditText) rootView.findViewById(R.id.confirm_dialog_et_input);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_dialog_btn_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.confirm_dialog_btn_cancel);
        View.OnClickListener dismissListener = new DialogDismissListener(this);
        confirmButton.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Marks the input as refused by the server (e.g. a bad album name): the text turns red and is
     * selected, so typing replaces it.
     */
    public void showInputError() {
        inputEdit.setTextColor(getContext().getResources().getColor(R.color.red));
        inputEdit.requestFocus();
        inputEdit.selectAll();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
