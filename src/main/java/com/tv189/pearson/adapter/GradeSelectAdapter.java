/*
 * Lists grades for the user to pick from, each row showing a name and a selection mark. The
 * holder's click handler reports the adapter position to the listener and sets the select_on
 * image. GradeTouchListener, attached at bind, sets input_bg_white when the finger lifts. That
 * touch listener returns false, so the click still runs after it, and a tap ends with select_on
 * showing.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GradeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择年级 adapter
 */
public class GradeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GradeEntity> grades = new ArrayList<>();
    private Context context;
    /**
     * Copied into each holder at creation, so it must be set before rows are created.
     */
    private OnGradeItemClickListener itemClickListener;

    public GradeSelectAdapter(List<GradeEntity> list, Context context) {
        this.grades = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_grade_select_layout, parent, false);
        return new GradeViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradeViewHolder vh = (GradeViewHolder) holder;
        GradeEntity grade = getGrade(position);
        if (grade != null) {
            vh.nameText.setText(grade.getName());
            // A recycled row drops the mark of the grade it showed before.
            vh.selectFlag.setImageDrawable(null);

            // A fresh touch listener is attached per bind, tied to this holder.
            vh.itemView.setOnTouchListener(new GradeTouchListener(this, vh));
        }
    }

    public void setOnItemClickListener(OnGradeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public GradeEntity getGrade(int position) {
        return grades.get(position);
    }

    public static class GradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        ImageView selectFlag;
        private OnGradeItemClickListener itemClickListener;

        public GradeViewHolder(View view, OnGradeItemClickListener listener) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.tv_grade_name);
            selectFlag = (ImageView) view.findViewById(R.id.iv_grade_sleect_flag);
            view.setOnClickListener(this);
            itemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read at click time, before the mark is set.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
            selectFlag.setImageResource(R.drawable.select_on);
        }
    }

    public interface OnGradeItemClickListener {
        void onItemClick(View v, int pos);
    }
}
