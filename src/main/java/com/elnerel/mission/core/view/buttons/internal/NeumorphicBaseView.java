package com.elnerel.mission.core.view.buttons.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container for a button's icon and label whose outline, getClipPath, the neumorphic shadows
 * follow. The surface takes the view's background colour, or the theme's background.
 */
public abstract class NeumorphicBaseView extends FrameLayout {
    public NeumorphicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract Path getClipPath();

    /** Redraws the surface and its shadows. */
    protected final void refresh() {
        invalidate();
    }

    /**
     * Everything around the outline, out to a view's size on each side: the frame whose shadow
     * falls inside the outline.
     */
    protected final Path getRectView() {
        Path frame = new Path();
        frame.addRect(-getWidth(), -getHeight(), 2 * getWidth(), 2 * getHeight(), Path.Direction.CW);
        frame.op(getClipPath(), Path.Op.DIFFERENCE);
        return frame;
    }

    protected final int getViewBackgroundColor() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        TypedArray attributes = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        try {
            return attributes.getColor(0, 0xFFFFFFFF);
        } finally {
            attributes.recycle();
        }
    }
}
