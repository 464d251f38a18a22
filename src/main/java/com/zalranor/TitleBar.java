/*
 * TextView usable from layout XML through its two-argument constructor; setTitle only sets its
 * text.
 */
package com.zalranor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
