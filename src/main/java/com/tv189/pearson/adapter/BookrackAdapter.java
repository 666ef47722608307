/*
 * Shows a user's purchased books as cover-and-title cells in a RecyclerView and wires each cover
 * to click and long-click listeners kept in separate classes. Those listeners read the
 * package-private context and items fields and call back into requestDownload and
 * showOverdueDialog, so the adapter holds the shared state and the listeners hold the decisions.
 * requestDownload hands the network result to GoodSpecListener together with the book's validity
 * period and id.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.OrderRequest;
import com.tv189.pearson.request.entity.HasBuyBookEntity;
import com.tv189.pearson.views.CustomDialog;

import java.util.ArrayList;

public class BookrackAdapter extends RecyclerView.Adapter {
    /**
     * Package-private because BookClickListener2 and BookLongClickListener use it to start
     * activities.
     */
    Context context;
    /**
     * Held by reference as passed in; listeners index into it by position, so changes to it need a
     * matching notify call on the adapter.
     */
    ArrayList<HasBuyBookEntity> items;
    private OrderRequest api;
    private static final String TAG = "j";

    public BookrackAdapter(Context context, ArrayList<HasBuyBookEntity> dataset) {
        this.context = context;
        this.items = dataset;
    }

    final void requestDownload(String resourceId, String specId, String resourceType, String validityPeriod) {
        UserInfoBeans.UserBean userBean = UserPrefs.getInstance(context).loadUser();
        // Created on first use and then reused for every later request.
        if (api == null) {
            api = new OrderRequest();
        }
        // Integer.valueOf throws NumberFormatException unless resourceId and specId are decimal
        // integer strings; the stored user's token goes along with the request.
        api.loadGoodSpecs(Integer.valueOf(resourceId), Integer.valueOf(specId), resourceType, userBean.getToken(), new GoodSpecListener(this, validityPeriod, resourceId));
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
        bindBookView((BookrackViewHolder) holder, position);
    }

    public void showOverdueDialog(String time) {
        final CustomDialog customDialog = new CustomDialog(context, R.style.declineDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.show();
        customDialog.initLayout();
        customDialog.setMessage(String.format(context.getString(R.string.overdue_date), time));
        // 0 and 8 are View.VISIBLE and View.GONE: message and remind text shown, title hidden.
        customDialog.setMessageVisibility(0);
        customDialog.setTitleVisibility(8);
        customDialog.setRemindVisibility(0);
        customDialog.setRemind(context.getString(R.string.overdue_remind));
        // Back presses and outside taps do not close it; only the confirm button, through
        // DismissClickListener, does.
        customDialog.setCancelable(false);
        customDialog.applyRemindLayout();
        customDialog.applyMessageLayout();
        customDialog.getConfirmButton().setText(R.string.sure);
        customDialog.setOnConfirmClickListener(new DismissClickListener(this, customDialog));
    }

    public BookrackViewHolder createBookHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.bookrack_list_item, parent, false);
        return new BookrackViewHolder(rootView);

    }

    public void bindBookView(final BookrackViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getResourceName());

        // Listeners are rebuilt on each bind, so a recycled holder carries the position it now
        // shows.
        holder.iconView.setOnLongClickListener(new BookLongClickListener(this, position));
        String imageurl = "";
        // A null or empty path leaves imageurl empty and Glide shows book_default; a path starting
        // with http is used as is, any other is appended to ApiEndpoints.imageHost, so
        // /covers/1.png becomes imageHost followed by /covers/1.png.
        if (!TextUtils.isEmpty(items.get(position).getResourceTitlePath())) {
            if (items.get(position).getResourceTitlePath().startsWith("http")) {
                imageurl = items.get(position).getResourceTitlePath();
            } else {
                imageurl = ApiEndpoints.imageHost + items.get(position).getResourceTitlePath();
            }
        }
        Glide.with(context).load(imageurl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.book_default)
                .placeholder(R.drawable.book_default).dontAnimate().into(holder.iconView);

        holder.iconView.setOnClickListener(new BookClickListener2(this, position));

    }

    public static class BookrackViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView statusView;

        public BookrackViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.bookrack_list_bookicon);
            statusView = (ImageView) view.findViewById(R.id.bookrack_list_bookstatus);
            titleView = (TextView) view.findViewById(R.id.bookrack_list_bookame);
            // The status icon is always shown in this adapter's cells.
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
