/*
 * Lists the user's collected question sets. A row's start button opens DoExerciseActivity for its
 * tid; any other child click asks the server to remove that collection. On a reply with err 0 the
 * row is dropped locally. List and delete replies both arrive at onScuess and are told apart by
 * type.
 */
package io.students.lingzhe.activity.bank;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.CollQuesAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.CollQuesBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.ProjectMyPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectionQuestionActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;
    private CollQuesAdapter adapter;
    /**
     * Position of the row whose delete is pending; each delete tap overwrites it, so the next
     * delete reply removes the most recently tapped position.
     */
    private int removing;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_collection_question;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        final Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        final ProjectMyPresenter presenter = new ProjectMyPresenter(this);
        presenter.collList(head);
        // Starts with no data; setNewData fills it when the list reply arrives.
        adapter = new CollQuesAdapter(R.layout.item_coll_ques, null);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Read from the adapter's current data, so position refers to the list as shown.
            int tid = adapter.getData().get(position).getTcoll_tid();
            if (view.getId() == R.id.start) {
                startActivity(new Intent(this, DoExerciseActivity.class).putExtra("tid", tid));
            } else {
                removing = position;
                Map<String, Object> query = new HashMap<>();
                query.put("tid", tid);
                // colldelete sends its first map as headers
                presenter.colldelete(head, query);
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof CollQuesBean && ((CollQuesBean) data).getData() != null) {
            // A CollQuesBean without data leaves the list as it is.
            adapter.setNewData(((CollQuesBean) data).getData().getList());
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
            if (((RegistBean) data).getErr() == 0) {
                // Removes by the stored position; for example, deleting row 2 of 5 leaves 4 rows,
                // and the later rows shift up.
                adapter.getData().remove(removing);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
