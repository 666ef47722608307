/*
 * Shows a custom dialog whose content is inflated once in the constructor and whose child views
 * are looked up in onCreate. By default the yes button and the cancel icon both dismiss the dialog
 * through one shared DismissClickListener; the setters replace those listeners, toggle the title
 * and sub-content, or change the header padding.
 */
package com.tv189.education.user.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;

/**
 * 调整dialog布局，做了一个标题或者正文的边距隐藏控制
 */
public class UpDialog extends Dialog {
    private TextView title;
    private TextView contents;//文字内容
    private View contentView;
    private TextView subContent;
    private View horizontalDivider;
    private View divider;
    private LinearLayout bottomBar;
    private ImageView cancelIcon;
    private TextView yesButton;
    private View rootView;
    /**
     * Shared by the yes button and the cancel icon until a setter replaces one; a replacement
     * listener no longer dismisses the dialog unless it calls dismiss itself.
     */
    private android.view.View.OnClickListener clickListener = new DismissClickListener(this);

    public UpDialog(Context context, int theme) {
        super(context, theme);
        // Inflated here rather than in onCreate, so the two padding methods can reach head_layout
        // before the dialog is first shown.
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.cus_up_dialog_layout, null);
    }

    public void resetHeadPadding() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.head_layout);
        relativeLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Only VISIBLE and GONE are applied; INVISIBLE or any other value leaves the view as it is.
     */
    public void setSubContentVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                subContent.setVisibility(View.VISIBLE);
                break;
            case View.GONE:
                subContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setYesClickListener(android.view.View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
    }

    public void setSubContentText(String subStr) {
        this.subContent.setText(subStr);
    }

    /**
     * setPadding takes pixels, so 60 top and 20 bottom are not scaled by screen density;
     * resetHeadPadding sets all four sides to 0.
     */
    public void setHeadPadding() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.head_layout);
        relativeLayout.setPadding(0, 60, 0, 20);
    }

    public void setTitleVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                title.setVisibility(View.VISIBLE);
                break;
            case View.GONE:
                title.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    public void setCancelClickListener(android.view.View.OnClickListener clickListener) {
        this.cancelIcon.setOnClickListener(clickListener);
    }

    public void hideCancel() {
        cancelIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        cancelIcon = (ImageView) rootView.findViewById(R.id.iv_cus_dialog_layout_cancel);
        yesButton = (TextView) rootView.findViewById(R.id.cus_dialog_layout_btn_yes);
        divider = rootView.findViewById(R.id.cus_dialog_layout_line);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.cus_dialog_layout_panel_bottom_bar);
        cancelIcon.setOnClickListener(clickListener);
        yesButton.setOnClickListener(clickListener);
        this.title = ((TextView) rootView.findViewById(R.id.tv_cus_dialog_title_text));
        this.contents = ((TextView) rootView.findViewById(R.id.cus_dialog_layout_tv_contents));
        this.contentView = rootView.findViewById(R.id.v_cus_dialog_layout_tv_content);
        this.subContent = (TextView) rootView.findViewById(R.id.cus_dialog_layout_tv_son_content);
        this.horizontalDivider = rootView.findViewById(R.id.cus_dialog_layout_v_h_line);
    }
}
