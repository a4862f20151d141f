/*
 * Builds a RecyclerView with the city rows adapter inside a real activity, lays it out, and checks
 * the rows' text and the position passed to the tap callback.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellalix.onefamily.adapter.CityRecycleViewAdapter;
import com.pellalix.onefamily.ui.SelectCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The city rows adapter makes a row per name and reports the tapped one. */
public class CityRowsTest extends AppTestCase {

    @Test
    public void rowsShowNamesAndReportTaps() {
        SelectCityActivity activity = Robolectric.setupActivity(SelectCityActivity.class);
        // A one-element array lets the lambda record the tapped position.
        int[] tapped = {-1};
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(new CityRecycleViewAdapter(activity, new ArrayList<>(Arrays.asList("北京", "上海")),
                (view, position) -> tapped[0] = position));
        // An exact 320 by 480 measure and layout make the view create its rows, and both rows fit.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 480);
        assertEquals(2, rows.getChildCount());
        assertEquals("上海", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // Clicking the second row must report position 1.
        rows.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
