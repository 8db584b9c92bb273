/*
 * Creates, edits or deletes one delivery address. initView parses the "address" extra with Gson.
 * When that yields an address, the six fields are filled and a delete button appears. Save
 * collects the six EditTexts into params under matching keys, then calls addAddress, or
 * updateAddress with the old id. All three requests answer with a RegistBean; onScuess shows its
 * message and closes the screen on err 0.
 */
package io.students.lingzhe.activity.newmy;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewAddressListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewAddressPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A delivery address: new (person/add_address), or the one in extra "address" (JSON) to update
 * (person/update_address) or delete (person/del_address).
 */
public class EditAddressActivity extends BaseActivity implements Contract.BaseView {

    private NewAddressPresenter presenter;
    /**
     * fields and keys are parallel arrays: entry i of one pairs with entry i of the other, so both
     * must keep the same order and length.
     */
    private final int[] fields = {R.id.name, R.id.phone, R.id.pro_name, R.id.city_name, R.id.area_name, R.id.detail};
    private final String[] keys = {"name", "phone", "pro_name", "city_name", "area_name", "detail"};

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        // Gson returns null for a null string, so opening without the "address" extra means a new
        // address.
        NewAddressListBean.DataBean old = new Gson().fromJson(getIntent().getStringExtra("address"),
                NewAddressListBean.DataBean.class);
        // The token is read once, when the view is built, and captured by both click handlers.
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        if (old != null) {
            // Values are listed in the same order as fields and keys, so index i fills the
            // matching EditText.
            String[] values = {old.getName(), old.getPhone(), old.getPro_name(), old.getCity_name(),
                    old.getArea_name(), old.getDetail()};
            for (int i = 0; i < fields.length; i++) {
                ((EditText) findViewById(fields[i])).setText(values[i]);
            }
            findViewById(R.id.delete).setVisibility(View.VISIBLE);
            findViewById(R.id.delete).setOnClickListener(v -> {
                Map<String, Object> params = new HashMap<>();
                // Deleting sends only the id; the form's contents are ignored.
                params.put("id", old.getId());
                presenter.deleteAddress(head, params);
            });
        }
        findViewById(R.id.save).setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < fields.length; i++) {
                // Every field is trimmed and sent even when empty; nothing is checked here.
                params.put(keys[i], ((EditText) findViewById(fields[i])).getText().toString().trim());
            }
            if (old == null) {
                presenter.addAddress(head, params);
            } else {
                // An update carries the six fields plus the id, while a new address sends the six
                // fields alone.
                params.put("id", old.getId());
                presenter.updateAddress(head, params);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new NewAddressPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
            // On failure the screen stays open with the user's input intact.
            if (((RegistBean) data).getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
