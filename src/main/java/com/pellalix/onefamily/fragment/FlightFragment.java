/*
 * Shows a flight search panel in which a radio group switches a two-child ViewSwitcher between its
 * views. setListener registers the fragment as the group's listener, and each change of the
 * checked button swaps the visible child. Both views come from the layout that initView sets.
 */
package com.pellalix.onefamily.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.ui.BaseFragment;

public class FlightFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String ARG_PARAM2 = "param2";

    private String mParam2;


    @BindView(R.id.view_switcher)
    ViewSwitcher switcher;
    @BindView(R.id.rg_flight_search)
    RadioGroup rgFlightSearch;

    public static FlightFragment newInstance() {
        FlightFragment fragment = new FlightFragment();
        return fragment;
    }

    public FlightFragment() {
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
        // Needs rgFlightSearch to be already bound from the layout set in initView.
        rgFlightSearch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_flight);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With two children the switcher wraps around, so both calls toggle it. For example, with
        // child 0 shown, checking rb_flight_by moves to child 1, and checking rb_flight_city
        // returns to child 0. This keeps the panel in step only if the first child shown matches
        // the button checked at first. Any other id is ignored.
        switch (checkedId) {
            case R.id.rb_flight_city:
                switcher.showPrevious();
                break;
            case R.id.rb_flight_by:
                switcher.showNext();
                break;
        }
    }

    @OnClick({R.id.iv_flight_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flight_change:
                break;
        }
    }
}
