package com.quasarix.otoreport.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps a tinted drawable so that the bounds given to it, not the image's own size, are what a
 * TextView draws as its compound drawable.
 */
public class WrappedDrawable extends DrawableWrapper {
    public WrappedDrawable(Drawable drawable) {
        super(drawable);
    }
}
