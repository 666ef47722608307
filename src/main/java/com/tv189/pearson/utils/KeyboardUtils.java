package com.tv189.pearson.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils
{
    public static void hideKeyboard(Context context, IBinder windowToken)
    {
        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");

        // The soft keyboard is hidden only when an input method is active, with no hide flags.
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
}
