/*
 * Booking screen built the same way: a radio group of single and double choices drives a two-child
 * ViewSwitcher. setListener registers the fragment as the group's listener, and the layout comes
 * from initView.
 */
package com.pellalix.onefamily.fragment;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.ui.BaseFragment;

/**
 * 订票
 */
public class TicketFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String ARG_PARAM2 = "param2";

    private String mParam2;


    @BindView(R.id.view_switcher)
    ViewSwitcher switcher;
    @BindView(R.id.rg_ticket_search)
    RadioGroup rbSearchType;

    public static TicketFragment newInstance() {
        TicketFragment fragment = new TicketFragment();
        return fragment;
    }

    public TicketFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        rbSearchType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ticket);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each change of the checked button moves the switcher one step. From child 0, checking
        // rb_ticket_double shows child 1, and rb_ticket_single then brings child 0 back. Any other
        // id is ignored.
        switch (checkedId) {
            case R.id.rb_ticket_single:
                switcher.showPrevious();
                break;
            case R.id.rb_ticket_double:
                switcher.showNext();
                break;
        }
    }

}
