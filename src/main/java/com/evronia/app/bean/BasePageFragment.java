/*
 * Base fragment for pager pages that calls fetchData once, when the page is both visible to the
 * user and past onActivityCreated. The call happens in whichever of setUserVisibleHint and
 * onActivityCreated comes second, since both feed prepareFetchData, which checks the three flags.
 */
package com.evronia.app.bean;

import android.os.Bundle;

import com.evronia.app.base.BaseFragment;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.utils.SignPrefs;

public abstract class BasePageFragment extends BaseFragment {

    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    ConfirmDialog ExitDialog;

    public ConfirmDialog confirmDialog;

    // 数据加载接口
    public abstract void fetchData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitDialog = new ConfirmDialog(getContext());

        confirmDialog = new ConfirmDialog(getContext());
        // The order pages reload on LoginEvent; once per instance, as the pager makes their views again.
        registerEvent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: a preloaded neighbour page gets onActivityCreated with isVisibleToUser false
        // and skips. Swiping to it sets the hint true, fetches and sets isDataInitiated, and later
        // swipes back do nothing unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public String getToken() {
        return SignPrefs.getString2(getContext(), "AccessToken_AccessToken", "");
    }
}
