/*
 * Lets the user pick one interest project and saves it. initData creates the presenter and
 * requests the project list; onScuess handles the two answer types that presenter sends back. A
 * NewInterestBean fills the RecyclerView, and a tap records the picked id and name in `liked`
 * before sending like_pid with the token. The RegistBean that follows confirms the save. On err 0
 * the picked project is written to "like_list" as JSON, and HomeActivity is opened with
 * FLAG_ACTIVITY_CLEAR_TOP while this screen finishes.
 */
package io.students.lingzhe.activity.newlogin;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.adapter.newmine.NewInterestAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interest picker: lists loginnew/p_list, saves the tapped project through person/up_like_pid
 * and stores it as "like_list" (a list of one {id, name}), then opens the home screen.
 */
public class NewInterestedActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;
    /**
     * Created in initData and used again by the item click handler for the save request.
     */
    private NewLoginPresenter presenter;
    /**
     * Set on each tap before the request goes out and read back when the RegistBean arrives; a
     * later tap replaces it, so the saved entry is the last one tapped.
     */
    private Map<String, Object> liked;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_interested;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        presenter = new NewLoginPresenter(this);
        presenter.intest();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewInterestBean) {
            List<NewInterestBean.DataBean> list = ((NewInterestBean) data).getData();
            // A null list leaves the RecyclerView without an adapter and shows no message.
            if (list == null) {
                return;
            }
            // The third argument is the item count, passed as the full list size.
            NewInterestAdapter adapter = new NewInterestAdapter(list, this, list.size());
            adapter.setOnItemClickListener(new NewInterestAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int p_id, String name) {
                    liked = new HashMap<>();
                    liked.put("id", p_id);
                    liked.put("name", name);
                    Map<String, Object> head = new HashMap<>();
                    head.put("Authorization", SharedPreferencesUtil.getInstance(NewInterestedActivity.this).getSP("token"));
                    Map<String, Object> params = new HashMap<>();
                    params.put("like_pid", p_id);
                    presenter.up_like_pid(head, params);
                }

                @Override
                public void OnItemClicks(int position, View view) {
                }
            });
            recycler.setAdapter(adapter);
        } else if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            // A RegistBean that arrives with no earlier tap is handled like an error and only
            // shows its message.
            if (bean.getErr() != 0 || liked == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            // like_list becomes a JSON array holding one object built from the id and name map,
            // replacing whatever was stored under that key before.
            List<Map<String, Object>> likeList = new ArrayList<>();
            likeList.add(liked);
            SharedPreferencesUtil.getInstance(this).putSP("like_list", new Gson().toJson(likeList));
            Intent intent = new Intent(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the
            // task, and finish removes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
