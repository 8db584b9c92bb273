/*
 * ViewGroup that lays text tags out left to right, wrapping onto new lines, with at most one tag
 * selected. setList replaces every tag with unselected ones. Tapping a tag selects it alone and
 * then calls the listener with its index and text. onMeasure and onLayout run the same wrapping
 * walk, so the measured height matches the rows that are placed.
 */
package io.students.lingzhe.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags that wrap over several lines; one of them can be chosen at a time.
 */
public class MultiLineChooseLayout extends ViewGroup {
    /**
     * Pixel gap between tags on a line and between lines.
     */
    private static final int GAP = 20;
    private onItemClickListener listener;

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(final List<String> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i for the click listener; the listener also reads items, so the
            // caller's list must not shrink afterwards.
            final int index = i;
            TextView tag = new TextView(getContext());
            tag.setPadding(24, 12, 24, 12);
            tag.setText(items.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndexItemSelected(index);
                    if (listener != null) {
                        listener.onItemClick(index, items.get(index));
                    }
                }
            });
            addView(tag);
            // New tags start with the unselected look, and any earlier selection is lost.
            setIndexItemSelected(i, false);
        }
    }

    /** Selects only this tag; returns its index, or -1 when there is none. */
    public int setIndexItemSelected(int position) {
        // Every tag is cleared first, so an out-of-range position leaves none selected and returns
        // -1.
        for (int i = 0; i < getChildCount(); i++) {
            setIndexItemSelected(i, false);
        }
        return setIndexItemSelected(position, true);
    }

    public int setIndexItemSelected(int position, boolean selected) {
        // An index outside the current children returns -1 without changing anything.
        if (position < 0 || position >= getChildCount()) {
            return -1;
        }
        TextView tag = (TextView) getChildAt(position);
        tag.setSelected(selected);
        // Selected tags are blue with white text; the others are light grey with dark grey text.
        tag.setBackgroundColor(selected ? Color.rgb(63, 140, 255) : Color.rgb(238, 238, 238));
        tag.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        return position;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may take up to the full width, with no height limit.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps at least one tag on each line, even one wider than the layout.
            // With a width of 300 and tags 100 wide, x is 120 and then 240; the third tag gives
            // 340, which is over 300, so it starts a new line at y = lineHeight + 20.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + GAP;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is y plus the height of the last line, adjusted by resolveSize to the parent's
        // limits.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same wrapping rule is applied against the laid-out width, using the sizes from
        // onMeasure; coordinates are relative to this view.
        int width = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + GAP;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }
}
