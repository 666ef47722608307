/*
 * Sets the unit title to the unit name, topic and "current/total" practice count, separated by
 * tabs, for example "Unit 1\tFood\t3/10"; if the name or topic is empty, the title is left as it
 * was.
 */
package com.tv189.pearson.activity;

class UnitProgressRunnable implements Runnable {
    final BookHubActivity activity;

    UnitProgressRunnable(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.readBook.getUnitName().isEmpty()
                && !activity.readBook.getUtopic().isEmpty()) {
            activity.unitTitle.setText(activity.readBook.getUnitName()
                    + "\t" + activity.readBook.getUtopic()
                    + "\t" + String.valueOf(activity.practiceCurrent) + "/" + String.valueOf(activity.practiceTotal));
        }
    }
}
