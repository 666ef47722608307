package com.tv189.pearson.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that re-spaces a ContentWithSpaceEditText after each edit, keeping the cursor near
 * where the user typed.
 */
class SpaceTextWatcher
        implements TextWatcher
{
    final ContentWithSpaceEditText textView;

    SpaceTextWatcher(ContentWithSpaceEditText editText) {
        this.textView = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        // True when the edit ended before the end of the text, meaning it happened in the middle
        // of the text.
        boolean deletePressed = this.textView.cursorPos + this.textView.changedCount < s.length();
        boolean shouldModify = (!deletePressed) && (this.textView.shouldInsertSpace(s.length()));
        // Text is rebuilt for a mid-text edit, for typing at the end that reaches a space slot, or
        // when more than one character arrives at once, as in a paste.
        if ((deletePressed) || (shouldModify) || (this.textView.changedCount > 1)) {
            String str = s.toString().replace(" ", "");
            StringBuilder sb = new StringBuilder();
            int space = 0;
            for (int i = 0; i < str.length(); i++) {
                sb.append(str.substring(i, i + 1));
                // i + 2 + space is the 1-based position the next character would take, which is
                // the slot shouldInsertSpace checks.
                if (this.textView.shouldInsertSpace(i + 2 + space)) {
                    sb.append(" ");
                    space++;
                }
            }
            // The watcher is detached around replace so the rewrite does not re-enter
            // afterTextChanged; it is re-attached at the end.
            this.textView.removeTextChangedListener(this.textView.spaceWatcher);
            s.replace(0, s.length(), sb);
            // Appends and pastes put the cursor at the end, capped at maxLength.
            if ((!deletePressed) || (this.textView.changedCount > 1)) {
                if (s.length() > this.textView.maxLength)
                    this.textView.setSelection(this.textView.maxLength);
                else
                    this.textView.setSelection(s.length());
            } else if (deletePressed) {
                // A pure deletion: the cursor goes one past the edit point, or stays at the edit
                // point when that slot now holds a space, clamped to the text.
                if (this.textView.changedCount == 0) {
                    if (this.textView.shouldInsertSpace(this.textView.cursorPos - this.textView.removedCount + 1)) {
                        if (this.textView.cursorPos - this.textView.removedCount > 0)
                            this.textView.setSelection(this.textView.cursorPos - this.textView.removedCount);
                        else
                            this.textView.setSelection(0);
                    }
                    else if (this.textView.cursorPos - this.textView.removedCount + 1 > s.length())
                        this.textView.setSelection(s.length());
                    else
                        this.textView.setSelection(this.textView.cursorPos - this.textView.removedCount + 1);

                } else if (!this.textView.shouldInsertSpace(this.textView.cursorPos - this.textView.removedCount + this.textView.changedCount)) {
                    this.textView.setSelection(this.textView.cursorPos + this.textView.changedCount - this.textView.removedCount);

                } else if (this.textView.cursorPos + this.textView.changedCount - this.textView.removedCount + 1 >= s.length())
                    this.textView.setSelection(s.length());
                else
                    this.textView.setSelection(this.textView.cursorPos + this.textView.changedCount - this.textView.removedCount + 1);

            }
            this.textView.addTextChangedListener(this.textView.spaceWatcher);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Saves the edit's start, removed count and inserted count for afterTextChanged, which runs
     * after this method.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.textView.cursorPos = start;
        this.textView.removedCount = before;
        this.textView.changedCount = count;
    }
}
