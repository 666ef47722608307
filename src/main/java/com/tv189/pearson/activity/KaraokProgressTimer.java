/*
 * Counts recording time for BookKaraokDetailActivity on whichever thread runs it. It zeroes the
 * static spareFloat, then adds 0.2 after each 200 ms sleep while recordState stays
 * STATE_RECORDING. Once spareFloat reaches a nonzero recordTime, it sends message 2 to the
 * activity's handler, and KaraokRecordHandler stops the recording.
 */
package com.tv189.pearson.activity;

class KaraokProgressTimer implements Runnable {
    final BookKaraokDetailActivity activity;

    KaraokProgressTimer(BookKaraokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookKaraokDetailActivity.spareFloat = 0;
        // The loop ends only when recordState changes. With recordTime 0 the limit check is
        // skipped, and counting continues until something else changes the state.
        while (BookKaraokDetailActivity.recordState == BookKaraokDetailActivity.STATE_RECORDING) {
            if ((BookKaraokDetailActivity.spareFloat >= BookKaraokDetailActivity.recordTime)
                    && (BookKaraokDetailActivity.recordTime != 0)) {
                activity.handler.sendEmptyMessage(2);
            } else {
                try {
                    Thread.sleep(200);
                    BookKaraokDetailActivity.spareFloat += 0.2;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
