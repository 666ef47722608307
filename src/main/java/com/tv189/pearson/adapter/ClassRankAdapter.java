/*
 * Renders a class ranking in which each UserEntity row shows a placing, a name, a circular avatar
 * and a score area that depends on scoreOut. The list is taken to be in rank order already, since
 * the placing comes from the row position. Holders are recycled, so each holder records the score
 * view's original colours and size and the commit icon's visibility when it is created. The
 * not-submitted branch restores those values after a submitted row has changed them. Clicks go
 * from the holder to the listener given to setOnItemClickListener.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.network.HostConfig;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.utils.DensityUtils2;
import com.tv189.pearson.views.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list of class members with their practice scores.
 */
public class ClassRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserEntity> users = new ArrayList<>();
    private Context context;
    /**
     * Each holder copies this listener when it is created, so holders created before
     * setOnItemClickListener is called keep the old value.
     */
    private OnRankItemClickListener itemClickListener;

    private String userType;

    public ClassRankAdapter(List<UserEntity> list, Context context) {
        this.users = list;
        this.context = context;
        notifyDataSetChanged();

        // The stored user's type is read once, here, and trimmed.
        UserInfoBeans.UserBean userBean = UserPrefs.getInstance(context).loadUser();
        userType = userBean.getUserType().toString().trim();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_class_practice_layout, parent, false);

        return new RankViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder rankVH = (RankViewHolder) holder;
        UserEntity entity = getUser(position);
        if (entity != null) {
            // The first three positions show medal images; later rows show a number, so position 4
            // displays "5".
            if(position < 3){
                rankVH.rankText.setVisibility(View.GONE);
                rankVH.rankImage.setVisibility(View.VISIBLE);
                if(position == 0){
                    rankVH.rankImage.setImageResource(R.drawable.first);
                }
                if(position == 1){
                    rankVH.rankImage.setImageResource(R.drawable.second);
                }
                if(position == 2){
                    rankVH.rankImage.setImageResource(R.drawable.third);
                }
            } else{
                rankVH.rankText.setVisibility(View.VISIBLE);
                rankVH.rankImage.setVisibility(View.GONE);
                rankVH.rankText.setText(String.valueOf((position + 1)));
            }

            // When the nickname is empty, the account number is shown instead.
            if(!TextUtils.isEmpty(entity.getNickName())){
                rankVH.nameText.setText(entity.getNickName());
            }else{
                rankVH.nameText.setText(entity.getAccountNo());
            }

            // The avatar URL is the head-picture host plus headUrl, cropped to a circle, with
            // headphoto shown if loading fails.
            Glide.with(context)
                    .load(HostConfig.getHeadPicHost() + entity.getHeadUrl())
                    .transform(new CircleTransform(context))
                    .error(R.drawable.headphoto).into(rankVH.avatarImage);

            //已提交
            if(entity.getScoreOut().equals("已提交")){
                // For a submitted row, the commit icon is hidden and the score becomes a 32dp
                // square badge with white text.
                rankVH.commitImage.setVisibility(View.GONE);
                int width = DensityUtils2.dpToPx(context, 32);
                ViewGroup.LayoutParams textViewParams = rankVH.scoreText.getLayoutParams();
                textViewParams.width = width;
                textViewParams.height = width;
                rankVH.scoreText.setLayoutParams(textViewParams);

                int score = entity.getScore();
                rankVH.scoreText.setText(score + "");
                rankVH.scoreText.setTextColor(context.getResources().getColor(R.color.white));

                // The badge colour follows the score band: 80 to 100 green, 60 to 79 orange, 0 to
                // 59 red, and anything else, such as 105 or -1, transparent; a score of 75
                // therefore shows orange.
                if(score >= 80 && score <= 100){
                    rankVH.scoreText.setBackgroundResource(R.drawable.shape_green_bg);
                }else if(score >= 60 && score < 80){
                    rankVH.scoreText.setBackgroundResource(R.drawable.shape_orange_bg);
                }else if(score >= 0 && score < 60){
                    rankVH.scoreText.setBackgroundResource(R.drawable.red_remind_shape);
                } else {
                    rankVH.scoreText.setBackgroundResource(R.color.transparent);
                }

                // The time is cleared when missing so that a recycled row does not keep another
                // member's time.
                if(!TextUtils.isEmpty(entity.getLastUpdateTime())){
                    rankVH.timeText.setText(entity.getLastUpdateTime());
                }else{
                    rankVH.timeText.setText("");
                }
            }else if(entity.getScoreOut().equals("未提交")){
                // Undoes any submitted-row styling by reapplying the snapshot taken in the holder;
                // a scoreOut that matches neither value leaves the row as it was last bound.
                rankVH.scoreText.setText(R.string.have_not_been_submitted);
                rankVH.scoreText.setBackgroundResource(R.color.transparent);
                rankVH.scoreText.setTextColor(rankVH.scoreTextColors);
                ViewGroup.LayoutParams notSubmittedParams = rankVH.scoreText.getLayoutParams();
                notSubmittedParams.width = rankVH.scoreWidth;
                notSubmittedParams.height = rankVH.scoreHeight;
                rankVH.scoreText.setLayoutParams(notSubmittedParams);
                rankVH.commitImage.setVisibility(rankVH.commitVisibility);
                rankVH.timeText.setText("");
            }
        }
    }

    public void setOnItemClickListener(OnRankItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public UserEntity getUser(int position) {
        return users.get(position);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private ImageView avatarImage;
        private TextView rankText;
        private TextView timeText;
        private TextView scoreText;
        private OnRankItemClickListener itemClickListener;
        private ImageView rankImage;
        private ImageView commitImage;
        private ColorStateList scoreTextColors;
        private int scoreWidth;
        private int scoreHeight;
        private int commitVisibility;

        public RankViewHolder(View view, OnRankItemClickListener listener) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_item_class_practice_member_name);
            rankText = (TextView) view.findViewById(R.id.tv_item_class_practice_txt_rank);
            timeText = (TextView) view.findViewById(R.id.tv_item_class_practice_time);
            scoreText = (TextView) view.findViewById(R.id.tv_item_class_practice_score);
            avatarImage = (ImageView) view.findViewById(R.id.iv_item_class_practice_portrait);
            rankImage = (ImageView) view.findViewById(R.id.iv_item_class_practice_img_rank);
            commitImage = (ImageView) view.findViewById(R.id.tv_item_class_practice_img_commit);
            // The defaults are captured before any bind alters them, which makes them safe to
            // restore later.
            scoreTextColors = scoreText.getTextColors();
            scoreWidth = scoreText.getLayoutParams().width;
            scoreHeight = scoreText.getLayoutParams().height;
            commitVisibility = commitImage.getVisibility();
            view.setOnClickListener(this);
            itemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read at click time; during layout changes it can be
                // RecyclerView.NO_POSITION.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnRankItemClickListener {
        void onItemClick(View v, int pos);
    }
}
