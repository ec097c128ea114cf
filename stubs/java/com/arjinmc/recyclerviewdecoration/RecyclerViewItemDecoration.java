// Stand-in for the RecyclerViewDecoration library (com.arjinmc.recyclerviewdecoration), which the
// registry does not serve: draws grid lines of one colour along the chosen sides of each item.
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paints, over the items, a filled strip along each chosen side of every child, placed by the
 * child's bounds plus its translation. The Builder gathers the colour, context and side flags;
 * create copies them once, taking the thickness from screen density, at least one pixel.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float thickness;
    private final boolean top, bottom, left, right;

    private RecyclerViewItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        thickness = Math.max(1f, builder.context.getResources().getDisplayMetrics().density);
        top = builder.top;
        bottom = builder.bottom;
        left = builder.left;
        right = builder.right;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float l = child.getLeft() + child.getTranslationX();
            float t = child.getTop() + child.getTranslationY();
            float r = l + child.getWidth();
            float b = t + child.getHeight();
            if (top) c.drawRect(l, t, r, t + thickness, paint);
            if (bottom) c.drawRect(l, b - thickness, r, b, paint);
            if (left) c.drawRect(l, t, l + thickness, b, paint);
            if (right) c.drawRect(r - thickness, t, r, b, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color = Color.LTGRAY;
        private boolean top, bottom, left, right;

        public Builder(Context context) {
            this.context = context;
        }

        /** "#RGB" (as the callers give it), "#RRGGBB" or "#AARRGGBB". */
        public Builder color(String color) {
            if (color.length() == 4 && color.charAt(0) == '#') {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                        + color.charAt(3) + color.charAt(3);
            }
            this.color = Color.parseColor(color);
            return this;
        }

        public Builder gridTopVisible(boolean visible) {
            top = visible;
            return this;
        }

        public Builder gridBottomVisible(boolean visible) {
            bottom = visible;
            return this;
        }

        public Builder gridLeftVisible(boolean visible) {
            left = visible;
            return this;
        }

        public Builder gridRightVisible(boolean visible) {
            right = visible;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
