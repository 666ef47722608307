/*
 * A single-line EditText that groups its text with spaces as the user types. Its mode comes from
 * the ContentWithSpaceEditText styleable. Modes 0 and 1 accept digits and spaces, capped at 13 and
 * 31 characters, and mode 2 accepts free text capped at 20. SpaceTextWatcher stores each edit in
 * the package-level counters and asks shouldInsertSpace where spaces go when it rebuilds the text.
 */
package com.tv189.pearson.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tv189.pearson.lew.R;

public class ContentWithSpaceEditText extends EditText
{
    /**
     * Written by SpaceTextWatcher.onTextChanged and read in its afterTextChanged: the start index
     * of the latest edit, then how many characters it inserted (changedCount) and removed
     * (removedCount).
     */
    int cursorPos;
    int changedCount;
    /**
     * 100 survives only when mode is none of 0, 1 or 2; otherwise applyModeSettings overwrites it.
     */
    int maxLength = 100;
    int removedCount;
    private int mode;
    /**
     * allowedChars is assigned before setInputType so the override below sees it and installs the
     * digits key listener.
     */
    private String allowedChars;
    TextWatcher spaceWatcher = new SpaceTextWatcher(this);

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void applyModeSettings() {
        if (this.mode == 0) {
            this.maxLength = 13;
            this.allowedChars = "0123456789 ";
            setInputType(2);
        } else if (this.mode == 1) {
            this.maxLength = 31;
            this.allowedChars = "0123456789 ";
            setInputType(2);
        } else if (this.mode == 2) {
            this.maxLength = 20;
            this.allowedChars = null;
            setInputType(1);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);
        this.mode = a.getInt(0, 0);
        a.recycle();
        // The mode must be read before applyModeSettings; the watcher is added last, after the
        // settings are in place.
        applyModeSettings();
        setSingleLine();
        addTextChangedListener(this.spaceWatcher);
    }

    /**
     * Tells whether the 1-based position pos, counting spaces already placed, should hold a space.
     * Any other mode never inserts one.
     */
    final boolean shouldInsertSpace(int pos) {
        boolean bool = false;
        if (this.mode == 0) {
            bool = isSpaceAfterFourthDigit(pos);
        } else if (this.mode == 1) {
            bool = isFifthPositionMode1(pos);
        } else if (this.mode == 2) {
            bool = isFifthPositionMode2(pos);
        }
        return bool;
    }

    /**
     * True at 5, 10, 15, and so on; through the watcher this puts a space after every fourth
     * character, as in 1234 5678 9.
     */
    private boolean isFifthPositionMode2(int pos) {
        if (pos % 5 == 0) {
            return true;
        }
        return false;
    }

    private boolean isFifthPositionMode1(int pos) {
        if (pos % 5 == 0) {
            return true;
        }
        return false;
    }

    /**
     * True at 4, 9, 14, and so on; because the watcher asks about the next slot, digits 12345678
     * become 123 4567 8.
     */
    private boolean isSpaceAfterFourthDigit(int pos) {
        if (pos < 4) {
            return false;
        }
        if (pos == 4) {
            return true;
        }
        if ((pos + 1) % 5 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Ignores the requested type for modes 0 to 2. Calls made from the superclass constructor see
     * mode 0 and a null allowedChars, because subclass fields are not set yet.
     */
    @Override
    public void setInputType(int type) {
        int inputType = type;
        if ((this.mode == 0) || (this.mode == 1)) {
            inputType = 2;
        } else if (this.mode == 2) {
            inputType = 1;
        }
        super.setInputType(inputType);
        if (!TextUtils.isEmpty(this.allowedChars)) {
            // Set after super.setInputType, which installs its own key listener for the type, so
            // this listener is the one kept.
            setKeyListener(DigitsKeyListener.getInstance(this.allowedChars));
        }
    }
}
