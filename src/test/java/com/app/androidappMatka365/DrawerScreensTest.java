/*
 * Drives the main screen's side drawer under Robolectric against the local test backend and checks
 * the three list screens it opens: Game Timing, Win Ledger and Played Games. Each test starts
 * MainActivity, waits for the home balance to load, taps a drawer row and then pumps the main
 * looper until the progress dialog closes, so the assertions see the finished list. Failure cases
 * either stop the backend or put the status-500 server in its place before the tap, and one test
 * holds the backend's lock so that answers land after the activity is destroyed.
 */
package com.app.androidappMatka365;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.androidappMatka365.api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import signin.SignInStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends AppTestBase {

    /** Starts the app, opens drawer row menuRow and waits until its list has loaded. */
    private MainActivity open(int menuRow) throws InterruptedException {
        // Waiting for a non-empty balance first lets the home screen's own requests finish, so the
        // drawer tap is the only load still running.
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.balance_txt.getText().length() > 0);
        row((RecyclerView) activity.findViewById(R.id.nav_recycler_view), menuRow).performClick();
        // idle runs the fragment change that the click queued, which shows the progress dialog the
        // next wait depends on.
        shadowOf(getMainLooper()).idle();
        waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void gameTimingShowsTwelveHourTimes() throws Exception {
        // Drawer row 1 is Game Timing; the backend data gives it three markets, with times shown
        // in twelve-hour form with AM or PM.
        RecyclerView list = open(1).findViewById(R.id.recycler_view_played_game);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sunrise Bazar", text(row(list, 0), R.id.market_name_txt));
        assertEquals("10:15 AM", text(row(list, 0), R.id.open_time_txt));
        assertEquals("11:15 AM", text(row(list, 0), R.id.close_time_txt));
        assertEquals("09:30 PM", text(row(list, 1), R.id.open_time_txt));
        assertEquals("01:00 PM", text(row(list, 2), R.id.open_time_txt));
        // The third market has no close time, and its row shows an empty string rather than a
        // formatted value.
        assertEquals("", text(row(list, 2), R.id.close_time_txt));
    }

    @Test
    public void gameTimingWithoutServerAsksToCheckTheConnection() throws Exception {
        assertGameTimingAsksToCheckTheConnection(false);
    }

    @Test
    public void gameTimingServerErrorAsksToCheckTheConnection() throws Exception {
        assertGameTimingAsksToCheckTheConnection(true);
    }

    /**
     * Both kinds of failure, nothing listening on the port or every request answered with 500,
     * must end the same way: one connectivity toast and the progress dialog closed.
     */
    private void assertGameTimingAsksToCheckTheConnection(boolean serverErrors) throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.balance_txt.getText().length() > 0);
        if (serverErrors) {
            // The switch happens after the home load, so only the drawer's request meets the
            // failure.
            serveErrors();
        } else {
            backend.stop();
        }
        row((RecyclerView) activity.findViewById(R.id.nav_recycler_view), 1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check your internet connectivity", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    /**
     * Each screen's answer (home, Game Timing, and Win Ledger's failure) arrives after the screen is
     * gone, as when the phone is turned while it loads. Holding the stand-in's lock keeps its answer
     * back until then.
     */
    @Test
    public void answersAfterTheScreenIsGoneAreDropped() throws Exception {
        // Building, pausing, stopping and destroying the home screen inside the block means its
        // load cannot be answered until after destroy; settle then lets that late answer arrive,
        // and the test passes only if nothing throws.
        synchronized (backend) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        settle();
        // Rows 1, 3 and 2 are Game Timing, Played Games and Win Ledger; for row 2 the backend is
        // stopped, so what arrives late is a failure.
        for (int menuRow : new int[] {1, 3, 2}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            final MainActivity activity = controller.get();
            waitFor(() -> activity.balance_txt.getText().length() > 0);
            if (menuRow == 2) {
                backend.stop();
            }
            synchronized (backend) {
                row((RecyclerView) activity.findViewById(R.id.nav_recycler_view), menuRow).performClick();
                // executePendingTransactions attaches the chosen fragment, so its request is sent
                // while the lock is still held and before the activity is torn down.
                activity.getSupportFragmentManager().executePendingTransactions();
                controller.pause().stop().destroy();
            }
            settle();
        }
    }

    @Test
    public void winLedgerListsTheUsersLines() throws Exception {
        // Drawer row 2 opens the Win Ledger; user 101 has one line of 500, and the total label
        // shows 500 with the rupee sign.
        MainActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recycler_view_played_game);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_scroll_view).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("500", text(row(list, 0), R.id.tr_amount_txt));
        assertEquals("Deposit", text(row(list, 0), R.id.tr_narretion_txt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.total_amt).getVisibility());
        assertEquals("Total Amount:500 ₹", text(activity.getWindow().getDecorView(), R.id.total_amt));
    }

    @Test
    public void emptyWinLedgerHidesTheList() throws Exception {
        // User 102 has no ledger lines, so the screen hides the scroll view and never sets an
        // adapter.
        SignInStandIn.signIn("102");
        MainActivity activity = open(2);
        assertEquals(View.GONE, activity.findViewById(R.id.horizontal_scroll_view).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_played_game)).getAdapter());
    }

    @Test
    public void playedGamesListsEachPlay() throws Exception {
        // Posts a play for user 101 straight through the API before opening the screen, so Played
        // Games has exactly one entry; its two numbers carry 30 and 10 points, which add up to the
        // net amount 40.
        ApiUtils.callGamerelatedApi().callGamePlayApi("1", "101", "52", BaseActivity.AUTH_KEY, "0", "40",
                "[{\"pananumber\":\"12\",\"PanaMasterKey\":\"J12\",\"points\":\"30\"},{\"pananumber\":\"07\",\"PanaMasterKey\":\"J07\",\"points\":\"10\"}]").execute();
        RecyclerView list = open(3).findViewById(R.id.recycler_view_played_game);
        assertEquals(1, list.getAdapter().getItemCount());
        View played = row(list, 0);
        assertEquals("1", text(played, R.id.serial_no_txt));
        assertEquals("Sunrise Bazar", text(played, R.id.bazar_txt));
        assertEquals("40", text(played, R.id.net_amt_txt));
        // Each number is listed as number=points on its own line, with a trailing newline after
        // the last.
        assertEquals("12=30\n07=10\n", text(played, R.id.game_code_txt));
        // Only the date's length, sixteen characters, is checked, because its value depends on
        // when the test runs.
        assertEquals(16, text(played, R.id.date_txt).length());
    }
}
