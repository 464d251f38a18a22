/*
 * Builds a rounded rectangle with a fill colour, a 2 pixel border and the given corner radius,
 * which is also in pixels.
 */
package com.zalranor;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    public static Drawable createDrawable(int fillColor, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(2, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
