package com.tv189.education.user.views.a;

public interface AlertDismissListener {
    void onDismiss(Object alert);
}
