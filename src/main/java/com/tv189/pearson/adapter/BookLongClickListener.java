package com.tv189.pearson.adapter;

import android.content.Intent;
import android.view.View;

import com.tv189.pearson.activity.BookDeleteActivity;

/**
 * Long click listener for book items.
 * Opens BookDeleteActivity when a book is long pressed.
 */
class BookLongClickListener implements View.OnLongClickListener {

    final BookrackAdapter adapter;
    final int position;

    BookLongClickListener(BookrackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(adapter.context, BookDeleteActivity.class);
        intent.putExtra("seleteId", adapter.items.get(position).getResourceId());
        adapter.context.startActivity(intent);
        // Consumed, or the finger's release would also run the cover's click and open the book.
        return true;
    }
}
