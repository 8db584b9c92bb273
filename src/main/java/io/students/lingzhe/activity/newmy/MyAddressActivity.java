/*
 * Lists the user's delivery addresses and opens the editor. The list is fetched in onResume rather
 * than initData, so returning from EditAddressActivity after a save or delete reloads it. Each
 * answer replaces the adapter. A tap passes that address as Gson JSON in the "address" extra,
 * which EditAddressActivity parses back into an address.
 */
package io.students.lingzhe.activity.newmy;

import android.content.Intent;

import com.google.gson.Gson;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewAddressListAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewAddressListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewAddressPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses (person/my_address); add and edit open EditAddressActivity.
 */
public class MyAddressActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Opened without an extra, the editor treats the form as a new address.
        findViewById(R.id.add).setOnClickListener(v -> goTo(EditAddressActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so each return to this screen sends a new
        // request with the current token.
        super.onResume();
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewAddressPresenter(this).getAddress(head);
    }

    @Override
    public void onScuess(Object data) {
        // Null data keeps the previous adapter and shows no message.
        if (data instanceof NewAddressListBean && ((NewAddressListBean) data).getData() != null) {
            List<NewAddressListBean.DataBean> list = ((NewAddressListBean) data).getData();
            NewAddressListAdapter adapter = new NewAddressListAdapter(this, list);
            // list is the same list given to the adapter, so posi maps directly to the tapped
            // address.
            adapter.setOnItemClickListener((view, posi) -> startActivity(new Intent(this, EditAddressActivity.class)
                    .putExtra("address", new Gson().toJson(list.get(posi)))));
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
