/*
 * Robolectric tests of the main screen's app lists. setUp installs two launchable fake apps,
 * empties the saved locked list and resets the in-memory app list, and sends every AsyncTask into
 * the shared tasks queue so each test decides when background work runs. Helpers open
 * MainActivity, lay out one tab's RecyclerView so its rows exist, find a row by its label and
 * click its lock switch, then drain the queue. The static helpers and the queue are also used by
 * the other test classes in this package, which depend on the same drain order.
 */
package com.peltatia.cloud.applock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.apps.cache.AppRepository;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Apps are locked and unlocked from the main screen's lists. */
@RunWith(RobolectricTestRunner.class)
public class LockAppsTest {
    /** Background work (AsyncTasks) waits here until the test runs it. */
    static final List<Runnable> tasks = new ArrayList<>();
    /**
     * Read for the locked package list; the tests also switch the lock-enabled flag through it.
     */
    private SettingsManager settings;
    private Application app;

    /** The host's part: a launchable app installed on the device. */
    static void installApp(String packageName, String label) {
        // Both a PackageInfo and a launcher ResolveInfo are registered for the package, so the app
        // is installed and also answers the MAIN/LAUNCHER query; the label is set on both objects
        // so either lookup yields it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ResolveInfo launcher = new ResolveInfo();
        launcher.nonLocalizedLabel = label;
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        // The activity name is the package plus ".Main", so each fake app gets its own component.
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Alternates between running queued tasks in arrival order and idling the main looper until
     * both are quiet. A task's result posted to the main thread can start another AsyncTask that
     * lands back in the queue, so a single pass could leave work behind.
     */
    static void runTasks() {
        do {
            while (!tasks.isEmpty()) tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        } while (!tasks.isEmpty());
    }

    /** A fresh process: no list kept in memory. */
    static void forgetCachedList() throws Exception {
        // Sets the private static field "instance" of AppRepository to null by reflection. If that
        // field is renamed, getDeclaredField throws NoSuchFieldException and every test using this
        // fails.
        Field instance = AppRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static RecyclerView list(android.app.Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Takes the tab's fragment from the pager adapter by index and reads its rv_all_apps list.
        // In these tests tab 0 lists every app and tab 1 only the locked ones, as the assertions
        // show. The fragment must already have a view, so this works only after the activity is
        // set up.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_all_apps);
        // Measures and lays out the list at 480 by 2000 pixels so it binds rows for the items that
        // fit. row() then has children to scan; an item whose row would fall below 2000 pixels
        // would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Scans only the rows attached as children and needs an exact tv_name match. It returns null
     * when no such row is shown, which the tests use to assert that an app is absent.
     */
    static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package. The tests use MODE_ALLOWED
     * or MODE_IGNORED to run with or without usage access.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume. AsyncTasks started there
        // are only queued, so runTasks must follow before the lists hold apps.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        return activity;
    }

    /**
     * Clicks the lock switch on the named app's row in tab 0 and drains the work the click starts.
     * If the row is not shown, row() returns null and this throws a NullPointerException.
     */
    private void tick(MainActivity activity, String label) {
        row(list(activity, 0), label).findViewById(R.id.switch_lock).performClick();
        runTasks();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The queue is static and outlives a test, so leftovers from an earlier test are dropped
        // first.
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // The repository singleton is static too, so each test starts with no list in memory.
        forgetCachedList();
        settings = AppManager.getInstance().getSettings();
        settings.setAppLockEnabled(true);
        // Iterates over a copy so removing entries cannot disturb the list being walked.
        for (String locked : new ArrayList<>(settings.getAppLockedList())) settings.removeAppLocked(locked);
        // Every test has Alpha and Beta. Tests that need Gmail or Gamma install them later.
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
    }

    @Test
    public void tickLocksAndUntickUnlocksAndTheNextOpeningStartsFromTheCache() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        installApp("com.google.android.gm", "Gmail");
        MainActivity activity = open();
        // Apps with a note of their own get it (AppLabels), the others say where they come from.
        assertEquals(app.getString(R.string.msg_gmail_advance),
                ((TextView) row(list(activity, 0), "Gmail").findViewById(R.id.tv_note)).getText().toString());
        View alpha = row(list(activity, 0), "Alpha");
        // Alpha's row shows a thumbnail drawable once the lists are loaded.
        assertNotNull(((ImageView) alpha.findViewById(R.id.imv_thumbnail)).getDrawable());
        assertNotNull(row(list(activity, 0), "Beta"));

        // Ticking Alpha stores its package in the locked list and puts it on tab 1 only; Beta
        // stays off tab 1.
        tick(activity, "Alpha");
        assertTrue(settings.getAppLockedList().contains("com.example.alpha"));
        assertNotNull(row(list(activity, 1), "Alpha"));
        assertNull(row(list(activity, 1), "Beta"));

        // A second tick on the same row reverses both effects.
        tick(activity, "Alpha");
        assertFalse(settings.getAppLockedList().contains("com.example.alpha"));
        assertNull(row(list(activity, 1), "Alpha"));

        // The next opening: the saved list shows before the installed apps are read again.
        forgetCachedList();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs only the first queued task, then idles. The check that one task is still queued
        // shows the second task has not run, yet both rows are already on screen.
        tasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tasks.size());
        assertNotNull(row(list(next, 0), "Alpha"));
        assertNotNull(row(list(next, 0), "Beta"));
    }

