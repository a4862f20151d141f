/*
 * Feeds a list of city names into a RecyclerView for SelectCityActivity. Each row is inflated from
 * activity_selectcity_content and its text view shows one name, while a tap on the row goes to the
 * supplied listener with the row's position.
 */
package com.pellalix.onefamily.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.itf.MyItemClickListener;
import com.pellalix.onefamily.ui.SelectCityActivity;

import java.util.ArrayList;

/**
 * "城市选择"数据填充类
 */
public class CityRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SelectCityActivity mActivity;
    private ArrayList<String> cityNames;
    private MyItemClickListener mItemListener;

    public CityRecycleViewAdapter(SelectCityActivity selectCityActivity, ArrayList<String> cityNames, MyItemClickListener myItemClickListener) {
        mActivity = selectCityActivity;
        // The caller's list is stored by reference, not copied, so later changes to it show up
        // once the adapter is notified.
        this.cityNames = cityNames;
        mItemListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_selectcity_content, null);
        CityRecycleViewHolder holder = new CityRecycleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityRecycleViewHolder mHolder = (CityRecycleViewHolder) holder;
        // A null entry skips setText, so a recycled row keeps the name it showed before.
        if (cityNames.get(position) != null) mHolder.tvContent.setText(cityNames.get(position));
    }

    @Override
    public int getItemCount() {
        return cityNames.size();
    }

    private class CityRecycleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvContent;

        public CityRecycleViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            // The holder itself listens for taps on its entire row view.
            view.setOnClickListener(CityRecycleViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (null != mItemListener) {
                mItemListener.onItemClick(v, getPosition());
            }
        }
    }
}
