/*
 * Shows a dialog holding one guide image whose background drawable the caller picks, and passes
 * taps on that image to an optional listener. The constructor stores the drawable id, onCreate
 * calls initView to inflate the layout and bind the image, and onClick hands the tapped view to
 * whatever listener setClickListener last stored.
 */
package com.tv189.pearson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tv189.pearson.lew.R;

public class GuideDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private int backgroundRes;
    private ImageView guideImage;
    private View.OnClickListener clickListener;

    public GuideDialog(Context context, int theme, int bgRes) {
        super(context, theme);
        this.context = context;
        backgroundRes = bgRes;
    }

    /**
     * Runs from onCreate, so the background is applied once when the dialog first builds its
     * content.
     */
    public void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_guide_page, null);
        setContentView(v);

        guideImage = (ImageView) findViewById(R.id.guide_image);
        guideImage.setBackgroundResource(backgroundRes);
        guideImage.setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the image do nothing, and this method never dismisses the
        // dialog itself.
        if(this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
