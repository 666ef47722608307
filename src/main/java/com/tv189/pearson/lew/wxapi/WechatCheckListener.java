/*
 * Keeps the two payment checkboxes exclusive: when wechatCheck becomes checked, it unchecks
 * alipayCheck, and unchecking wechatCheck changes nothing.
 */
package com.tv189.pearson.lew.wxapi;

import android.widget.CompoundButton;

class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WXPayEntryActivity activity;

    WechatCheckListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            // Unchecking the other box fires its listener with isChecked false, which does
            // nothing, so the listeners never loop.
            if(activity.alipayCheck.isChecked())
                activity.alipayCheck.setChecked(false) ;
        }

    }
}
