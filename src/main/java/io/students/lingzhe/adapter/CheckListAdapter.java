/*
 * Fills a ListView with one question's options in two modes, chosen by the list's choice mode.
 * With a choice mode set, each row's background follows the ListView's checked state. With no
 * choice mode, the rows show a review in which the logged answer and the correct answers each get
 * their own icon and color. The ListView and question passed to the constructor are read again on
 * every getView call.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.ChaperBean;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends BaseAdapter {

    private Context mContext;
    ListView lv;
    /**
     * Option rows; row i shows options.get(i), and getCount follows this list's size.
     */
    public List<ChaperBean.DateBean.ListBean.TextBean> options;
    private ChaperBean.DateBean.ListBean question;
    int index;
    List<Integer> numlist;

    public CheckListAdapter(Context mContext, List<ChaperBean.DateBean.ListBean.TextBean> options,
                            final ListView lv, ChaperBean.DateBean.ListBean question) {
        this.mContext = mContext;
        this.options = options;
        this.lv = lv;
        this.question = question;
        this.numlist = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the option bean; getItemId also returns the position,
        // so ids equal positions.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.list_checklist, null);
        TextView ctv_name = v.findViewById(R.id.ctv_name);
        TextView tv_option = v.findViewById(R.id.tv_option);
        LinearLayout lin = v.findViewById(R.id.lin);
        String t_selec = question.getT_selec();

        ctv_name.setText(options.get(i).getT_selec());
        tv_option.setText(options.get(i).getT_ques());

        // While answering (the list has a choice mode) only the chosen option is marked.
        if (lv.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
            updateBackground(i, lin);
            return v;
        }

        List<ChaperBean.DateBean.ListBean.LogBean> log = question.getLog();

        if (log != null && log.size() > 0) {
            // Only the first log entry is read, and its answer is compared with the option letter
            // as a whole string; the matching option gets the close icon and the cuo color.
            if (log.get(0).getTlog_answer().equals(options.get(i).getT_selec())) {
                ctv_name.setBackground(mContext.getResources().getDrawable(R.drawable.close));
                ctv_name.setText("");
                lin.setBackground(mContext.getResources().getDrawable(R.color.cuo));
            }
        }

        // Runs after the log check, so an option that is both the logged answer and in t_selec
        // ends with the correct-answer style. Because contains is used, t_selec can hold several
        // letters: with "AC", options A and C are both marked.
        if (t_selec.contains(options.get(i).getT_selec())) {
            ctv_name.setBackground(mContext.getResources().getDrawable(R.drawable.dui));
            ctv_name.setText("");
            lin.setBackground(mContext.getResources().getDrawable(R.color.toulan));
        }

        return v;
    }

    /**
     * 更新item背景
     *
     * @param index
     * @param view
     */
    public void updateBackground(int index, View view) {
        // Reads the checked state kept by the ListView, so this only reflects a choice while the
        // list has a choice mode; the parameter index hides the field of the same name.
        if (lv.isItemChecked(index)) {
            //选中状态
            view.setBackground(mContext.getResources().getDrawable(R.drawable.option_btn_single_checked));
        } else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.option_btn_single_normal));
        }
    }


    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void getSelect() {

    }
}
