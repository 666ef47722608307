/*
 * Shows system messages in a RecyclerView, each row with a date, title and body text.
 * onCreateViewHolder and onBindViewHolder delegate to the public createMessageViewHolder and
 * bindHolder, and setMessages swaps the backing list.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.SystemMessageBeans;
import com.tv189.pearson.lew.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setMessages is called. setMessages stores the
     * caller's list without notifying, so callers refresh the adapter afterwards.
     */
    private List<SystemMessageBeans.InfoBean> messages = new ArrayList<>();
    private Context context;

    public SystemMessageAdapter(Context cb) {
        this.context = cb;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMessageViewHolder is the only source of holders.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    public void bindHolder(MessageViewHolder viewHolder, int i) {
        // hadread is one stored flag, not one per message, so every row gets the same title style:
        // list_color at normal weight when true, black fake bold otherwise. Context.getColor(int)
        // needs API level 23.
        if (UserPrefs.getInstance(context).getBoolean("hadread", false)) {
            viewHolder.titleView.setTextColor(context.getColor(R.color.list_color));
            viewHolder.titleView.getPaint().setFakeBoldText(false);
        } else {
            viewHolder.titleView.setTextColor(context.getColor(R.color.black));
            viewHolder.titleView.getPaint().setFakeBoldText(true);
        }
        // Values are shown as stored, without reformatting.
        viewHolder.dateView.setText(messages.get(i).getCreateTime());
        viewHolder.titleView.setText(messages.get(i).getTitle());
        viewHolder.infoView.setText(messages.get(i).getMessage());
    }

    public void setMessages(List<SystemMessageBeans.InfoBean> messages) {
        this.messages = messages;
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's layout_ attributes get no parent params.
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, null);
        MessageViewHolder holder = new MessageViewHolder(v);
        return holder;
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, titleView, infoView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.system_info);
        }
    }
}
