package com.tv189.education.user.views.a;

public interface AlertItemClickListener {
    void onItemClick(Object alert, int position);
}
