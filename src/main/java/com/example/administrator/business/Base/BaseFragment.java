package com.example.administrator.business.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.google.gson.Gson;

/**
 * Base for the app's fragments: the shared Gson, the host activity, and the same page-jump and
 * toast helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {
    public Gson mGson = new Gson();
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. Any other Context throws ClassCastException here.
        mActivity = (Activity) context;
    }

    /**
     * The pager marks its current page visible; that page then reloads through onVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The call to super comes first, so getUserVisibleHint already reports the new value
        // inside onVisible.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * Called each time the page becomes visible to the user, possibly before its view is created.
     */
    protected void onVisible() {
    }

    /**
     * 基本的页面跳转
     *
     * @param pClass
     */
    protected void openActivity(Class<?> pClass) {
        startActivity(new Intent(mActivity, pClass));
        // This must come right after startActivity to apply to that transition.
        mActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    protected void showToast(String pMsg) {
        ToastUtils.showToast(pMsg);
    }
}
