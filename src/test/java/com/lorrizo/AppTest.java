package com.lorrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.activties.DashBoardActivity;
import com.lorrizo.activties.LoginActivity;
import com.lorrizo.backend.ShopServer;
import com.lorrizo.utils.SessionManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one backend stand-in for the run, reset before each test, with the
 * app's server setting pointing at it; helpers to wait for replies and to sign in as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String CUSTOMER = "chef@bistro.example";
    protected static final String EMPLOYEE = "cook@bistro.example";
    protected static final String PENDING = "new@cafe.example";
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("lorrizo.server", server.baseUrl());
        }
        server.reset();
    }

    /** Runs the main looper, and moves its clock, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Waits for the activity to start another one, and returns that Intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Signs in through the login screen and returns the Intent it started. */
    protected static Intent login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPass, password);
        click(login, R.id.btnLogin);
        return nextStarted(login);
    }

    /** Signs in as the seeded customer and opens the dashboard. */
    protected static DashBoardActivity dashboard(String email, String password) {
        login(email, password);
        return start(DashBoardActivity.class);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers yes in the latest yes / no dialog. */
    protected static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a row of the dashboard's drawer (0 is its header). */
    protected static void drawer(DashBoardActivity dashboard, int position) {
        ((ListView) dashboard.findViewById(R.id.listDrawer)).performItemClick(null, position, 0);
    }

    /** Waits for the activity to start another, checks that it is the given screen and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The laid-out row of a list at that position. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** Sets the network the app sees (null: offline) and returns the one before. */
    protected static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(info);
        return before;
    }

    protected static SessionManager session() {
        return SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's account with this e-mail address. */
    protected static ShopServer.Account account(String email) {
        return server.data.accounts.stream().filter(a -> a.email.equals(email)).findFirst().orElse(null);
    }
}
