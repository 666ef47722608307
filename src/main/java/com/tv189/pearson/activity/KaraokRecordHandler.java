/*
 * Reacts to message 2, the time-limit signal from KaraokProgressTimer, for
 * BookKaraokDetailActivity. It stops the recorder, reports the file path or an error to the page,
 * cancels recordRunnable, and then judges whether the recording was long enough. spareFloat is the
 * seconds counter kept by KaraokProgressTimer.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.CustomJsInfo;


class KaraokRecordHandler extends Handler {
    final BookKaraokDetailActivity activity;

    KaraokRecordHandler(BookKaraokDetailActivity activity) {
        // The no-argument constructor binds the handler to the looper of the thread that creates
        // it. handleMessage runs there even though KaraokProgressTimer sends from its own thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            if (BookKaraokDetailActivity.recordState == BookKaraokDetailActivity.STATE_RECORDING) {
                // Changing the state first ends the KaraokProgressTimer loop, so no further ticks
                // are counted.
                BookKaraokDetailActivity.recordState = BookKaraokDetailActivity.STATE_STOPPED;
                try {
                    if (activity.audioRecorder != null) {
                        activity.audioRecorder.stop();
                    }
                    BookKaraokDetailActivity.spareDouble = 0;
                    final String localPath = activity.getRecordFilePath();
                    if (localPath != null) {
                        // A recorded file is sent to the page through sendJsResult, with the path
                        // as the second argument.
                        activity.sendJsResult(null, localPath);
                    } else {
                        // Without a path, builds a CustomJsInfo with code -1 and msg "error". It
                        // serializes that with the activity's Gson and hands it to the page on the
                        // UI thread through KaraokRecordResultTask.
                        CustomJsInfo<String> result = new CustomJsInfo<String>();
                        result.code = -1;
                        result.msg = "error";
                        final String strInfo = activity.gson.toJson(result);
                        activity.runOnUiThread(new KaraokRecordResultTask(this, strInfo));
                    }
                    if (activity.recordRunnable != null) {
                        activity.handler.removeCallbacks(activity.recordRunnable);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Under 1 means fewer than five 0.2 steps were counted. The state then takes
                // spareInt's value and the user is told to record again.
                if (BookKaraokDetailActivity.spareFloat < 1) {
                    BookKaraokDetailActivity.recordState = BookKaraokDetailActivity.spareInt;
                    ToastUtils.showToast(activity.activityContext, "录音时间太短，请重新录音");
                } else {
                    // The int cast truncates, so 2.8 seconds logs as 2.
                    Log.i(BookKaraokDetailActivity.TAG,
                            "录音时间：" + (int) BookKaraokDetailActivity.spareFloat);
                    Log.i(BookKaraokDetailActivity.TAG, "文件路径：" + activity.getRecordFilePath());
                }
            }
            break;

        default:
            break;
        }
    }
}
