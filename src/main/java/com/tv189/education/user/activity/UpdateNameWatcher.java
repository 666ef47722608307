/*
 * Limits the nickname while it is typed. Once it holds any Chinese character, the limit is 7
 * characters; otherwise it is 14. The watcher trims the text and swaps the length filter on each
 * change.
 */
package com.tv189.education.user.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.tv189.education.user.util.StringUtils;
import com.tv189.education.user.util.ToastUtils;

class UpdateNameWatcher implements TextWatcher {
    final UpdateUserInfoActivity activity;

    UpdateNameWatcher(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The Chinese count is taken from the field's current text, and the cut positions
            // below come from that count and s.
            int chineseCount = StringUtils.countChinese(activity.nameEdit.getText().toString());
            if (chineseCount > 0 && s.length() > 7) {
                ToastUtils.showToast(activity, "不能超过7个汉字或14个字母");
                // This cuts by position, not by character type. For example, 10 characters with 2
                // Chinese keeps the first 8, while 9 characters with 3 Chinese gives 6, which is
                // not over 7, so the text is cut to 7 with a filter of 7.
                if (s.length() - chineseCount > 7) {
                    // Calling setText inside onTextChanged fires this watcher again with the
                    // shorter text.
                    activity.nameEdit.setText(s.subSequence(0, s.length() - chineseCount));
                    activity.nameEdit.setSelection(s.length() - chineseCount);
                } else {
                    activity.nameEdit.setText(s.subSequence(0, 7));
                    activity.nameEdit.setSelection(7);
                    activity.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                }
            } else if (chineseCount > 0 && s.length() <= 7) {
                activity.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            } else {
                // The filter of 14 set below blocks further input, so over 14 mostly appears when
                // a Chinese character was just removed.
                if (s.length() > 14) {
                    ToastUtils.showToast(activity, "不能超过7个汉字或14个字母");
                }
                activity.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
