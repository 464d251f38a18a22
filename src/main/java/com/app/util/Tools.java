/*
 * Static helpers for opening the soft keyboard and showing short toasts.
 */
package com.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.app.YYApplication;

public class Tools {

    public static void showSystemSoftInputKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method opens for the focused view, so the EditText should hold focus when this
        // is called.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(String msg) {
        // Uses the application object as the context, so it needs no activity, but
        // YYApplication.getInstance must already be set.
        Toast.makeText(YYApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
