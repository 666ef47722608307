/*
 * Handles a tap on a member row's exchange button: it passes the row's bound position and member
 * to the adapter's click listener, then closes that row's swipe menu.
 */
package com.tv189.pearson.adapter;

import android.view.View;

import com.tv189.pearson.views.SwipeMenuLayout;

class ExchangeClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupMemberAdapter.MemberViewHolder holder2;
    final int position;
    final GroupMemberAdapter.MemberViewHolder holder;

    ExchangeClickListener(GroupMemberAdapter adapter, int i, GroupMemberAdapter.MemberViewHolder viewHolder, GroupMemberAdapter.MemberViewHolder cb) {
        this.adapter = adapter;
        position = i;
        holder = viewHolder;
        holder2 = cb;
    }

    @Override
    public void onClick(View view) {
        // memberActionListener is read at tap time, so setMemberActionListener must run before any
        // exchange tap.
        adapter.memberActionListener.onMemberClick(adapter.itemView, position, adapter.members.get(position),  holder);
        ((SwipeMenuLayout)holder2.itemView).closeMenu();
    }
}
