/*
 * Hosts three pages in one container, chosen by radio buttons: the ticket, flight and order
 * fragments, indexed 0, 1 and 2. The "type" extra picks the first page. Each page is added once
 * with its index as its tag. Later switches show the tagged fragment and hide the current one, and
 * a new fragment is made only when no fragment has that tag yet.
 */
package com.pellalix.onefamily.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.fragment.FlightFragment;
import com.pellalix.onefamily.fragment.OrderFragment;
import com.pellalix.onefamily.fragment.TicketFragment;

/**
 * 机票和航空 订单的界面
 */
public class TicketAndFlightActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_ticket)
    RadioButton rbTicket;
    @BindView(R.id.rb_flight)
    RadioButton rbFlight;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;

    /**
     * The fragment now on show; it is hidden when another page is shown.
     */
    private BaseFragment fragment;
    private FragmentManager fm;
    /**
     * Page on show: 0 ticket, 1 flight, 2 order. Also used as the fragment tag; getFirstFragment
     * sets it for types "1" and "2".
     */
    private int index = 0;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("type");
        fragment = getFirstFragment(type);
        fm = getSupportFragmentManager();
        // The tag lets onClick find this fragment again with findFragmentByTag.
        fm.beginTransaction().add(R.id.layout_container, fragment, String.valueOf(index)).commit();
        setCheck(index);
    }

    /**
     * 根据type得到fragment
     * @param type 是哪个
     * @return 要显示的fragment
     */
    private BaseFragment getFirstFragment(String type) {
        // A type other than "0", "1" or "2", or a missing extra, returns null. For "0" index is
        // not written and keeps its value.
        BaseFragment fragment = null;
        if ("0".equals(type)) {
            fragment = TicketFragment.newInstance();
        } else if ("1".equals(type)) {
            fragment = FlightFragment.newInstance();
            index = 1;
        } else if ("2".equals(type)) {
            fragment = OrderFragment.newInstance();
            index = 2;
        }
        return fragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_flight;
    }

    /**
     * 设置当前页是哪个页面
     * @param index 页面序号
     */
    private void setCheck(int index) {
        // Checks the radio button of the page on show; an index outside 0 to 2 checks none.
        switch (index) {
            case 0:
                rbTicket.setChecked(true);
                break;
            case 1:
                rbFlight.setChecked(true);
                break;
            case 2:
                rbOrder.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.rb_ticket, R.id.rb_flight, R.id.rb_order, R.id.iv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.rb_ticket:
                // Tapping the page already on show returns before any fragment change; otherwise
                // index and the title move to the new page.
                if (index != 0) {
                    index = 0;
                    tvTitle.setText(R.string.home_business_ticket);
                } else {
                    return;
                }
                break;
            case R.id.rb_flight:
                if (index != 1) {
                    index = 1;
                    tvTitle.setText(R.string.home_flight_dynamics);
                } else {
                    return;
                }
                break;
            case R.id.rb_order:
                if (index != 2) {
                    index = 2;
                    tvTitle.setText(R.string.order_mine);
                } else {
                    return;
                }
                break;
        }
        // Example: opened with type "1", then rb_order is tapped. No tag "2" exists yet, so an
        // order fragment is made, added with tag "2" and shown while the flight one is hidden.
        // Tapping rb_flight later finds tag "1" and swaps back.
        BaseFragment tempFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        if (tempFragment != null) {
            fm.beginTransaction().show(tempFragment).hide(fragment).commit();
            fragment = tempFragment;
        } else {
            // getFirstFragment writes index here too, to the value it already holds.
            tempFragment = getFirstFragment(String.valueOf(index));
            if (fragment != tempFragment) {
                fm.beginTransaction().add(R.id.layout_container, tempFragment, String.valueOf(index)).hide(fragment).commit();
                fragment = tempFragment;
            }
        }
    }
}
