package com.app.androidappMatka365;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView results = activity.findViewById(R.id.recycler_view_day_night);
        waitFor(() -> activity.balance_txt.getText().length() > 0);
        assertEquals("500 ₹", activity.balance_txt.getText().toString());
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("123-6 4-789", text(row(results, 0), R.id.bazar_news_num));
    }
}
