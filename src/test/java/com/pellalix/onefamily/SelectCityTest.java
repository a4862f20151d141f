/*
 * Tests SelectCityActivity: the city list loaded asynchronously and grouped under letter headers,
 * the side letter index, the pinned section title, and a picked city flowing back to
 * MainActivity's home fragment. Each test waits until the list holds all 28 rows before it acts.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellalix.onefamily.ui.SelectCityActivity;
import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The cities from the backend, sorted and grouped under their initial letters, picked for home. */
public class SelectCityTest extends AppTestCase {
    /**
     * 11 letter headers and 17 cities make 28 rows: index 0 is header B, 16 is header S and 17 is
     * 上海.
     */
    private static final String ROWS = "B 包头 北京 C 长春 成都 重庆 D 大连 G 广州 H 杭州 合肥 N 南京 S 上海 深圳 T 天津 W 武汉 X 厦门 西安 Z 郑州";

    @Test
    public void pickedCityReturnsToHomeAndIsReported() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> "北京".equals(server.selectedCity));
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        home.findViewById(R.id.tv_select_city).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, request.intent).setup().get();
        ListView list = select.findViewById(R.id.phone_listview);
        await(() -> list.getCount() == 28);
        assertEquals(ROWS, rows(list));

        // Header row 0 is not a city, so the screen stays open; row 17 is 上海 and finishes it.
        list.performItemClick(null, 0, 0);
        assertFalse(select.isFinishing());
        list.performItemClick(null, 17, 0);
        assertTrue(select.isFinishing());
        await(() -> "上海".equals(server.selectedCity));
        // The result is handed to main by hand, because Robolectric does not route it between the
        // two separately built activities.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_select_city)).getText().toString());
        assertEquals("上海", SPUtils.get("city_mame", ""));
    }

    @Test
    public void touchedLetterShowsLargeAndJumpsToItsSection() throws Exception {
        SelectCityActivity select = Robolectric.setupActivity(SelectCityActivity.class);
        ListView list = select.findViewById(R.id.phone_listview);
        await(() -> list.getCount() == 28);
        View letters = select.findViewById(R.id.phone_LetterIndexView);
        TextView center = select.findViewById(R.id.phone_txt_center);
        // The strip has 26 equal slots, A to Z; y at 18.5 slots is the middle of slot 18, which is
        // S.
        float s = letters.getHeight() * 18.5f / 26;
        touch(letters, MotionEvent.ACTION_DOWN, s);
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals("S", center.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, list.getFirstVisiblePosition());
        // Slot 0 is A: the large letter changes, but with no A section the list stays at row 16.
        touch(letters, MotionEvent.ACTION_MOVE, letters.getHeight() * 0.5f / 26);
        assertEquals("A", center.getText().toString());
        assertEquals(16, list.getFirstVisiblePosition());
        touch(letters, MotionEvent.ACTION_UP, 0);
        assertEquals(View.GONE, center.getVisibility());
    }

    @Test
    public void sectionTitleStaysPinnedAtTheTop() throws Exception {
        SelectCityActivity select = Robolectric.setupActivity(SelectCityActivity.class);
        ListView list = select.findViewById(R.id.phone_listview);
        await(() -> list.getCount() == 28);
        // Row 17 puts 上海 at the top; the drawn text lists the visible rows and ends with S, the
        // pinned title drawn last over them.
        list.setSelection(17);
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing onto a bitmap canvas records each text call in the shadow's history.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
        }
        assertTrue(drawn.toString(), drawn.toString().matches("上海 深圳 T [^S]* S "));
    }

    @Test
    public void rowsReachTheAdapterOnTheMainThread() throws Exception {
        SelectCityActivity select = Robolectric.setupActivity(SelectCityActivity.class);
        ListView list = select.findViewById(R.id.phone_listview);
        await(() -> list.getCount() == 28);
        select.onSuccess(java.util.Collections.singletonList("拉萨"));
        // onSuccess ran on the test thread; this loop waits in 5 ms steps, up to about 5 s, for a
        // main-looper task to be queued. The looper is never idled afterwards, so a count still at
        // 28 shows the new list was not applied from this thread.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5);
        assertEquals(28, list.getAdapter().getCount());
    }

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads each row's text straight from the adapter, so rows off screen count too.
            sb.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        return sb.toString();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 5 inside the strip; only y selects the letter.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }
}
