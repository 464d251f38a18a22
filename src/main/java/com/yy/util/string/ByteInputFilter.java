package com.yy.util.string;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the characters that take one byte (ASCII) and drops the rest.
 */
public class ByteInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (source.charAt(i) < 0x80) {
                kept.append(source.charAt(i));
            }
        }
        // Returning null keeps the input as typed. Otherwise the kept text replaces it, so "a中b"
        // becomes "ab".
        return kept.length() == end - start ? null : kept;
    }
}
