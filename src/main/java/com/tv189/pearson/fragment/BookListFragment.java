/*
 * Shows a three-column grid of the user's purchased books, filtered to the resource ids saved in
 * preferences under the user's id. Each time the fragment resumes with a saved token, or becomes
 * visible after a token was read, it requests the purchased list, and BookListCallback passes the
 * result to handleBookList. The two reminder texts route the user either to the book library
 * through the select listener or to the purchased-books screen.
 */
package com.tv189.pearson.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.HasBuyBookActivity;
import com.tv189.pearson.adapter.BookrackAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.request.entity.HasBuyBookEntity;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

import java.util.ArrayList;
import java.util.Collections;

public class BookListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set by the host through setBookSelectListener; called when the first reminder text is
	 * tapped.
	 */
	interface BookSelectListener {
		void onBookSelect();
	}

	private SuperRecyclerView recyclerView;
	private BookrackAdapter adapter;
	private ArrayList<HasBuyBookEntity> books;
	private BookRequest bookRequest;
	private TextView emptyRemind1;
	private TextView emptyRemind2;
	/**
	 * Read only in onResume, so it stays null until the first resume and setUserVisibleHint loads
	 * nothing before then.
	 */
	private String token;
	private BookSelectListener bookSelectListener;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookrack, container, false);
		initViews(view);
		setupAdapter();
		return view;
	}

	private void setupAdapter() {
		context = getContext();
		// The adapter keeps this same list, which handleBookList clears and refills in place; it
		// must not be replaced with a new list.
		books = new ArrayList<>();
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		adapter = new BookrackAdapter(getContext(), books);
		recyclerView.setAdapter(adapter);
		bookRequest = new BookRequest();
	}

	private void initViews(View view) {
		recyclerView = (SuperRecyclerView) view.findViewById(R.id.bookrack_recyclerView);
		emptyRemind1 = (TextView) view.findViewById(R.id.bookrack_empty_remind1);
		emptyRemind2 = (TextView) view.findViewById(R.id.bookrack_empty_remind2);
		emptyRemind1.setText(Html.fromHtml(getString(R.string.bookrack_empty_remind1)));
		emptyRemind2.setText(Html.fromHtml(getString(R.string.bookrack_empty_remind2)));
		emptyRemind1.setOnClickListener(this);
		emptyRemind2.setOnClickListener(this);
	}

	/**
	 * Keeps only the server books whose resourceId appears in the saved comma-separated id string.
	 * For example, a saved "12,40" with server ids 12, 33 and 40 keeps 12 and 40. An empty saved
	 * string or an empty server list leaves the grid empty.
	 */
	void handleBookList(HasBuyBookListEntity info) {
		// Any code other than "0" shows the server message and leaves the current list untouched.
		if ("0".equals(info.getCode())) {
			books.clear();
			// 获取index
			String index = UserPrefs.getInstance(context).getString(UserPrefs.getInstance(context).loadUser().getUserId(), "");
			
			if (!TextUtils.isEmpty(index) && info.getInfo() != null && info.getInfo().size() > 0) {
				String[] indexs = index.split(","); 
				for (int i = 0; i < info.getInfo().size(); i++) {
					for (int j = 0; j < indexs.length; j++) {
						if (info.getInfo().get(i).getResourceId().equals(indexs[j])) {
							books.add(info.getInfo().get(i));
							// Stops at the first matching id, so a server book is added only once
							// even if the saved string repeats its id.
							break;
						}
					}
				}
			}
			
			
			// Sorts by the entity's natural ordering, so the display order does not depend on the
			// server's order.
			Collections.sort(books);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(getActivity(), info.getMsg());
		}
	}

	private void loadBooks() {
		bookRequest.loadHasBoughtBooks(token, new BookListCallback(this));
	}

	public void setBookSelectListener(BookSelectListener bookSelectListener) {
		this.bookSelectListener = bookSelectListener;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.bookrack_empty_remind1://去教材书库
				bookSelectListener.onBookSelect();
				break;
			case R.id.bookrack_empty_remind2://去已购列表
				startActivity(new Intent(getActivity(),HasBuyBookActivity.class));
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		token = UserPrefs.getInstance(getActivity()).getString("token", "");
		// Without a token no request is made and the previous list remains.
		if (!TextUtils.isEmpty(token)) {
			loadBooks();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Also reloads when the page becomes visible; with onResume this can request the list
		// twice.
		if (isVisibleToUser && !TextUtils.isEmpty(token)) {
			loadBooks();
		}
	}
}
