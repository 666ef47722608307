/*
 * Keeps the two payment checkboxes exclusive: when alipayCheck becomes checked, it unchecks
 * wechatCheck, and unchecking alipayCheck changes nothing.
 */
package com.tv189.pearson.lew.wxapi;

import android.widget.CompoundButton;

class AlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WXPayEntryActivity activity;

    AlipayCheckListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            // Unchecking the other box fires its listener with isChecked false, which does
            // nothing, so the two listeners never loop.
            if(activity.wechatCheck.isChecked())
                activity.wechatCheck.setChecked(false) ;
        }

    }
}
