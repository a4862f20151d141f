/*
 * Redraws the title row of the topmost visible group over the list after the children are drawn,
 * and slides it up as the next title row reaches it. The adapter must implement
 * PinnedSectionListAdapter; otherwise nothing extra is drawn.
 */
package com.pellalix.onefamily.index;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表滚动时，当前分组的标题行固定在顶部，下一组标题到来时把它顶上去
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        int section = sectionOf(first);
        if (section < 0) return;
        // The header comes from the adapter's own getView for the title position, and the previous
        // header is passed in so it is reused.
        pinnedView = getAdapter().getView(section, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                // The first title row below the top pushes the header up by the overlap. With a
                // header 40 high and the next title 25 below the padding, the offset is -15; once
                // that title is 40 or more below, the offset stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinnedView.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    // position 所在分组的标题行位置，没有时为 -1
    private int sectionOf(int position) {
        // This instanceof check guards every later cast in isPinned. An empty list fails the count
        // check and gives -1.
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || position >= getAdapter().getCount()) return -1;
        for (int i = position; i >= 0; i--) {
            if (isPinned(i)) return i;
        }
        return -1;
    }

    private boolean isPinned(int position) {
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }
}
