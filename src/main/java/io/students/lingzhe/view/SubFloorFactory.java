package io.students.lingzhe.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.students.lingzhe.bean.QuestListBean;

/**
 * Builds the view of one reply floor inside a FloorView.
 */
public class SubFloorFactory {

    /**
     * Each reply becomes a bare padded TextView holding only its content; the group supplies only
     * the context, and the view is not attached to it.
     */
    public View buildSubFloor(QuestListBean.DataBean.QuesBean.RepsBean reply, ViewGroup group) {
        TextView text = new TextView(group.getContext());
        text.setPadding(20, 10, 20, 10);
        text.setText(reply.getContent());
        return text;
    }
}
