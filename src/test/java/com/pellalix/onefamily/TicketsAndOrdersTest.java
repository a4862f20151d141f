/*
 * Drives TicketAndFlightActivity, opened with a type extra of "0", "1" or "2", and
 * EditOrderActivity. Each tab maps to the fragment tagged with the same index: ticket, flight,
 * order. The long test switches tabs and checks the title, which fragment is visible, and that
 * each fragment keeps its ViewSwitcher page across switches.
 */
package com.pellalix.onefamily;

import static com.pellalix.onefamily.WebPagesTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pellalix.onefamily.fragment.FlightFragment;
import com.pellalix.onefamily.fragment.OrderFragment;
import com.pellalix.onefamily.fragment.TicketFragment;
import com.pellalix.onefamily.ui.EditOrderActivity;
import com.pellalix.onefamily.ui.TicketAndFlightActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tickets, flights and orders; the edit-order screen. */
public class TicketsAndOrdersTest extends AppTestCase {

    @Test
    public void typeOpensItsTabAndTabsSwitchWithTitlesKeepingTheirPages() {
        // pages, tabs and the type index line up: type n opens fragment tag n with tab n checked.
        Class<?>[] pages = {TicketFragment.class, FlightFragment.class, OrderFragment.class};
        int[] tabs = {R.id.rb_ticket, R.id.rb_flight, R.id.rb_order};
        for (int type = 0; type < 3; type++) {
            TicketAndFlightActivity screen = open(type);
            assertTrue(pages[type].isInstance(screen.getSupportFragmentManager().findFragmentByTag("" + type)));
            assertTrue(((RadioButton) screen.findViewById(tabs[type])).isChecked());
        }
        TicketAndFlightActivity screen = open(1);
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment flight = fm.findFragmentByTag("1");
        // Flight's second radio button flips its switcher to child 1; the later check that it is
        // still 1 shows the fragment was hidden, not rebuilt.
        click(flight.getView().findViewById(R.id.rb_flight_by));
        assertEquals(1, ((ViewSwitcher) flight.getView().findViewById(R.id.view_switcher)).getDisplayedChild());

        click(screen.findViewById(R.id.rb_ticket));
        assertEquals("公务机票", title(screen));
        Fragment ticket = fm.findFragmentByTag("0");
        assertTrue(ticket.isVisible() && flight.isHidden());
        ViewSwitcher tickets = ticket.getView().findViewById(R.id.view_switcher);
        // Going double and then single shows the ticket switcher also returns to child 0, not only
        // forward.
        click(ticket.getView().findViewById(R.id.rb_ticket_double));
        assertEquals(1, tickets.getDisplayedChild());
        click(ticket.getView().findViewById(R.id.rb_ticket_single));
        assertEquals(0, tickets.getDisplayedChild());

        click(screen.findViewById(R.id.rb_order));
        assertEquals("我的订单", title(screen));
        assertTrue(fm.findFragmentByTag("2").isVisible() && ticket.isHidden());
        click(screen.findViewById(R.id.rb_flight));
        assertEquals("航班动态", title(screen));
        // assertSame proves the same instance is shown again rather than a new one.
        assertSame(flight, fm.findFragmentByTag("1"));
        assertTrue(flight.isVisible());
        assertEquals(1, ((ViewSwitcher) flight.getView().findViewById(R.id.view_switcher)).getDisplayedChild());
        click(screen.findViewById(R.id.iv_finish));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editOrderShowsItsTitleAndCloses() {
        Activity edit = Robolectric.setupActivity(EditOrderActivity.class);
        assertEquals("编辑订单", title(edit));
        click(edit.findViewById(R.id.iv_finish));
        assertTrue(edit.isFinishing());
    }

    /**
     * Builds the screen with the type as a String extra and runs setup, which brings it up to
     * resumed.
     */
    private static TicketAndFlightActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketAndFlightActivity.class).putExtra("type", "" + type);
        return Robolectric.buildActivity(TicketAndFlightActivity.class, intent).setup().get();
    }

    private static String title(Activity screen) {
        // Reads the shared tv_title bar, which both screens use.
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }
}
