/*
 * Fills a ListView with speaking entries, showing each topic and, when scores are present, a score
 * badge coloured by band. Scores are set separately and matched to rows by index, but only while
 * the score list has exactly as many entries as the speak list. Row views are reused through a
 * holder stored as the view's tag.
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

public class SpeakListAdapter extends BaseAdapter {
    private Context context;

    private List<ReadBookBeans.SpeakListBean> speakList;
    private List<UserUnitEntity> scores = new ArrayList<>();

    /**
     * Just stores the reference; a redraw needs a notify call from the caller.
     */
    public void setScores(List<UserUnitEntity> scores) {
        this.scores = scores;
    }

    public SpeakListAdapter(Context context, List<ReadBookBeans.SpeakListBean> speakList) {
        this.context = context;
        this.speakList = speakList;
    }

    public class SpeakViewHolder {
        private TextView titleView;
        private TextView numberView;
        private TextView scoreView;
        private ImageView iconView;
        private RelativeLayout scoreLayout;
    }

    @Override
    public int getCount() {
        return speakList.size();
    }

    @Override
    public Object getItem(int position) {
        return speakList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeakViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.dire_list_item, null);
            holder = new SpeakViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.unit);
            holder.numberView = (TextView) convertView.findViewById(R.id.unit_number);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mic);
            holder.scoreLayout = (RelativeLayout) convertView.findViewById(R.id.re_score);
            convertView.setTag(holder);
        } else {
            holder = (SpeakViewHolder) convertView.getTag();
        }

        holder.titleView.setText(speakList.get(position).getGtopic());

        if (scores != null && scores.size() > 0) {
            // Any size mismatch hides scores on every row, so 5 entries with 4 scores show none;
            // the equal sizes also keep scores.get(position) in range.
            if (speakList.size() == scores.size()) {
                int GroupScore = scores.get(position).getGroupScore();
                // 80 to 100 uses circle_bg02, 60 to 79 circle_bg04 and 0 to 59 circle_bg03; for
                // example 59 gets circle_bg03 and white text 59, while 101 gets no band.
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
                    // A score of -1 shows scoreOut as text in list_color and clears the band
                    // background.
                    holder.scoreView.setText(scores.get(position).getScoreOut());
                    holder.scoreView.setTextColor(context.getResources().getColor(R.color.list_color));
                    holder.scoreLayout.setBackgroundResource(R.color.transparent);
                } else {
                    holder.scoreView.setText(String.valueOf(GroupScore));
                    // 0xFFFFFFFF is opaque white.
                    holder.scoreView.setTextColor(0xFFFFFFFF);
                }

            }
        }

        return convertView;
    }
}
