/*
 * Lists the books the user has bought. onCreate builds the list, the adapter and the request
 * object, and the activity handles its own back clicks. On every onResume, it reads the stored
 * token and, if the token is non-empty, requests the bought books with a
 * HasBuyBookResponseListener built around this activity. handleBookList takes a response entity
 * and refills the books list that the adapter displays.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.HasBuyBookAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.request.entity.HasBuyBookEntity;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 已购课本组件
 *
 * 
 */
public class HasBuyBookActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleText;
	private ImageView backIcon;
	private SuperRecyclerView bookList;
	private ArrayList<HasBuyBookEntity> books;
	private HasBuyBookAdapter bookAdapter;
	private BookRequest bookApi;
	private String token;

	@Override
	public void onClick(View v) {
		// The iv_return case has no break and falls through, so both the back icon and the back
		// layout finish the activity.
		switch (v.getId()) {
			case R.id.iv_return:
				// back button click
			case R.id.user_back_layout:
				finish();
				break;
		}
	}

	/**
	 * Code "0" is handled as success: the list is cleared and refilled in place, sorted by the
	 * entity's natural order, and the adapter is notified. The same list object therefore stays
	 * bound to the adapter. Any other code shows the response message as a toast and leaves the
	 * current rows as they are.
	 */
	void handleBookList(HasBuyBookListEntity resp) {
		if ("0".equals(resp.getCode())) {
			books.clear();
			books.addAll(resp.getInfo());
			if (books.size() > 0) {
				Collections.sort(books);
			}
			bookAdapter.notifyDataSetChanged();
		}else {
			ToastUtils.showToast(this,resp.getMsg());
		}
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_title);
		backIcon = (ImageView) findViewById(R.id.iv_return);
		backIcon.setImageResource(R.drawable.date_select_arrow_left);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		bookList = (SuperRecyclerView) findViewById(R.id.has_buy_book_list);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		bookList.setLayoutManager(layoutManager);
		// Draws a divider between the vertically stacked book rows.
		bookList.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(this,
				LinearLayoutManager.VERTICAL));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_buy_book);

		initViews();
		setupAdapter();
	}

	/**
	 * Also creates bookApi. onCreate, and therefore this method, runs before the first onResume,
	 * so loadBooks finds bookApi set.
	 */
	private void setupAdapter() {

		bookApi = new BookRequest();
		titleText.setText(R.string.has_buy_title);
		books = new ArrayList<>();
		bookAdapter = new HasBuyBookAdapter(this, books);
		bookList.setAdapter(bookAdapter);

		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void loadBooks() {
		bookApi.loadHasBoughtBooks(token,
				new HasBuyBookResponseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is read on every resume, so a token stored while this screen was in the
		// background is used on return. With no token, nothing is requested and the list keeps its
		// contents.
		token = UserPrefs.getInstance(this).getString("token","");

		if (!TextUtils.isEmpty(token)) {

			loadBooks();
		}
	}
}
