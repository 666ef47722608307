/*
 * Starts a file cleanup task over the activity's selected ids, which are read when run() executes
 * rather than when this runnable is built.
 */
package com.tv189.pearson.activity;

import java.util.List;

import com.tv189.pearson.cleanup.FileCleanupTask;

class BookDeleteLoadRunnable implements Runnable {
    final BookDeleteActivity activity;

    BookDeleteLoadRunnable(BookDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list goes in as a one-element array to the varargs execute call.
        new FileCleanupTask(activity).execute(new List[]{activity.selectedIds});
    }
}
