/*
 * Fills a ListView with practice entries, each row showing the topic, an icon chosen by practice
 * type and, when a score exists at the same index, a score badge. Scores come from a separate list
 * set through setScores and are matched to practice rows by position only. Row views are reused
 * through a holder stored as the view's tag, so each bind overwrites only the fields it touches.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserUnitEntity;

import java.util.ArrayList;
import java.util.List;

public class PracticeListAdapter extends BaseAdapter {
    private Context context;

    private List<ReadBookBeans.PracticeListBean> practiceList;
    private List<UserUnitEntity> scores = new ArrayList<>();

    /**
     * Only swaps the reference; the list does not redraw until the caller notifies the adapter.
     */
    public void setScores(List<UserUnitEntity> scores) {
        this.scores = scores;
    }

    public PracticeListAdapter(Context context, List<ReadBookBeans.PracticeListBean> practiceList) {
        this.context = context;
        this.practiceList = practiceList;
    }

    public class PracticeViewHolder {
        private TextView titleView;
        private TextView numberView;
        private TextView scoreView;
        private ImageView iconView;
        private RelativeLayout scoreLayout;
    }

    @Override
    public int getCount() {
        return practiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return practiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the item's root are not applied; the
            // holder is built once per new view and kept as its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.dire_list_item, null);
            holder = new PracticeViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.unit);
            holder.numberView = (TextView) convertView.findViewById(R.id.unit_number);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mic);
            holder.scoreLayout = (RelativeLayout) convertView.findViewById(R.id.re_score);
            convertView.setTag(holder);
        } else {
            holder = (PracticeViewHolder) convertView.getTag();
        }

        holder.titleView.setText(practiceList.get(position).getGtopic());

        if (practiceList != null && practiceList.size() > 0) {
            // Types 1, 2 and 3 map to the earphone, book and pen icons; any other type sets no
            // icon.
            if (practiceList.get(position).getPracticeType() == 1) {
                holder.iconView.setImageResource(R.drawable.earphone);
            } else if (practiceList.get(position).getPracticeType() == 2) {
                holder.iconView.setImageResource(R.drawable.book);
            } else if (practiceList.get(position).getPracticeType() == 3) {
                holder.iconView.setImageResource(R.drawable.pen);
            }

            // Rows past the end of scores show no score and no band background.
            if (scores != null && scores.size() > 0 && position < scores.size()) {
                int GroupScore = scores.get(position).getGroupScore();
                // Bands: 80 to 100 uses circle_bg02, 60 to 79 circle_bg04, 0 to 59 circle_bg03,
                // and at most one applies. A score of 75 gets circle_bg04 and white text 75; 120
                // or -5 get no band but still show as white numbers.
                if (GroupScore >= 80 && GroupScore <= 100) {
                    holder.scoreLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_bg02));
                }

                if (GroupScore >= 60 && GroupScore < 80) {
                    holder.scoreLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_bg04));
                }

                if (GroupScore >= 0 && GroupScore < 60) {
                    holder.scoreLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_bg03));
                }

                /**
                 * 分组得分
                 * -1为特殊得分显示；
                 * >=0为正常得分显示
                 */
                if (GroupScore == -1) {
                    // A score of -1 shows the entity's scoreOut text instead of a number, in
                    // list_color, and clears any band just set.
                    holder.scoreView.setText(scores.get(position).getScoreOut());
                    holder.scoreView.setTextColor(context.getResources().getColor(R.color.list_color));
                    holder.scoreLayout.setBackgroundResource(R.color.transparent);
                } else {
                    holder.scoreView.setText(String.valueOf(GroupScore));
                    holder.scoreView.setTextColor(0xFFFFFFFF);
                }
            } else {
                // Rows without a score get empty text and a transparent badge.
                holder.scoreView.setText("");
                holder.scoreLayout.setBackgroundResource(R.color.transparent);
            }
        }

        return convertView;
    }
}
