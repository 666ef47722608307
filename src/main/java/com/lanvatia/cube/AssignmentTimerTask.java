/*
 * When the countdown delay scheduled by Assignment.countdown() passes, the task logs the overflow,
 * clears the assignment's counting flag and finishes the assignment.
 */
package com.lanvatia.cube;

import android.util.Log;

import com.lanvatia.cube.util.logger.Logger2;

import java.util.TimerTask;

class AssignmentTimerTask extends TimerTask{

    final Assignment assignment;

    AssignmentTimerTask(Assignment assignment) {
        this.assignment = assignment;
    }

    @Override
    public void run() {
        Log.e("Assignment", "assignment countdown at "+System.currentTimeMillis());
        Logger2.error(null, Thread.currentThread().getStackTrace()[assignment.medStackIndex].getClassName()+"."+Thread.currentThread().getStackTrace()[assignment.medStackIndex].getMethodName()+"(" + Thread.currentThread().getStackTrace()[assignment.medStackIndex].getFileName() + ":" +  Thread.currentThread().getStackTrace()[assignment.medStackIndex].getLineNumber() + ")"+" assignment's timer overflow, assignment is \""+assignment+"\"");
        // Cleared first so that finish() skips the cancel branch for the timer that is running
        // this very task.
        assignment.isCounting = false;
        assignment.finish();
    }
}
