/*
 * Handler for BookKlaDetailsActivity with two messages. Message 1 carries a combined video path
 * under "newCombineVideo". The handler deletes the raw recording, names the output from the course
 * ids and a timestamp, and opens BookKlaShareActivity with the names and the activity's course
 * fields. Message 2 comes from KlaProgressTimer when the time limit is reached. It stops the
 * recorder, cancels recordTask, and checks that at least one second was recorded.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.utils.DateUtils;
import com.tv189.pearson.utils.FileUtils;


class KlaMessageHandler extends Handler {
	final BookKlaDetailsActivity activity;

	KlaMessageHandler(BookKlaDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The preview flag is cleared and the combined path kept on the activity before the
			// share screen starts.
			activity.isPreviewing = false;
			activity.pendingPath = msg.getData().getString(
					"newCombineVideo");
			// 清空录制文件
			FileUtils.deleteFile(activity.recordFilePath);
			// A stored user is required here. With user id 42, onlinePath becomes "/audio/42/".
			String onlinePath = "/audio/"
					+ UserPrefs.getInstance(activity.context).loadUser()
							.getUserId() + "/";
			DateUtils dateUtils = DateUtils.getInstance();
			// The leading "" in fName forces string concatenation, so ids 12 and 3 give "123"
			// rather than 15. The 14-digit timestamp follows, and ".mp4" is added only in the
			// extra.
			String dateTime = dateUtils.formatCurrentTime("yyyyMMddHHmmss");
			// 用ID来区别课程
			String fName = "" + activity.bookId + activity.unitId
					+ activity.groupId + activity.coursewareId + dateTime;
			Intent shareIntent = new Intent(activity, BookKlaShareActivity.class);
			shareIntent.putExtra("newCombineVideo",
					activity.pendingPath);
			shareIntent.putExtra("fName", fName
					+ ".mp4");
			shareIntent.putExtra("onlinePath",
					onlinePath);
			shareIntent.putExtra("bookid", activity.bookId);
			shareIntent.putExtra("groupId", activity.groupId);
			shareIntent.putExtra("unitid", activity.unitId);
			shareIntent.putExtra("bookName",
					activity.bookName);
			shareIntent.putExtra("title", activity.title);
			shareIntent.putExtra("unitName",
					activity.unitName);
			shareIntent.putExtra(BookKlaDetailsActivity.VIDEO_URL_KEY,
					activity.videoUrl);
			shareIntent.putExtra(BookKlaDetailsActivity.RECORD_VIDEO_URL_KEY,
					activity.recordUrl);
			shareIntent.putExtra("dataNum",
					activity.dataNum);
			shareIntent.putExtra("video_time",
					BookKlaDetailsActivity.videoTime);
			shareIntent.putExtra("coursewareId",
					activity.coursewareId);
			shareIntent.putExtra("coursewareName",
					activity.coursewareName);
			shareIntent.putExtra("titlePath",
					activity.titlePath);
			// The share screen receives everything it needs as extras; nothing is returned to this
			// activity.
			activity.startActivity(shareIntent);
			break;
		case 2:
			// Acts only while still recording. Setting STOPPED first ends the KlaProgressTimer
			// loop.
			if (BookKlaDetailsActivity.recordState == BookKlaDetailsActivity.RECORD_STATE_RECORDING) {
				BookKlaDetailsActivity.recordState = BookKlaDetailsActivity.RECORD_STATE_STOPPED;
				try {
					if (activity.audioRecorder != null) {
						activity.audioRecorder.stop();
					}
					// playbackProgress is zeroed and recordTask removed inside the try, so an
					// exception from stop skips both steps.
					BookKlaDetailsActivity.playbackProgress = 0;

					if (activity.recordTask != null) {
						activity.mainHandler.removeCallbacks(activity.recordTask);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// videoAspect is the seconds counter advanced by KlaProgressTimer in 0.2 steps.
				// Under 1, the state takes stateUnknown and the user is asked to record again.
				// Otherwise the truncated duration and file path are logged.
				if (BookKlaDetailsActivity.videoAspect < 1) {
					BookKlaDetailsActivity.recordState = BookKlaDetailsActivity.stateUnknown;
					ToastUtils.showToast(activity.context, "录音时间太短，请重新录音");
				} else {
					Log.i(BookKlaDetailsActivity.TAG,
							"录音时间：" + (int) BookKlaDetailsActivity.videoAspect);
					Log.i(BookKlaDetailsActivity.TAG,
							"文件路径：" + activity.getRecordFilePath());
				}
			}
			break;
		}
	}
}
