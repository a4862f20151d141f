/*
 * Shows the order screen as a fixed layout: initView inflates it through
 * BaseFragment.setContentView, and no data is loaded and no listeners are set.
 */
package com.pellalix.onefamily.fragment;

import android.os.Bundle;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.ui.BaseFragment;

/**
 * 我的订单
 */
public class OrderFragment extends BaseFragment {

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_order);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }
}
