/*
 * Runs one replay assignment. It creates a MediaPlayer, stores it on the assignment and plays the
 * file; completion calls finish2 on the assignment. If setting the source, preparing or starting
 * throws, the assignment's replay listener is cleared before finish2, and error 940014 goes to
 * this task's listener instead.
 */
package com.lanvatia.core;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.AssignmentRunnable;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.media.OnReplayListener;

import java.io.File;

/**
 * The replay assignment: plays the recording with a MediaPlayer held by the assignment; the end of
 * playback or replayStop finishes it.
 */
class ReplayTask implements AssignmentRunnable {

	final CoreService coreService;
	final Assignment assignment;
	final String className;
	final String methodName;
	final String fileName;
	final Context context;
	final File file;
	final OnReplayListener listener;

	ReplayTask(CoreService coreService, Assignment assignment, String className, String methodName, String fileName,
			Context context, File file, OnReplayListener listener) {
		this.coreService = coreService;
		this.assignment = assignment;
		this.className = className;
		this.methodName = methodName;
		this.fileName = fileName;
		this.context = context;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public void poll() {
		coreService.pollAssignment();
	}

	@Override
	public void run() {
		assignment.setRunnable(this);
		MediaPlayer player = new MediaPlayer();
		// Stored before setDataSource, so the assignment holds the player even when a later step
		// throws.
		assignment.setMediaPlayer(player);
		try {
			player.setDataSource(file.getAbsolutePath());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					assignment.finish2();
				}
			});
			// prepare blocks the running thread until the file is ready, and MediaPlayer needs it
			// before start.
			player.prepare();
			player.start();
		} catch (Exception e) {
			Logger2.error(e, className + "." + methodName + "(" + fileName + ") replay failed, file is " + file);
			// Cleared first, so finish2 finds no replay listener on the assignment to report to.
			assignment.setOnReplayListener(null);
			assignment.finish2();
			listener.onError(940014, ErrorCode.getErrorMsg(940014, 2));
		}
	}
}
