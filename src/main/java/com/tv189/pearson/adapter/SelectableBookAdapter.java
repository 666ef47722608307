/*
 * Shows purchased books with a checkbox each, for choosing several at once. Each toggle writes the
 * check state into the matching HasBuyBookEntity through BookCheckListener and then calls the
 * registered SelectionListener. Selection therefore lives in the item list itself, and the host
 * reads it back from there.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.HasBuyBookEntity;

import java.util.ArrayList;

public class SelectableBookAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so BookCheckListener can update the item's check flag.
     */
    ArrayList<HasBuyBookEntity> items;
    private Context context;
    /**
     * BookCheckListener calls this unconditionally, so setSelectionListener must run before the
     * user can toggle a checkbox.
     */
    SelectionListener listener;

    /**
     * Leaves context and items unset, while the other methods read both.
     */
    public SelectableBookAdapter() {
    }

    public SelectableBookAdapter(Context context, ArrayList<HasBuyBookEntity> dataset) {
        this.context = context;
        this.items = dataset;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBookHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBookView((BookViewHolder) holder, position);
    }

    public void bindBookView(final BookViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getResourceName());
        String imageurl = "";
        // Cover URL rule: a path starting with http is used as is, any other gets
        // ApiEndpoints.imageHost in front, and no path gives an empty string and the book_default
        // image.
        if (!TextUtils.isEmpty(items.get(position).getResourceTitlePath())) {
            if (items.get(position).getResourceTitlePath().startsWith("http")) {
                imageurl = items.get(position).getResourceTitlePath();
            } else {
                imageurl = ApiEndpoints.imageHost + items.get(position).getResourceTitlePath();
            }
        }

        Glide.with(context).load(imageurl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.book_default)
                .placeholder(R.drawable.book_default).dontAnimate().into(holder.iconView);
        // The box is set from the item's stored flag before the new listener is attached, so the
        // bind itself does not fire the new listener.
        holder.checkBox.setChecked(items.get(position).isCheck());
        holder.checkBox.setOnCheckedChangeListener(new BookCheckListener(this, position));
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public BookViewHolder createBookHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.bookrack_list_item, parent, false);
        return new BookViewHolder(rootView);

    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public CheckBox checkBox;

        public BookViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.bookrack_list_bookicon);
            titleView = (TextView) view.findViewById(R.id.bookrack_list_bookame);
            checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
            // Shares bookrack_list_item with the bookrack adapter and reveals the checkbox for
            // this selection mode.
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public interface SelectionListener {
        public void onSelectionChanged();
    }
}
