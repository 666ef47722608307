/*
 * Lists the bought books whose resource ids also appear in the comma-separated list stored under
 * the current user id, in a three-column grid, and lets the user pick some to delete. On every
 * resume it reads the token and reloads the list through BookRequest, with the response going to a
 * BookDeleteCallback. onBookListLoaded rebuilds books from a server result and preselects the id
 * passed in the intent. selectedIds mirrors the books' check flags and drives the count texts. The
 * select-all label text, either 全选 (select all) or 全不选 (select none), also serves as the toggle's
 * state. Confirming a delete broadcasts "DELETE_BOOK" with the ids and posts a
 * BookDeleteLoadRunnable after 700 ms. saveSelectionAndFinish removes the chosen ids from the
 * stored list.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.SelectableBookAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.request.entity.HasBuyBookEntity;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

import java.util.ArrayList;
import java.util.Collections;

public class BookDeleteActivity extends BaseActivity implements View.OnClickListener, SelectableBookAdapter.SelectionListener {
    private TextView completeView;
    private TextView selectAllView;
    private Button deleteBookButton;
    private TextView selectedCountView;
    private SuperRecyclerView recyclerView;
    private SelectableBookAdapter adapter;
    private Button deleteConfirmButton;
    private TextView deleteRemindView;
    private RelativeLayout deleteRemindLayout;
    private ArrayList<HasBuyBookEntity> books;
    private BookRequest bookListRequest;
    private String token;
    private Button deleteCancelButton;
    private boolean isFirstLoad = true;
    private String selectedId;
    /**
     * Resource ids of the checked books, in list order. It is rebuilt from the check flags, so it
     * never has to be edited item by item.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Any code other than "0" only shows the server message and leaves the list unchanged. books
     * and selectedIds are cleared first because this runs on every resume.
     */
    void onBookListLoaded(HasBuyBookListEntity result) {
        if ("0".equals(result.getCode())) {
            books.clear();
            selectedIds.clear();
            String idStr = UserPrefs.getInstance(this).getString(UserPrefs.getInstance(this).loadUser().getUserId(), "");
            // When the stored list is empty or the server returns no books, books stays cleared,
            // the grid empties and the labels keep their old text.
            if (!TextUtils.isEmpty(idStr) && result.getInfo() != null && result.getInfo().size() > 0) {
                String[] ids = idStr.split(",");
                // keep only the bought books whose ids are stored for the current user
                for (int i = 0; i < result.getInfo().size(); i++) {
                    for (int j = 0; j < ids.length; j++) {
                        if (ids[j].equals(result.getInfo().get(i).getResourceId())) {
                            HasBuyBookEntity entity = result.getInfo().get(i);
                            // Only the book matching the intent's "seleteId" starts checked, so
                            // the count texts change here only when that book is found.
                            if (selectedId.equals(result.getInfo().get(i).getResourceId())) {
                                entity.setCheck(true);
                                selectedIds.add(selectedId);
                                selectedCountView.setText(String.format(getString(R.string.have_seleted_num), "" + selectedIds.size()));
                                deleteRemindView.setText(String.format(getString(R.string.delete_book_remind), "" + selectedIds.size()));
                            }
                            books.add(entity);
                            // Stops at the first matching stored id, so a duplicated id still adds
                            // the book only once.
                            break;
                        }
                    }
                }
                // For example, stored "a,c", a server list of a, b, c and a preselected "c" give
                // books [a, c] with c checked, so 1 of 2 checked shows 全选. With no matches, 0
                // equals 0 and the label shows 全不选.
                if (books.size() == selectedIds.size()) {
                    selectAllView.setText("全不选");
                } else {
                    selectAllView.setText("全选");
                }
            }
            // Sorts after filtering, using HasBuyBookEntity's own ordering, before the adapter
            // redraws.
            Collections.sort(books);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, result.getMsg());
        }
    }

    private void initViews() {
        completeView = ((TextView) findViewById(R.id.complete));
        deleteRemindView = ((TextView) findViewById(R.id.delete_remind_tv));
        deleteRemindLayout = ((RelativeLayout) findViewById(R.id.delete_remind_layout));
        selectedCountView = ((TextView) findViewById(R.id.have_selete));
        selectAllView = ((TextView) findViewById(R.id.all_selete));
        deleteBookButton = ((Button) findViewById(R.id.delete_book));
        deleteConfirmButton = ((Button) findViewById(R.id.delete_btn));
        deleteCancelButton = ((Button) findViewById(R.id.delete_cancel_btn));
        recyclerView = ((SuperRecyclerView) findViewById(R.id.delete_recyclerView));
    }

    private void setupList() {
        completeView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteBookButton.setOnClickListener(this);
        deleteConfirmButton.setOnClickListener(this);
        deleteCancelButton.setOnClickListener(this);
        // The preselected id comes from the intent key "seleteId". onBookListLoaded compares it
        // against every matched book.
        selectedId = getIntent().getStringExtra("seleteId");
        books = new ArrayList<>();
        selectedCountView.setText(String.format(getString(R.string.have_seleted_num), "" + selectedIds.size()));
        deleteRemindView.setText(String.format(getString(R.string.delete_book_remind), "" + selectedIds.size()));
        // The adapter is handed the same books list that onBookListLoaded clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectableBookAdapter(this, books);
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        bookListRequest = new BookRequest();
    }

    private void loadBookList() {
        bookListRequest.loadHasBoughtBooks(token, new BookDeleteCallback(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book_delete);
        initViews();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read from the "token" preference on each resume. When it is empty no
        // request is sent and the grid stays as it was.
        token = UserPrefs.getInstance(this).getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            loadBookList();
        }
    }

    @Override
    public void onSelectionChanged() {
        // The adapter calls this after a checkbox change. It recounts all check flags instead of
        // tracking the change. For example, 3 books with 2 checked give a count of 2 and the label
        // 全选.
        selectedIds.clear();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isCheck()) {
                selectedIds.add(books.get(i).getResourceId());
            }
        }
        selectedCountView.setText(String.format(getString(R.string.have_seleted_num), "" + selectedIds.size()));
        deleteRemindView.setText(String.format(getString(R.string.delete_book_remind), "" + selectedIds.size()));
        if (selectedIds.size() < books.size()) {
            this.selectAllView.setText("全选");
        } else if (selectedIds.size() == books.size()) {
            this.selectAllView.setText("全不选");
        }

    }

    /**
     * Strips every selected id from the stored list. For example, stored "a,b,c" with [a,c]
     * selected saves "b". With nothing stored or nothing selected it only finishes.
     */
    public void saveSelectionAndFinish() {
        String idStr = UserPrefs.getInstance(this).getString(UserPrefs.getInstance(this).loadUser().getUserId(), "");
        if (!TextUtils.isEmpty(idStr) && selectedIds.size() > 0) {
            String[] ids = idStr.split(",");
            String selectIdStr = "";
            for (int i = 0; i < ids.length; i++) {
                if (!selectedIds.contains(ids[i])) {
                    if (TextUtils.isEmpty(selectIdStr)) {
                        selectIdStr = ids[i];
                    } else {
                        selectIdStr = selectIdStr + "," + ids[i];
                    }

                }
            }

            UserPrefs.getInstance(this).saveString(UserPrefs.getInstance(this).loadUser().getUserId(), selectIdStr);

        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_selete:
                // The label's current text decides the direction. With no books neither branch
                // runs, but the list is still refreshed and recounted.
                if ("全选".equals(selectAllView.getText().toString()) && books.size() > 0) {
                    for (int i = 0; i < books.size(); i++) {
                        books.get(i).setCheck(true);
                    }
                    selectAllView.setText("全不选");
                } else if ("全不选".equals(selectAllView.getText().toString()) && books.size() > 0) {
                    for (int i = 0; i < books.size(); i++) {
                        books.get(i).setCheck(false);
                    }
                    selectAllView.setText("全选");
                }
                adapter.notifyDataSetChanged();
                onSelectionChanged();
                break;
            case R.id.complete:
                finish();
                break;
            case R.id.delete_book:
                // Shows the confirm panel only when something is selected. Otherwise it shows a
                // toast asking the user to pick books to delete.
                if (selectedIds.size() > 0) {
                    deleteRemindLayout.setVisibility(View.VISIBLE);
                    deleteBookButton.setVisibility(View.GONE);
                    deleteRemindView.setText(String.format(getString(R.string.delete_book_remind), "" + selectedIds.size()));
                } else {
                    ToastUtils.showToast(this, "请选择要删除的书本", 0);
                }
                break;
            case R.id.delete_btn:
                Intent intent = new Intent();
                intent.setAction("DELETE_BOOK");
                // The live selectedIds list is passed as the broadcast extra.
                intent.putStringArrayListExtra("delete_book_ids", selectedIds);
                sendBroadcast(intent);
                // The Handler is made on the UI thread because onClick runs there. The runnable
                // fires 700 ms after the broadcast is sent.
                new Handler().postDelayed(new BookDeleteLoadRunnable(this), 700);

                break;
            case R.id.delete_cancel_btn:
                // Cancel only swaps the panel back to the delete button and keeps the current
                // selection.
                deleteRemindLayout.setVisibility(View.GONE);
                deleteBookButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }
}
