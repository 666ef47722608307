/*
 * Callback receiving the alert object that was dismissed.
 */
package com.tv189.education.user.views.alertview;

public interface AlertDismissListener {
    void onDismiss(Object alert);
}
