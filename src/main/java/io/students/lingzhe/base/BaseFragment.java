/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getFragmentLayoutId without
 * attaching it to the container, binds views to that root, and runs initView and initData before
 * returning it. Logout and alias clearing call BaseActivity's package-level helpers. The loading
 * dialog is built against the host activity. onDestroyView dismisses the dialog and unbinds, then
 * nulls the unbinder, because the fragment can outlive its view and bind a new one later.
 */
package io.students.lingzhe.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract int getFragmentLayoutId();

    public void startLogin(Activity activity, String msg) {
        clearAlias();
        // When activity is null this falls back to the host activity, since toLogin needs an
        // activity.
        BaseActivity.toLogin(activity != null ? activity : getActivity(), msg);
    }

    public void clearAlias() {
        // Uses the application context held by BaseApp, so it does not need the fragment to be
        // attached.
        BaseActivity.deleteAlias(BaseApp.mContext);
    }

    public void showLoading() {
        // Returns without showing anything while the fragment is detached, because the dialog
        // needs an activity context.
        if (getActivity() == null) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void goTo(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
