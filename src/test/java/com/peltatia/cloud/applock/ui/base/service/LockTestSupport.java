/*
 * Helpers that put the AppManager settings singleton into a set-up, lock-on state, register fake
 * packages with the shadow package manager, list the overlay views in a window manager, and tap
 * passcode keys. Services under test read these settings when they start, so lockOn and install
 * must run before a service is built.
 */
package com.peltatia.cloud.applock.ui.base.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Settings and host state shared by the lock tests: setup done, lock on, a password saved. */
public class LockTestSupport {
    /**
     * The saved form of the passcode 1234, the same digits enterPasscode taps to unlock.
     */
    public static final String PASSCODE = "[1, 2, 3, 4]";
    /**
     * One shared drawable instance, so tests can use assertSame to show the overlay took this
     * exact icon.
     */
    public static final ColorDrawable ICON = new ColorDrawable(Color.RED);

    /**
     * The password type is stored as the current theme style with theme id 0, the password string
     * is stored as given, and lockedApps becomes the saved list; no varargs saves an empty list.
     * The settings are returned for further changes.
     */
    public static SettingsManager lockOn(int passwordType, String password, String... lockedApps) {
        SettingsManager settings = AppManager.getInstance().getSettings();
        settings.setSplashScreenShown(true);
        settings.setAppSetupFinished(true);
        settings.setAppLockEnabled(true);
        settings.setCurrentThemeStyle(passwordType);
        settings.setCurrentThemeId(0);
        settings.setUnlockPassword(password);
        settings.saveAppList(Arrays.asList(lockedApps));
        return settings;
    }

    /**
     * Registers a minimal PackageInfo whose package name and application name are both
     * packageName, then gives it ICON as its icon.
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, ICON);
    }

    public static List<View> overlays(WindowManager wm) {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The ten photos a DIY password is set up with, as saved (JSON list of paths). */
    public static String diyPhotos() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            // The first entry opens with a bare quote and every later one with a comma and quote,
            // so the array has no leading or trailing comma.
            json.append(i == 0 ? "\"" : ",\"").append(new File(dir, "diy" + i + ".png").getPath()).append('"');
        }
        return json.append(']').toString();
    }

    /** Taps the passcode keys, e.g. "1234". */
    public static void enterPasscode(View root, String digits) {
        // Key view ids indexed by digit, so ids[3] is the key for 3.
        int[] ids = {R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
                R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3,
                R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
                R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
                R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9};
        for (char c : digits.toCharArray()) {
            // c - '0' maps '0' to '9' onto 0 to 9; any other character gives an index outside the
            // array and throws ArrayIndexOutOfBoundsException.
            root.findViewById(ids[c - '0']).performClick();
        }
    }
}