    @Test
    public void tickIsHeldWithoutUsageAccessAndRefusedWithTheLockOff() {
        // Without usage access, a tick shows a prompt instead of locking.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = open();

        tick(activity, "Beta");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The negative button leaves the switch unticked and the package out of the locked list.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runTasks();
        assertFalse(((CheckBox) row(list(activity, 0), "Beta").findViewById(R.id.switch_lock)).isChecked());
        assertFalse(settings.getAppLockedList().contains("com.example.beta"));

        tick(activity, "Beta");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runTasks();
        // Accepts either the usage-access settings page or the general settings screen as the
        // started intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(opened.getAction())
                || Settings.ACTION_SETTINGS.equals(opened.getAction()));

        // With the lock feature off, a tick shows a toast and the switch springs back, even though
        // usage access is granted.
        settings.setAppLockEnabled(false);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        tick(activity, "Alpha");
        assertEquals(app.getString(R.string.msg_enable_app_lock_for_use), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(list(activity, 0), "Alpha").findViewById(R.id.switch_lock)).isChecked());
        assertFalse(settings.getAppLockedList().contains("com.example.alpha"));
    }

    @Test
    public void aListSavedWhileTheSavedOneIsReadStaysTheOneShownNext() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The first opening saves a list that holds only Alpha and Beta.
        open();
        forgetCachedList();
        // Gamma is installed after that save, so only a fresh scan of installed apps can know it.
        installApp("com.example.gamma", "Gamma");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The installed apps are read and saved before the saved list's read returns.
        tasks.remove(1).run();
        runTasks();

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row(list(next, 0), "Gamma"));
    }

    @Test
    public void aRowGivenAnAppWithItsIconKeepsItWhenTheRowsEarlierLoadEnds() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        open();
        forgetCachedList();
        installApp("com.google.android.gm", "Gmail");
        // Alpha's icon in the package manager becomes a red ColorDrawable.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.alpha", new ColorDrawable(Color.RED));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The saved list has no icons, so its rows load theirs; the installed apps then come with
        // icons, Gmail first, into the same rows.
        tasks.remove(0).run();
        // Idling shows the saved rows, and laying out the list binds them so their icon loads
        // start. runTasks then delivers the scanned apps, with icons, into the same rows.
        shadowOf(Looper.getMainLooper()).idle();
        list(next, 0);
        runTasks();
        ImageView gmail = row(list(next, 0), "Gmail").findViewById(R.id.imv_thumbnail);
        // About two seconds of real time while the main looper advances, so an icon load still
        // running elsewhere can finish and post its result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Compared by simple class name: the row must not have been switched to the icon loader's
        // drawable after its earlier load ended.
        assertFalse(gmail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void closingTheMainScreenStopsItsIconLoaders() throws Exception {
        // A snapshot of live threads taken first, so that only threads the screen starts are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runTasks();
        List<Thread> loaders = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Dispatcher threads that appeared after the snapshot belong to this screen's icon
            // loaders.
            if (!before.contains(thread) && thread.getName().equals("Picasso-Dispatcher")) loaders.add(thread);
        }
        assertFalse(loaders.isEmpty());
        // Destroying the activity must end those threads; each join waits at most five seconds
        // before aliveness is checked.
        main.pause().stop().destroy();
        runTasks();
        for (Thread loader : loaders) {
            loader.join(5000);
            assertFalse(loader.isAlive());
        }
    }
}
