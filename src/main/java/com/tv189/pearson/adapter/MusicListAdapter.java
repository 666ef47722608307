/*
 * Shows the user's recorded songs in a RecyclerView, with one swipeable row per MusicEntity. Each
 * bind loads the cover image, fills the name, time and likes text, and attaches two new listeners.
 * MusicDeleteClickListener sends a delete request using the adapter's token and musicRequest.
 * MusicShareClickListener opens the share screen. Both read musicList through the position
 * captured when the row was bound.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.MusicRequest;
import com.tv189.pearson.request.entity.MusicEntity;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter
{
    Context context;
    ArrayList<MusicEntity> musicList;

    MusicRequest musicRequest;
    /**
     * Read once in the constructor from UserPrefs, defaulting to "", so a token saved later is not
     * seen by this adapter.
     */
    String token;

    public MusicListAdapter(Context context, ArrayList<MusicEntity> list)
    {
        this.context = context;
        this.musicList = list;
        musicRequest = new MusicRequest();
        token = UserPrefs.getInstance(context).getString("token", "");

    }

    @Override
    public int getItemCount()
    {
        return musicList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        bindMusicItem((MusicViewHolder)holder, position);
    }

    public void bindMusicItem(MusicViewHolder holder, final int position)
    {
        // The cover address is the resource host joined with the song's title path.
        String imgUrl = ApiUrls.resourceHost + musicList.get(position).getTitlePath();
        // The same default image serves as placeholder and error image, disk caching keeps both
        // source and transformed images, and dontAnimate stops a fade on recycled rows.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.book_default)
                .placeholder(R.drawable.book_default)
                .dontAnimate()
                .into(holder.coverImage);
        holder.nameText.setText(musicList.get(position).getTitle());
        holder.timeText.setText(musicList.get(position).getCreateTime());
        holder.agreeText.setText(musicList.get(position).getLaud());

        // New listeners are created on every bind, so a recycled row always holds the position it
        // was last bound to.
        holder.deleteButton.setOnClickListener(new MusicDeleteClickListener(this, holder, position));

        holder.itemLayout.setOnClickListener(new MusicShareClickListener(this, position));
    }

    /**
     * viewType is ignored because every row uses the same swipe layout, which is inflated with the
     * adapter's context.
     */
    public MusicViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_music_swipe_layout, parent, false);
        return new MusicViewHolder(view);
    }

    /**
     * Holds the subviews of one song row, found by id once when the holder is built.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder
    {
        public Button deleteButton;
        public TextView nameText;
        public TextView timeText;
        public ImageView coverImage;
        public TextView agreeText;
        public LinearLayout itemLayout;
        public MusicViewHolder(View view)
        {
            super(view);
            deleteButton = (Button) view.findViewById(R.id.music_delete);
            nameText = (TextView) view.findViewById(R.id.song_name_tv);
            timeText = (TextView) view.findViewById(R.id.song_time_tv);
            agreeText = (TextView) view.findViewById(R.id.song_agree_num_tv);
            coverImage = (ImageView) view.findViewById(R.id.song_iv);
            itemLayout = (LinearLayout) view.findViewById(R.id.song_list_item_ll);
        }
    }
}
