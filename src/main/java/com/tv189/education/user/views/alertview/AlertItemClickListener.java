/*
 * Callback receiving the alert and the index of the clicked item.
 */
package com.tv189.education.user.views.alertview;

public interface AlertItemClickListener {
    void onItemClick(Object alert, int position);
}
