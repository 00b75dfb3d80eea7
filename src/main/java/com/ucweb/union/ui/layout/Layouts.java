/*
 * One static FrameLayout.LayoutParams that fills the parent's width and wraps the content height;
 * every user gets this same object.
 */
package com.ucweb.union.ui.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params that the SDK's views share.
 */
public final class Layouts {
    public static final ViewGroup.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
