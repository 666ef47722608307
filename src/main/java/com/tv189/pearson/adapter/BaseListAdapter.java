/*
 * Generic RecyclerView adapter that keeps its rows in an ArrayList and can put one header view in
 * front of them. When headerView is non-null, adapter position 0 is the header (view type 0), and
 * each later position maps to the item at that position minus one. Subclasses build and bind only
 * item rows, through createItemViewHolder and bindItem. Staggered layouts stretch layout position
 * 0 across the row, and grid layouts get a HeaderSpanSizeLookup.
 */
package com.tv189.pearson.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<T> items = new ArrayList<>();

    /**
     * Raw-typed. When it is non-null, each bound row gets a click listener built from this
     * adapter, the row's item index and its item.
     */
    OnItemClickListener itemClickListener;
    private View headerView;

    public void addItems(ArrayList<T> resource) {
        items.addAll(resource);
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<T> resource) {
        items.addAll(resource);
        notifyDataSetChanged();
    }

    /**
     * Replaces the items with the given list; the caller redraws.
     */
    public void setItems(ArrayList<T> resource) {
        items.clear();
        items.addAll(resource);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, with a header and 3 items the count is 4.
        if (headerView == null) return items.size();
        return items.size() + 1;
    }

    public int getItemPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position, not the adapter position. With a header, layout position 2
        // gives item index 1.
        int position = holder.getLayoutPosition();
        if (headerView == null) return position;
        return position - 1;
    }

    /*
    * Sets an listener when a child view is clicked.
    */
    public interface OnItemClickListener<T> {
        public void onItemClick(int position, T item);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is type 1, so createItemViewHolder also receives type 1.
        if (headerView == null) return 1;
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0)
            return new HeaderViewHolder(headerView);
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup paramViewGroup, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has no item to bind, so the method returns before indexing items.
        if (getItemViewType(position) == 0) return;
        int itemPosition = getItemPosition(holder);
        T data = items.get(itemPosition);

        bindItem(holder, itemPosition, data);
        if (itemClickListener != null) {
            View view = holder.itemView;
            // A new listener is set on each bind, so a recycled view carries the index and item of
            // its current row.
            view.setOnClickListener(new ItemClickForwarder(this, itemPosition, data));
        }
    }

    public abstract void bindItem(RecyclerView.ViewHolder paramViewHolder, int position, T data);

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        // Full span is set for layout position 0 and cleared for all other positions, whether or
        // not a header exists.
        if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams))
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(holder.getLayoutPosition() == 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManger = recyclerView.getLayoutManager();

        if (layoutManger instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManger;
            Log.e("wrz", "===============" + gridLayoutManager.getSpanCount());
            // Installed only when the adapter attaches, so a grid manager set on the RecyclerView
            // later does not get this lookup.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
