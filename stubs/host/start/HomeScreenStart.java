/*
 * The start: starts the backend stand-in on 127.0.0.1 with the data file (-Dbackend.data, default
 * stubs/backend-data.json), points the app at it, signs in the data file's first user through the
 * sign-in stand-in, runs MainActivity under Robolectric, the app's host here, and prints what the
 * home screen shows. Run by the README's start command, not by the default test run.
 */
package start;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.androidappMatka365.MainActivity;
import com.app.androidappMatka365.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendStandIn;
import signin.SignInStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        File dataFile = new File(System.getProperty("backend.data", "stubs/backend-data.json"));
        BackendStandIn backend = new BackendStandIn(dataFile, 0);
        System.setProperty("backend.address", "127.0.0.1:" + backend.getPort());
        SignInStandIn.signIn(JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            long deadline = System.currentTimeMillis() + 10000;
            while (activity.balance_txt.getText().length() == 0 && System.currentTimeMillis() < deadline) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            StringBuilder screen = new StringBuilder("\n===== Home screen =====\nBalance: " + activity.balance_txt.getText() + "\nGames:\n");
            print(screen, activity.findViewById(R.id.recycler_view_game_name), R.id.textViewName, 0);
            screen.append("Results:\n");
            print(screen, activity.findViewById(R.id.recycler_view_day_night), R.id.bazar_name_txt, R.id.bazar_news_num);
            System.out.println(screen.append("=======================\n"));
        } finally {
            System.clearProperty("backend.address");
            backend.stop();
        }
    }

    /** Appends each shown row's texts. */
    private static void print(StringBuilder screen, RecyclerView list, int first, int second) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getVisibility() == View.VISIBLE) {
                screen.append("  ").append(((TextView) row.findViewById(first)).getText());
                screen.append(second == 0 ? "" : "  " + ((TextView) row.findViewById(second)).getText()).append('\n');
            }
        }
    }
}
