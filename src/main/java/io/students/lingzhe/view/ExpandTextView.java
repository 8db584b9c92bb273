/*
 * setMaxLines records the folded height, setFoldContent sets new text in its folded state, and
 * each click on the view toggles between that height and no limit. The view listens to its own
 * clicks, so no outside listener is needed.
 */
package io.students.lingzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to its max lines; a tap unfolds it and a second tap folds it again.
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * Integer.MAX_VALUE until setMaxLines is called, so before that, folding shows every line.
     */
    private int foldLines = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setFoldContent(String text) {
        expanded = false;
        // The call goes to super so that foldLines is not overwritten; the same applies when
        // unfolding to MAX_VALUE below.
        super.setMaxLines(foldLines);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Each click flips the state; the first click after setFoldContent unfolds.
        super.setMaxLines(expanded ? Integer.MAX_VALUE : foldLines);
    }
}
