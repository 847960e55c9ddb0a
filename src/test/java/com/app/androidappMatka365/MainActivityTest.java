/*
 * Checks the home screen of MainActivity under Robolectric against the local backend: the game
 * list, market results, notice ticker, balance, contact buttons, drawer and pull to refresh.
 * startHome waits until the balance label has text, which marks the home load as finished, and
 * most tests work from there. Outgoing intents are read back through the activity's shadow, and
 * values the screen stores are checked through PreferencesManager in the "KMAPP" preferences.
 */
package com.app.androidappMatka365;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.androidappMatka365.datamodel.BazarNewsData;
import com.app.androidappMatka365.fragment.GameTimingFragment;
import com.app.androidappMatka365.fragment.GameWinLedgerFragment;
import com.app.androidappMatka365.fragment.HomeFragment;
import com.app.androidappMatka365.fragment.PlayedGameFragment;
import com.app.androidappMatka365.helper.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity startHome() throws InterruptedException {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.balance_txt.getText().length() > 0);
        return activity;
    }

    @Test
    public void startShowsGamesResultsNoticeAndBalance() throws Exception {
        MainActivity activity = startHome();
        RecyclerView games = activity.findViewById(R.id.recycler_view_game_name);
        // The backend data yields seven games, from Single in row 0 to Full Sangam in row 6.
        assertEquals(7, games.getAdapter().getItemCount());
        assertEquals("Single", text(row(games, 0), R.id.textViewName));
        assertEquals("Full Sangam", text(row(games, 6), R.id.textViewName));

        RecyclerView results = activity.findViewById(R.id.recycler_view_day_night);
        assertEquals("Sunrise Bazar", text(row(results, 0), R.id.bazar_name_txt));
        assertEquals("123-6 4-789", text(row(results, 0), R.id.bazar_news_num));
        // Row 1's result ends with a trailing space, and row 2 is hidden altogether.
        assertEquals("550-0 ", text(row(results, 1), R.id.bazar_news_num));
        assertEquals(View.GONE, row(results, 2).getVisibility());
        // Binding one holder to the hidden row and then to a shown one proves the adapter sets
        // visibility back to VISIBLE, so recycled rows do not stay hidden.
        RecyclerView.ViewHolder reused = results.getAdapter().createViewHolder(results, 0);
        results.getAdapter().bindViewHolder(reused, 2);
        results.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.getVisibility());

        assertEquals("500 ₹", activity.balance_txt.getText().toString());
        // The balance shown as "500 ₹" is also stored without the sign under NETBALANCE, and the
        // notice is stored under NOTICETEXT, which the game screens' ticker reads.
        assertEquals("500", PreferencesManager.getPreferenceByKey(activity, "NETBALANCE"));
        assertEquals("Results are declared at the close time of each market.", PreferencesManager.getPreferenceByKey(activity, "NOTICETEXT"));
        TextView marquee = activity.findViewById(R.id.marqueeText);
        // The ticker is visible because the notice is non-empty.
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals("Results are declared at the close time of each market.", marquee.getText().toString());
        assertTrue(!activity.progressDialog.isShowing());
    }

    @Test
    public void contactButtonsHandOnTheirIntents() throws Exception {
        // Writing checkWithdrawal as "1" straight into the preferences before start is what makes
        // the deposit and withdrawal header visible.
        RuntimeEnvironment.getApplication().getSharedPreferences("KMAPP", Context.MODE_PRIVATE).edit().putString("checkWithdrawal", "1").commit();
        MainActivity activity = startHome();
        // The call button starts a dial intent rather than placing the call.
        activity.call_fab_btn.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());

        activity.whatsapp_fab_btn.performClick();
        // The chat button and the mobile number text both open the same chat, with the text
        // "Hello".
        assertWhatsapp(shadowOf(activity).getNextStartedActivity(), "Hello");
        activity.findViewById(R.id.mobile_num_txt).performClick();
        assertWhatsapp(shadowOf(activity).getNextStartedActivity(), "Hello");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_header_txt).getVisibility());
        activity.findViewById(R.id.deposit).performClick();
        // Deposit and withdrawal open the chat with their own text, each ending in a newline.
        assertWhatsapp(shadowOf(activity).getNextStartedActivity(), "sir i want to Deposit money\n");
        activity.findViewById(R.id.withdeawal).performClick();
        assertWhatsapp(shadowOf(activity).getNextStartedActivity(), "sir i want to Withdrawal money\n");
    }

    @Test
    public void depositAndWithdrawalHiddenUnlessEnabled() throws Exception {
        MainActivity activity = startHome();
        // Without checkWithdrawal set, the deposit and withdrawal header stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_header_txt).getVisibility());
    }

    private static void assertWhatsapp(Intent intent, String text) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        // The message is read from the text query parameter of the intent's data URI.
        assertEquals(text, intent.getData().getQueryParameter("text"));
    }

    @Test
    public void gameTapOpensItsScreen() throws Exception {
        MainActivity activity = startHome();
        RecyclerView games = activity.findViewById(R.id.recycler_view_game_name);
        row(games, 1).performClick();
        Intent jodi = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleGameActivity.class.getName(), jodi.getComponent().getClassName());
        assertEquals("Jodi", jodi.getStringExtra("GAMENAME"));
        // Tapping a game also stores its row position and name in preferences before the next
        // screen starts.
        assertEquals("1", PreferencesManager.getPreferenceByKey(activity, "classPosition"));
        assertEquals("Jodi", PreferencesManager.getPreferenceByKey(activity, "data_name"));

        // Full Sangam opens HalfFullSangumActivity while Jodi opens SingleGameActivity; both
        // receive the name in GAMENAME.
        row(games, 6).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(HalfFullSangumActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Full Sangam", full.getStringExtra("GAMENAME"));
    }

    @Test
    public void pullToRefreshLoadsResultsAgain() throws Exception {
        MainActivity activity = startHome();
        // Deleting the stored BazarNewsData rows means the three rows that come back must have
        // been fetched again from the backend.
        new Delete().from(BazarNewsData.class).execute();
        final RecyclerView results = activity.findViewById(R.id.recycler_view_day_night);
        final RecyclerView.Adapter before = results.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) fragment(activity)).onRefresh();
        // The refresh installs a new adapter, so comparing against the old instance shows when the
        // reload is done.
        waitFor(() -> results.getAdapter() != before);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("123-6 4-789", text(row(results, 0), R.id.bazar_news_num));
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        MainActivity activity = startHome();
        RecyclerView menu = activity.findViewById(R.id.nav_recycler_view);
        assertEquals("Game Timing", text(row(menu, 1), R.id.textViewName));
        Class<?>[] screens = {GameTimingFragment.class, GameWinLedgerFragment.class, PlayedGameFragment.class, HomeFragment.class};
        // Rows are visited as 1, 2, 3 and then 0, so the last tap returns to Home; the call button
        // is hidden on the three list screens and shown again on Home.
        int[] rows = {1, 2, 3, 0};
        for (int i = 0; i < rows.length; i++) {
            row(menu, rows[i]).performClick();
            shadowOf(getMainLooper()).idle();
            waitFor(() -> !activity.progressDialog.isShowing());
            assertEquals(screens[i], fragment(activity).getClass());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, activity.call_fab_btn.getVisibility());
        }
    }

    private static Fragment fragment(MainActivity activity) {
        // The drawer swaps fragments in frame_container, so the one found there is the screen
        // currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
