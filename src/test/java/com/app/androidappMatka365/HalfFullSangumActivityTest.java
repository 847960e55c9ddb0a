/*
 * Checks the Half Sangam and Full Sangam screen end to end under Robolectric against the local
 * backend. launch opens the screen for a game name, advances the main looper and waits for both
 * spinners' adapters; select then picks entries by their text, submit taps the button and reads
 * the dialog, and confirm taps OK and waits for the server's answer. lastPlayed reads user 101's
 * played games back from the API, so each play test checks the key and amount the screen actually
 * posted, and the balance label then drops by the stake from 500.
 */
package com.app.androidappMatka365;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.androidappMatka365.api.ApiUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HalfFullSangumActivityTest extends AppTestBase {

    private HalfFullSangumActivity launch(String game) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalfFullSangumActivity.class).putExtra("GAMENAME", game);
        final HalfFullSangumActivity activity = Robolectric.buildActivity(HalfFullSangumActivity.class, intent).setup().get();
        // Advancing the clock six seconds lets delayed work posted during setup run before the
        // wait checks the adapters.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> activity.spinner_patti.getAdapter() != null && activity.spinner_ank.getAdapter() != null);
        return activity;
    }

    /** Picks the entry shown as text in the spinner and waits for the screen to take it. */
    private static void select(Spinner spinner, String text) throws InterruptedException {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches on the adapter's item, not the shown text, so the -5 entry is selected as
            // "-5" even though its row reads 000.
            if (adapter.getItem(i).equals(text)) {
                spinner.setSelection(i);
                // setSelection takes effect through the looper, so the wait makes sure the screen
                // has seen the new choice before the next submit.
                waitFor(() -> spinner.getSelectedItem().equals(text));
                return;
            }
        }
        // Fails the test instead of leaving the earlier selection in place without notice.
        throw new AssertionError(text + " not listed");
    }

    private static String submit(HalfFullSangumActivity activity) {
        activity.submit_btn.performClick();
        return dialogMessage();
    }

    /** Confirms the play and waits for the server's answer. */
    private static void confirm(HalfFullSangumActivity activity) throws InterruptedException {
        assertEquals("Are You Sure Confirm Your Game ?", submit(activity));
        tapDialogOk();
        // The answer dialog replaces the confirmation, so text starting with "Your game" means the
        // post has completed.
        waitFor(() -> dialogMessage().startsWith("Your game"));
    }

    private static String lastPlayed() throws Exception {
        JsonArray played = ApiUtils.callGamerelatedApi().playedGameApiCall("https://app-backend.example/api/playedgames/101").execute().body();
        // playamount is read as compact JSON text, so a play shows as an object such as
        // {"1-123":"50"}.
        return played.get(played.size() - 1).getAsJsonObject().get("playamount").toString();
    }

    @Test
    public void halfSangamChecksInOrderAndPlaysAnkToPatti() throws Exception {
        final HalfFullSangumActivity activity = launch("Half Sangam");
        assertEquals(3, activity.recycler_view_market.getAdapter().getItemCount());
        // Half Sangam starts with ank in the first spinner, 11 entries, and patti in the second,
        // 230 entries, where index 23 is the header "Line Of 1".
        assertEquals(11, activity.spinner_ank.getAdapter().getCount());
        assertEquals(230, activity.spinner_patti.getAdapter().getCount());
        assertEquals("Line Of 1", activity.spinner_patti.getAdapter().getItem(23));

        // Submitting checks market, then ank, then patti, then amount, and reports only the first
        // thing missing.
        assertEquals("Please Select Market", submit(activity));
        row(activity.recycler_view_market, 0).performClick();
        assertEquals("Please Select Ank", submit(activity));
        select(activity.spinner_ank, "1");
        assertEquals("Please Select Patti", submit(activity));
        select(activity.spinner_patti, "Line Of 1");
        // A header row counts as no patti, so the message does not move on until a real number is
        // picked.
        assertEquals("Please Select Patti", submit(activity));
        select(activity.spinner_patti, "123");
        assertEquals("Please fill Amount", submit(activity));
        activity.amount_edittext.setText("50");
        confirm(activity);

        // The key joins ank and patti as 1-123 with stake 50; the balance then goes from 500 to
        // 450, and the amount and both spinners reset.
        assertEquals("{\"1-123\":\"50\"}", lastPlayed());
        assertEquals("", activity.amount_edittext.getText().toString());
        waitFor(() -> activity.spinner_ank.getSelectedItemPosition() == 0 && activity.spinner_patti.getSelectedItemPosition() == 0);
        waitFor(() -> activity.balance_txt.getText().toString().equals("450 ₹"));
    }

    @Test
    public void halfSangamPattiToAnkSwapsTheLists() throws Exception {
        final HalfFullSangumActivity activity = launch("Half Sangam");
        // Choosing the second radio button swaps the lists: the first spinner now holds the 230
        // patti entries and the second the 11 ank entries.
        activity.findViewById(R.id.radio_second).performClick();
        assertEquals("Patti :", activity.txt_one.getText().toString());
        assertEquals(230, activity.spinner_ank.getAdapter().getCount());
        assertEquals(11, activity.spinner_patti.getAdapter().getCount());
        row(activity.recycler_view_market, 1).performClick();
        assertEquals("Please Select Patti", submit(activity));
        select(activity.spinner_ank, "-5");
        select(activity.spinner_patti, "7");
        activity.amount_edittext.setText("30");
        confirm(activity);
        // The -5 entry of the patti list is posted as 000, giving the key 000-7.
        assertEquals("{\"000-7\":\"30\"}", lastPlayed());
    }

    @Test
    public void fullSangamPlaysOpenAndClosePatti() throws Exception {
        final HalfFullSangumActivity activity = launch("Full Sangam");
        // Full Sangam puts patti lists in both spinners, and after the market it first asks for
        // the open patti.
        assertEquals("Close Patti", activity.txt_one.getText().toString());
        assertEquals(230, activity.spinner_ank.getAdapter().getCount());
        assertEquals(230, activity.spinner_patti.getAdapter().getCount());
        row(activity.recycler_view_market, 0).performClick();
        assertEquals("Please Select Open Patti", submit(activity));
        select(activity.spinner_ank, "789");
        select(activity.spinner_patti, "123");
        activity.amount_edittext.setText("20");
        confirm(activity);
        // Here the key starts with the second spinner's value, 123, then the first's, 789; the
        // balance drops by 20, from 500 to 480.
        assertEquals("{\"123-789\":\"20\"}", lastPlayed());
        waitFor(() -> activity.balance_txt.getText().toString().equals("480 ₹"));
    }

    @Test
    public void leavingTheScreenStopsItsClock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalfFullSangumActivity.class).putExtra("GAMENAME", "Half Sangam");
        ActivityController<HalfFullSangumActivity> controller = Robolectric.buildActivity(HalfFullSangumActivity.class, intent).setup();
        controller.pause().stop().destroy();
        // The screen's myThread must end once it is destroyed; join waits up to five seconds
        // before the check.
        controller.get().myThread.join(5000);
        assertFalse(controller.get().myThread.isAlive());
    }

    @Test
    public void spinnerRowsShowHeadersRedAndMinusFiveAsTripleZero() throws Exception {
        HalfFullSangumActivity activity = launch("Full Sangam");
        SpinnerAdapter adapter = activity.spinner_patti.getAdapter();
        // The adapter styles rows by kind: header rows are red, number rows black.
        TextView header = (TextView) adapter.getDropDownView(23, null, activity.spinner_patti);
        assertEquals("Line Of 1", header.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red), header.getCurrentTextColor());
        // Passing the header view as convertView checks that a reused row is recoloured black for
        // a number entry.
        TextView number = (TextView) adapter.getView(24, header, activity.spinner_patti);
        assertEquals(activity.getResources().getColor(R.color.black), number.getCurrentTextColor());
        assertEquals("-5", adapter.getItem(22));
        // Index 22 holds -5 as its item but displays 000.
        assertEquals("000", ((TextView) adapter.getView(22, null, activity.spinner_patti)).getText().toString());
    }
}
