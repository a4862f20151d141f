/*
 * Small working replacement for the vertical headline switcher (that library is served by no registry
 * here): shows the entries one at a time, moves to the next every 3 s, and reports the shown entry's
 * position when tapped.
 */
package com.lzx.autoverticallibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lzx.autoverticallibrary.bean.AutoVerticalViewDataData;

import java.util.List;

public class AutoVerticalViewView extends TextView implements View.OnClickListener, Runnable {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<AutoVerticalViewDataData> data;
    private int position;
    private OnItemClickListener listener;

    public AutoVerticalViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setViews(List<AutoVerticalViewDataData> data) {
        this.data = data;
        position = 0;
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void show() {
        removeCallbacks(this);
        setText(data == null || data.isEmpty() ? "" : data.get(position).toString());
        if (data != null && data.size() > 1) postDelayed(this, 3000);
    }

    @Override
    public void run() {
        position = (position + 1) % data.size();
        show();
    }

    @Override
    public void onClick(View v) {
        if (listener != null && data != null && !data.isEmpty()) listener.onItemClick(position);
    }
}
