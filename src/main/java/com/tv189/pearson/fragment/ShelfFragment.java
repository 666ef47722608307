/*
 * Book library page: shows products in a three-column grid and refetches the first page of 20 on
 * every resume. ProductListCallback writes the response into goods and refreshes adapter, so those
 * two fields are package-visible.
 */
package com.tv189.pearson.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tv189.pearson.adapter.BookstoreAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.request.entity.ProductEntity;

import java.util.ArrayList;

/**
 * 书库
 */
public class ShelfFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Shared with ProductListCallback, which calls notifyDataSetChanged after replacing the goods
     * list.
     */
    BookstoreAdapter adapter;
    ArrayList<ProductEntity> goods;
    private BookRequest bookRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_store, container, false);
        initViews(view);
        setupAdapter();
        return view;
    }

    private void setupAdapter() {
        bookRequest = new BookRequest();
        // The adapter is given this list object, and the callback refills it in place rather than
        // assigning a new one.
        goods = new ArrayList<>();
        adapter = new BookstoreAdapter(getContext(), goods);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.bookstore_recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so bookRequest is already set up when this is called.
        loadProducts();
    }

    private void loadProducts() {
        // Always asks for page 1 with 20 items; products past the first 20 are not requested.
        bookRequest.loadProductList(1, 20, new ProductListCallback(this));
    }

}
