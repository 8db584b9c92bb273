package io.students.lingzhe.bean;

import java.util.List;

// The replies of one question, handed to FloorView.
public class SubComments {
    private List<QuestListBean.DataBean.QuesBean.RepsBean> list;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public SubComments(List<QuestListBean.DataBean.QuesBean.RepsBean> list) {
        this.list = list;
    }

    public List<QuestListBean.DataBean.QuesBean.RepsBean> getList() {
        return list;
    }
}
