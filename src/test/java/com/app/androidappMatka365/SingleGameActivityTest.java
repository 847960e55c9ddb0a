/*
 * Checks SingleGameActivity, the number board used for Single, Jodi and the patti games, under
 * Robolectric against the local backend. start builds the screen for a game name and returns its
 * controller so lifecycle tests can end it; launch also waits for the number list's adapter.
 * Points are typed into each row's edit field, summed into the total label, checked on submit,
 * confirmed in a dialog and posted, after which the balance label and the stored GameBox rows
 * reflect the result.
 */
package com.app.androidappMatka365;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.androidappMatka365.datamodel.GameBox;
import com.app.androidappMatka365.helper.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import signin.SignInStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SingleGameActivityTest extends AppTestBase {

    private static ActivityController<SingleGameActivity> start(String game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGameActivity.class).putExtra("GAMENAME", game);
        return Robolectric.buildActivity(SingleGameActivity.class, intent).setup();
    }

    private SingleGameActivity launch(String game) throws InterruptedException {
        final SingleGameActivity activity = start(game).get();
        // The number list is filled only after the backend answers, so its adapter is the sign
        // that the load is done.
        waitFor(() -> numbers(activity).getAdapter() != null);
        return activity;
    }

    private static RecyclerView numbers(SingleGameActivity activity) {
        return activity.findViewById(R.id.recycler_view_game_num);
    }

    /**
     * Going through row lays the list out first, so the target row's edit field exists before its
     * text is set.
     */
    private static void typePoints(SingleGameActivity activity, int position, String points) {
        ((EditText) row(numbers(activity), position).findViewById(R.id.points_edittext)).setText(points);
    }

    private static String total(SingleGameActivity activity) {
        return ((TextView) activity.findViewById(R.id.total_amt_text)).getText().toString();
    }

    @Test
    public void singlePlayIsCheckedConfirmedPostedAndRecorded() throws Exception {
        final SingleGameActivity activity = launch("Single");
        RecyclerView markets = activity.findViewById(R.id.recycler_view_market);
        assertEquals(3, markets.getAdapter().getItemCount());
        // Single shows ten numbers and the three markets from the backend data.
        assertEquals(10, numbers(activity).getAdapter().getItemCount());
        assertEquals("Single", ((TextView) activity.findViewById(R.id.app_name_txt)).getText().toString());

        // Submit checks the market first, then the points, before any confirmation.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select market", dialogMessage());
        row(markets, 2).performClick();
        // Market row 2 is closed, so tapping it shows the closed message.
        assertEquals(activity.getString(R.string.market_closed), dialogMessage());
        row(markets, 0).performClick();
        // The chosen market row is marked by a light green background.
        assertEquals(activity.getResources().getColor(R.color.light_green),
                ((ColorDrawable) row(markets, 0).findViewById(R.id.linear_layout_top).getBackground()).getColor());
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select game points", dialogMessage());

        typePoints(activity, 1, "10");
        typePoints(activity, 2, "25");
        // The total label sums the typed points: 10 plus 25 gives 35.
        assertEquals("35", total(activity));
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Are You Sure Confirm Your Game ?", dialogMessage());
        tapDialogOk();
        waitFor(() -> dialogMessage().startsWith("Your game"));
        // After the play the balance drops by 35, from 500 to 465, and the points are cleared both
        // in GameBox row S1 and in the row's edit field.
        waitFor(() -> activity.balance_txt.getText().toString().equals("465 ₹"));
        assertEquals("", GameBox.getByPanaMasterKey("S1").katamount);
        assertEquals("", text(row(numbers(activity), 1), R.id.points_edittext));
    }

    @Test
    public void playOverTheBalanceFails() throws Exception {
        // User 102 with a stored balance of 20 cannot cover 25 points.
        SignInStandIn.signIn("102");
        PreferencesManager.setPreferenceByKey(RuntimeEnvironment.getApplication(), "NETBALANCE", "20");
        final SingleGameActivity activity = launch("Single");
        row((RecyclerView) activity.findViewById(R.id.recycler_view_market), 0).performClick();
        typePoints(activity, 3, "25");
        activity.findViewById(R.id.submit_btn).performClick();
        tapDialogOk();
        waitFor(() -> dialogMessage().startsWith("Insufficient"));
        // The failure dialog reports the balance, and the label stays at 20.
        assertEquals("Insufficient balance: 20", dialogMessage());
        assertEquals("20 ₹", activity.balance_txt.getText().toString());
        // The failed play leaves the typed 25 points in GameBox row S3.
        assertEquals("25", GameBox.getByPanaMasterKey("S3").katamount);
    }

    @Test
    public void pointsTypedBeforeARefreshAreNotPlayed() throws Exception {
        final SingleGameActivity activity = launch("Single");
        row((RecyclerView) activity.findViewById(R.id.recycler_view_market), 0).performClick();
        typePoints(activity, 1, "10");
        // A refresh reloads the board and drops points typed before it, so submit again finds
        // none.
        activity.onRefresh();
        waitFor(() -> !activity.progressDialog.isShowing());
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select game points", dialogMessage());
    }

    @Test
    public void serverErrorEndsTheLoadAndThePlay() throws Exception {
        final SingleGameActivity activity = launch("Single");
        row((RecyclerView) activity.findViewById(R.id.recycler_view_market), 0).performClick();
        typePoints(activity, 1, "10");
        activity.findViewById(R.id.submit_btn).performClick();
        // The 500 server is put in place after the confirmation dialog opens, so only the post
        // itself fails when OK is tapped.
        serveErrors();
        tapDialogOk();
        // A failed post shows this dialog and closes the progress dialog, while a failed load
        // shows a toast instead.
        waitFor(() -> dialogMessage().equals("Unable To Establish Connection With Server"));
        assertFalse(activity.progressDialog.isShowing());

        // Opening Jodi against the same server shows that a failed number load ends with the
        // connectivity toast.
        final SingleGameActivity jodi = start("Jodi").get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check your internet connectivity", ShadowToast.getTextOfLatestToast());
        assertFalse(jodi.progressDialog.isShowing());
    }

    @Test
    public void leavingTheScreenStopsItsClock() throws Exception {
        ActivityController<SingleGameActivity> controller = start("Triple Patti");
        controller.pause().stop().destroy();
        // Destroying the screen must end myThread; join allows up to five seconds.
        controller.get().myThread.join(5000);
        assertFalse(controller.get().myThread.isAlive());
    }

    @Test
    public void jodiAndPattiScreensLoadTheirNumbers() throws Exception {
        SingleGameActivity jodi = launch("Jodi");
        // Jodi lists 100 numbers starting at 00 and stores GAMECODEID 52; Single Patti lists 120,
        // and Triple Patti lists 10 with GAMECODEID 12.
        assertEquals(100, numbers(jodi).getAdapter().getItemCount());
        assertEquals("00", text(row(numbers(jodi), 0), R.id.game_num_txt));
        assertEquals("52", PreferencesManager.getPreferenceByKey(jodi, "GAMECODEID"));

        assertEquals(120, numbers(launch("Single Patti")).getAdapter().getItemCount());
        SingleGameActivity triple = launch("Triple Patti");
        assertEquals(10, numbers(triple).getAdapter().getItemCount());
        assertEquals("12", PreferencesManager.getPreferenceByKey(triple, "GAMECODEID"));
    }

    @Test
    public void noticeTickerShowsTheStoredNotice() throws Exception {
        // The ticker shows whatever NOTICETEXT holds when the screen starts, and an empty value
        // hides it.
        PreferencesManager.setPreferenceByKey(RuntimeEnvironment.getApplication(), "NOTICETEXT", "Closed on Sunday");
        TextView marquee = launch("Double Patti").findViewById(R.id.marqueeText);
        assertEquals("Closed on Sunday", marquee.getText().toString());
        assertEquals(View.VISIBLE, marquee.getVisibility());
        PreferencesManager.setPreferenceByKey(RuntimeEnvironment.getApplication(), "NOTICETEXT", "");
        assertEquals(View.GONE, launch("Double Patti").findViewById(R.id.marqueeText).getVisibility());
    }
}
