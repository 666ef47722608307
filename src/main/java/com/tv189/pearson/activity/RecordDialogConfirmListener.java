/*
 * Confirm handler for the LewRecordCallback reminder dialog; it submits the unit through the
 * callback's activity.
 */
package com.tv189.pearson.activity;

import android.view.View;

class RecordDialogConfirmListener implements View.OnClickListener {
    final LewRecordCallback callback;

    RecordDialogConfirmListener(LewRecordCallback callback) { this.callback = callback; }

    @Override
    public void onClick(View v) {
        callback.activity.submitUnitResult();
    }
}
