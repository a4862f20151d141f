/*
 * Sets up a screen from activity_edit_order, sets its title to the order_title string and closes
 * the screen when iv_finish is tapped.
 */
package com.pellalix.onefamily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.R;

/**
 * 编辑订单的界面
 */
public class EditOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_order;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tvTitle.setText(R.string.order_title);
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.iv_finish)
    public void onClick(View view) {
        // The binding attaches only iv_finish to this handler, so the default branch is not
        // reached through it.
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
