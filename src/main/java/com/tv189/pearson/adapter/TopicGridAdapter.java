/*
 * Feeds a grid of quiz topics. Each cell shows the topic's sort number and its rate as a
 * percentage inside a 48 dp square with one fixed blue style. A null list is treated as empty for
 * counting and for item lookup.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.TopicEntity;
import com.tv189.pearson.utils.DensityUtils2;

import java.util.List;

/**
 * describe:测验统计报告适配器
 */
public class TopicGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<TopicEntity> topics;

    public TopicGridAdapter(Context context, List<TopicEntity> topics) {
        this.context = context;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (topics == null) {
            return 0;
        } else {
            return topics.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (topics == null) {
            return null;
        } else {
            // Throws IndexOutOfBoundsException for positions outside the list.
            return topics.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicViewHolder holder = null;
        View viewForHolder = view;
        if (viewForHolder == null) {
            holder = new TopicViewHolder();
            // Inflated without a parent view, so the root layout sizes from the XML are not
            // applied.
            viewForHolder = inflater.inflate(R.layout.gridview_item, null);
            holder.rateView = (TextView) viewForHolder.findViewById(R.id.tv_gridView_accuracy);
            holder.sortView = (TextView) viewForHolder.findViewById(R.id.textView_gridView);
            viewForHolder.setTag(holder);
        } else {
            holder = (TopicViewHolder) viewForHolder.getTag();
        }
        if (topics != null) {
            // Joining with an empty string turns the sort value into text, so it is shown as text
            // whatever its type.
            holder.sortView.setText(topics.get(i).getSort() + "");
            ViewGroup.LayoutParams layoutParams = holder.rateView.getLayoutParams();
            // The width comes from dpToPx(48) and the height copies it, so the rate view is square
            // on every bind.
            layoutParams.width = DensityUtils2.dpToPx(context, 48);
            layoutParams.height = layoutParams.width;
            holder.rateView.setLayoutParams(layoutParams);
            holder.rateView.setText(topics.get(i).getRate() + "%");

            // The color and background are the same for every rate, so no value changes the style.
            holder.rateView.setTextColor(context.getResources().getColor(R.color.home_bt_on));
            holder.rateView.setBackgroundResource(R.drawable.blue_oval_focused_bg_shape);
        }
        return viewForHolder;
    }

    class TopicViewHolder {
        TextView rateView;
        TextView sortView;
    }
}
