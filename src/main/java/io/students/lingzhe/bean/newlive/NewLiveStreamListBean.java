package io.students.lingzhe.bean.newlive;

import java.util.List;

// One date group of live previews, built in NewLiveFragment (not parsed).
public class NewLiveStreamListBean {
    /**
     * Null until setTime is called.
     */
    private String time;
    private List<NewLiveStreamBean.DataBean.ListBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<NewLiveStreamBean.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, so later edits to it show here.
     */
    public void setList(List<NewLiveStreamBean.DataBean.ListBean> list) {
        this.list = list;
    }
}
