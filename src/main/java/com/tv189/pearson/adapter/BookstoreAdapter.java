/*
 * Shows store goods as rows of cover image and name, and turns a cover tap into a chain of server
 * checks. ItemClickListener calls checkBookPermission, which loads the user's locally saved
 * resource ids and queries the server. BookPermissionCallback then shows the shared activation
 * dialog, opens a screen, or calls requestBookPermission, whose GroupListCallback picks the
 * class-update or activation screen. The package-private fields are the state these helper classes
 * read and write.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.alertview.AlertView;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.beans.BookPerssionBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.request.entity.ProductEntity;

import java.util.ArrayList;

public class BookstoreAdapter extends RecyclerView.Adapter {

    public static final String TAG = "o";

    Context context;

    /**
     * Held by reference from the constructor; the positions captured by the click listeners index
     * straight into this list.
     */
    ArrayList<ProductEntity> goods;

    private AppRequest permissionRequest;

    private BookRequest activationRequest;

    /**
     * Written by BookPermissionCallback just before activationDialog is shown, and read by
     * ActivationDialogListener when the user adds the book.
     */
    String pendingResourceId;

    /**
     * Starts empty so that the ownership loop is harmless before any check; it is replaced on
     * every checkBookPermission call.
     */
    String[] ownedResourceIds = new String[0];

    AlertView activationDialog;

    public BookstoreAdapter(Context context, ArrayList<ProductEntity> books) {
        this.context = context;
        this.goods = books;

        // One dialog is built per adapter and reused for every book; button index 0 is cancel and
        // index 1 is add, matching ActivationDialogListener's switch.
        activationDialog = new AlertView(null, "您已激活课本，是否立即添加到书架？", null, null,
                new String[]{this.context.getString(R.string.cancel), "添加"}, this.context,
                AlertView.AlertStyle.Alert, new ActivationDialogListener(this))
                .setCancelableOnTouch(true).setDismissListener(new EmptyConfirmListener(this));
    }

    void requestBookPermission(int position, BookPerssionBeans perssionBeans) {
        // Created on first use and reused for later taps.
        if (permissionRequest == null) {
            permissionRequest = new AppRequest();
        }

        // The token comes from the "token" preference and is empty if none was saved.
        String token = UserPrefs.getInstance(context).getString("token", "");
        permissionRequest.loadGroupList(token, 1, 300, new GroupListCallback(this, position, perssionBeans));
    }

    void checkBookPermission(String bookId, int position) {
        if (activationRequest == null) {
            activationRequest = new BookRequest();
        }

        String resourceIds = UserPrefs.getInstance(context).getString(UserPrefs.getInstance(context).loadUser().getUserId(), "");
        // Splitting an empty stored string yields one empty element, while "12,34" gives
        // ["12","34"].
        ownedResourceIds = resourceIds.split(",");

        final UserInfoBeans.UserBean userBean = UserPrefs.getInstance(context).loadUser();
        //请求是否激活
        activationRequest.loadBookPermission(userBean.getToken(), bookId, new BookPermissionCallback(this, userBean, position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBookViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookViewHolder vh = (BookViewHolder) viewHolder;
        bindItem(vh, i);
    }

    public void bindItem(BookViewHolder holder, int position) {
        String cover = "";
        // Paths that start with "http" are used as they are; other paths get imageHost prepended,
        // and an empty path leaves cover empty.
        if(!TextUtils.isEmpty(goods.get(position).getGoodsTitlePath())){
            if(goods.get(position).getGoodsTitlePath().startsWith("http")){
                cover = goods.get(position).getGoodsTitlePath();
            }else{
                cover = ApiEndpoints.imageHost + goods.get(position).getGoodsTitlePath();
            }
        }
        Glide.with(context).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.book_default).placeholder(R.drawable.book_default)
                .dontAnimate().into(holder.coverImage);

        holder.nameText.setText(goods.get(position).getGoodsName());
        // A new listener is attached on every bind, so a recycled holder always acts for the row
        // it now shows.
        holder.coverImage.setOnClickListener(new ItemClickListener(this, position));
    }

    public BookViewHolder createBookViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.bookstore_list_item, parent, false);
        BookViewHolder viewHolder = new BookViewHolder(itemView);
        return viewHolder;
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;

        public BookViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.bookstore_list_goodicon);
            nameText = (TextView) view.findViewById(R.id.bookstore_list_goodname);
        }
    }
}
