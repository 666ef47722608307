/*
 * Lists the user's purchased books, one row per entry in books, each showing a name, a validity
 * date, a cover and an action button. Each bind reads the current user's stored comma-separated
 * shelf list and marks matching books as shelved. The button reads 激活 for books whose validity
 * period passes isNotAfterToday, and otherwise a put-on-shelf or read label. Clicks go to
 * BookClickListener, which may call activateBook to fetch goods specs, and GoodSpecCallback then
 * opens the activation screen.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.tv189.pearson.utils.DateUtils;

import java.util.ArrayList;

public class HasBuyBookAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ag";
    /**
     * Shared with the caller by reference, so changes made outside show only after a notify call.
     */
    ArrayList<HasBuyBookEntity> books;
    Context context;
    /**
     * Created on the first activation and reused for later ones.
     */
    private OrderRequest goodsRequest;
    /**
     * Refilled from preferences on every bind. It starts as an empty array, so it is not null
     * before the first bind.
     */
    private String[] purchasedResourceIds = new String[0];

    public HasBuyBookAdapter(Context context, ArrayList<HasBuyBookEntity> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * resourceId and specId must be decimal integer strings, or Integer.valueOf throws
     * NumberFormatException. The token comes from the stored user.
     */
    final void activateBook(String resourceId, String specId, String resourceType, String oldTime) {
        UserInfoBeans.UserBean bean = UserPrefs.getInstance(context).loadUser();
        if (goodsRequest == null) goodsRequest = new OrderRequest();
        goodsRequest.loadGoodSpecs(Integer.valueOf(resourceId).intValue(), Integer.valueOf(specId).intValue(), resourceType, bean.getToken(), new GoodSpecCallback(this, oldTime, resourceId));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBookViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBookView((BookViewHolder) holder, position);
    }

    /*
    * Bind the retrieved data.
    */
    public void bindBookView(BookViewHolder holder, final int position) {
        // Read on every bind, so a shelf change saved by BookClickListener shows up after the next
        // redraw.
        purchasedResourceIds = UserPrefs.getInstance(context).getString(
                UserPrefs.getInstance(context).loadUser().getUserId(), "").split(",");
        //书名
        holder.nameView.setText(TextUtils.isEmpty(books.get(position).getResourceName()) ? "" : String.format(context.getString(R.string.book_list_bookname), books.get(position).getResourceName()));
        //有效期
        String validityPeriod = books.get(position).getValidityPeriod();
        holder.timeView.setText(TextUtils.isEmpty(validityPeriod) ? "" : String.format(context.getString(R.string.book_list_valid_time), validityPeriod.substring(0, Math.min(10, validityPeriod.length()))));

        // The validity text above uses at most the first 10 characters of the period and is empty
        // if the period is missing. Periods not after today turn red.
        if (DateUtils.getInstance().isNotAfterToday(books.get(position).getValidityPeriod())) {
            holder.timeView.setTextColor(Color.RED);
        } else
            holder.timeView.setTextColor(context.getResources().getColor(R.color.black));

        String iconStr = "";
        // Paths that already start with "http" are used as they are, and other paths get
        // RESOURCE_BASE_URL in front. A missing path leaves iconStr empty.
        if (!TextUtils.isEmpty(books.get(position).getResourceTitlePath())) {
            iconStr = books.get(position).getResourceTitlePath().startsWith("http") ? books.get(position).getResourceTitlePath() : ApiEndpoints.RESOURCE_BASE_URL + books.get(position).getResourceTitlePath();
        }
        //是否放入书架
        for (int i = 0; i < purchasedResourceIds.length; i++) {
            // This code only ever sets the flag to true, so a book stays marked as shelved for the
            // life of its entity.
            String purchasedResourceId = purchasedResourceIds[i];
            if (books.get(position).getResourceId().equals(purchasedResourceId)) {
                books.get(position).setHasPutBookrack(true);
                break;
            }
        }

        // Activation comes before shelf state, in the same order as in BookClickListener.
        if (DateUtils.getInstance().isNotAfterToday(books.get(position).getValidityPeriod()))
            holder.actionButton.setText("激活");
        else {
            if (!books.get(position).isHasPutBookrack())
                holder.actionButton.setText(context.getString(R.string.put_bookrack));
            else
                holder.actionButton.setText(context.getString(R.string.read_book));
        }
        // The cover is cached on disk with DiskCacheStrategy.ALL, and book_default shows while
        // loading and on failure. dontAnimate skips the load transition.
        Glide.with(context).load(iconStr).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.book_default).placeholder(R.drawable.book_default).dontAnimate().into(holder.coverView);

        // A fresh listener on each bind ties the button to this row's position.
        holder.actionButton.setOnClickListener(new BookClickListener(this, position));
    }

    /*
    * Creates a new view holder for data item.
    */
    public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent still supplies layout params.
        View context = LayoutInflater.from(this.context).inflate(R.layout.has_buy_book_list_item, parent, false);
        return new BookViewHolder(context);
    }

    /*
    * To hold the view objects to display the data.
    */
    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView timeView;
        public TextView nameView;
        public Button actionButton;

        public BookViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.book_list_bookicon);
            timeView = (TextView) itemView.findViewById(R.id.book_list_time);
            nameView = (TextView) itemView.findViewById(R.id.book_list_bookame);
            actionButton = (Button) itemView.findViewById(R.id.book_list_btn);
        }
    }
}
