/*
 * Runs TohAppsActivity under Robolectric against the seo apps manager and, in one test, the local
 * SeoLibServer. setUp resets the process-wide SeoAppsManager and installs a launchable "Notes"
 * package, and each test then calls init before building the activity. waitFor polls a condition
 * while running the main looper, and savedRows reads the saved apps table directly. tearDown waits
 * for the queued background saves before stopping the server.
 */
package com.obralix.tohseolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralix.tohseolib.server.SeoLibServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TohAppsActivityTest {

    private Application app;
    /**
     * Only the test that starts a server sets this; tearDown stops it only when it is set.
     */
    private SeoLibServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The manager is process-wide: drop the one an earlier test's App made, then start as App does.
        Field instance = SeoAppsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field null, the next getInstance builds a new manager for this test.
        instance.set(null, null);
        // The host has "Notes" installed, with a launcher activity.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The activity gets a MAIN and LAUNCHER filter so the package manager can resolve a launch
        // for it. The first test expects the Notes row's click to start this package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @After
    public void tearDown() throws Exception {
        // The fetched lists are saved on AsyncTask's serial executor: let the saves end with the test.
        CountDownLatch saved = new CountDownLatch(1);
        // The latch counts down only after every task queued earlier has run, since the serial
        // executor runs them one at a time. Waiting at most 10 seconds keeps a stuck save from
        // holding the run.
        AsyncTask.execute(saved::countDown);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        if (server != null) server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // This checks up to 200 times with 50 ms sleeps, about 10 seconds in all, and idles the
        // main looper each time so posted results reach the views. The final assert fails if the
        // condition is still false.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private int savedRows(int type) {
        // The database is opened read-only on each call, so it sees whatever the background saves
        // have written by then.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("toh_seo_apps_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM apps WHERE type = ?", new String[]{String.valueOf(type)})) {
            c.moveToFirst();
            return c.getInt(0);
        } catch (android.database.sqlite.SQLiteException notYetCreated) {
            return -1;
        } finally {
            db.close();
        }
    }

    @Test
    public void listsTheTypeFromTheServerAndOpensApps() throws Exception {
        server = SeoLibServer.startDefault();
        SeoAppsManager.getInstance(app).init(null);
        final TohAppsActivity activity = Robolectric.buildActivity(TohAppsActivity.class,
                new Intent(app, TohAppsActivity.class).putExtra("TYPE_SHOW", 1)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_apps);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Start's fetch saved all three lists; this one saved type 1 again.
        waitFor(() -> savedRows(1) == 2 && savedRows(2) == 1 && savedRows(3) == 1);

        // Measuring and laying out at 480 by 800 makes the RecyclerView bind child views, which
        // getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View calculator = list.getChildAt(0);
        assertEquals("Calculator", ((TextView) calculator.findViewById(R.id.tv_name)).getText().toString());
        calculator.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Calculator is not installed, so its click opens its store page. Notes is installed in
        // setUp, so its click starts that package.
        assertEquals("market://details?id=com.example.calculator", store.getDataString());
        list.getChildAt(1).performClick();
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void showsEmptyStateWhenServerIsDown() throws Exception {
        SeoAppsManager.getInstance(app).init(null);
        TohAppsActivity activity = Robolectric.buildActivity(TohAppsActivity.class).setup().get();
        final View refresh = activity.findViewById(R.id.horizontal_refresh_view);
        waitFor(() -> refresh.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_empty).getVisibility());
        activity.findViewById(R.id.btn_instore).performClick();
        // The in-store button opens the developer page for the company in the manager's app
        // config.
        assertEquals("market://developer?id=" + SeoAppsManager.getInstance(app).getAppConfig().getCompany(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
