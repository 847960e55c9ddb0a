package com.app.androidappMatka365;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import signin.SignInStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port with the shipped data file, points the app at it and
 * signs in user 101, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn backend;
    private HttpServer errors;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn(new File("stubs/backend-data.json"), 0);
        System.setProperty("backend.address", "127.0.0.1:" + backend.getPort());
        SignInStandIn.signIn("101");
    }

    @After
    public void stopBackend() {
        System.clearProperty("backend.address");
        backend.stop();
        if (errors != null) {
            errors.stop(0);
        }
    }

    /** Puts a server that answers every request with status 500 in the backend's place. */
    protected void serveErrors() throws IOException {
        int port = backend.getPort();
        backend.stop();
        errors = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        errors.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errors.start();
    }

    /** Runs the main looper for a second, long enough for answers from the backend to arrive. */
    protected static void settle() throws InterruptedException {
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row view at position, laid out. */
    protected static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or "" when none shows one. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.msg_txt) == null ? "" : text(dialog.getWindow().getDecorView(), R.id.msg_txt);
    }

    /** Taps OK in the dialog shown last. */
    protected static void tapDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
    }
}
