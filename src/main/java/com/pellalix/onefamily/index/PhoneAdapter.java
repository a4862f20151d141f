/*
 * Feeds a list of PhoneBean rows to a ListView with two view types, letter titles and city names,
 * and tells PinnedSectionListView which type stays pinned. Each row's type comes from its bean.
 * Title rows show the bean's pinyin first letter, and item rows show its name.
 */
package com.pellalix.onefamily.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.ui.SelectCityActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表的适配器：标题行显示首字母，城市行显示名称
 */
public class PhoneAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context context;
    private ArrayList<PhoneBean> list;
    // 首字母 -> 标题行的位置
    public HashMap<String, Integer> map_IsHead;

    public PhoneAdapter(Context context, ArrayList<PhoneBean> list, HashMap<String, Integer> map_IsHead) {
        this.context = context;
        this.list = list;
        this.map_IsHead = map_IsHead;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhoneBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires every type to lie in 0..1 here because getViewTypeCount returns 2, so
        // the bean type constants must fit that range.
        return list.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == SelectCityActivity.TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneBean bean = list.get(position);
        boolean title = bean.getType() == SelectCityActivity.TITLE;
        // ListView only hands back a recycled view for a row of the same type, so an existing view
        // already has the right layout. Both layouts must have a TextView as root for the cast
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    title ? R.layout.item_city_title : R.layout.item_city, parent, false);
        }
        ((TextView) convertView).setText(title ? bean.getHeadChar() : bean.getName());
        return convertView;
    }
}
