package com.peltatia.cloud.applock.ui.main;

import static com.peltatia.cloud.applock.ui.main.LockAppsTest.runTasks;
import static com.peltatia.cloud.applock.ui.main.LockAppsTest.tasks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.main.locked.InstalledAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 5: the main screen's buttons and drawer entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private Application app;
    private MainActivity activity;

    private String opened() {
        runTasks();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private String openFromDrawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return opened();
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() {
        app = RuntimeEnvironment.getApplication();
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.btn_weather_app).performClick();
        assertEquals("market://details?id=com.oortcloud.weather.forecast.live", opened());

        assertEquals(InstalledAppsActivity.class.getName(), openFromDrawer(R.id.nav_applications));
    }
}
