/*
 * Builds a fragment's view through the initView hook, which must call setContentView. Once the
 * view exists it runs processLogic and then setListener, and onVisibleToUser fires when a hidden
 * fragment is shown again.
 */
package com.pellalix.onefamily.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        initView(savedInstanceState);
        // This is null when initView did not call setContentView, and Android then skips
        // onViewCreated, so neither later hook runs.
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic(savedInstanceState);
        setListener();
    }

    // 加载布局并立即绑定控件
    protected void setContentView(int layoutResID) {
        // This uses the inflater and container kept by onCreateView, so it only works when called
        // from initView.
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
        ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) onVisibleToUser();
    }

    // 隐藏后重新显示时调用
    protected void onVisibleToUser() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();
}
