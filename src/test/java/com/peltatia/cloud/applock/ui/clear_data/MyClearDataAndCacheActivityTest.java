/*
 * Tests the clear data and cache screen: it shows the cache size and a data label, clearing the
 * cache deletes files and refreshes the size, and clearing data first asks for confirmation and
 * then wipes the settings so the next start is a first run. setUp writes a 2048-byte file into the
 * cache directory before the activity is built, so its size readout includes that file.
 */
package com.peltatia.cloud.applock.ui.clear_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.setup.splash.SplashActivity;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyClearDataAndCacheActivityTest {

    private MyClearDataAndCacheActivity activity;
    private File cacheDir;

    @Before
    public void setUp() throws Exception {
        cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // 2048 zero bytes, which the screen shows as 2 KB since 2048 / 1024 = 2.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "thumb.bin"))) {
            out.write(new byte[2048]);
        }
        activity = Robolectric.buildActivity(MyClearDataAndCacheActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the looper 100 ms before the tap and drains it afterwards, so whatever the tap
     * posts, such as a dialog or new text, is done before the asserts.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() {
        assertTrue(text(R.id.tv_cache).endsWith("2 KB"));
        assertTrue(text(R.id.tv_data).startsWith(activity.getString(R.string.msg_size_data)));
        click(R.id.lnl_clear_cache);
        assertFalse(new File(cacheDir, "thumb.bin").exists());
        // With the file deleted the size readout must fall to 0 Bytes.
        assertTrue(text(R.id.tv_cache).endsWith("0 Bytes"));
    }

    @Test
    public void clearDataAfterConfirmationWipesTheSettings() {
        SettingsManager settings = AppManager.getInstance().getSettings();
        settings.setRestoreEmail("me@example.com");
        settings.setAppSetupFinished(true);
        settings.setSplashScreenShown(true);
        click(R.id.lnl_clear_data);
        // The tap alone only opens the dialog; nothing is wiped before it is confirmed.
        assertEquals("me@example.com", settings.getRestoreEmail());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the wipe.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the next start is a first run: splash and setup again, no security e-mail
        assertEquals("", settings.getRestoreEmail());
        assertFalse(settings.isAppSetupFinished());
        // and it counts down to closing
        assertEquals("AppLock will close in 3 seconds", ShadowToast.getTextOfLatestToast());
        // (it finishes in onCreate on a first run, so it is not resumed)
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).create().get();
        // After the wipe StartupActivity must send the user to the splash, as on a first run.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
