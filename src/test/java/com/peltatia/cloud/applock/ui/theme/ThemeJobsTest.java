/*
 * Robolectric tests of the theme features: the theme store's three tabs and changing to the
 * passcode theme. They also cover building a DIY theme from device photos, the dark theme toggle
 * and choosing custom background or button images. Each test walks screens as a user would: it
 * clicks a view, takes the next Intent from the shadow application, builds that activity and idles
 * the main looper. `storeItem` forces a RecyclerView layout so its first row exists. Most flows
 * end on the start screen's unlock view, where entering the chosen password must open
 * MainActivity. DeviceImages supplies the photos those flows pick from.
 */
package com.peltatia.cloud.applock.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.ui.custom.passwordview.UnlockAppView;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.theme.changetheme.ChangePassThemeActivity;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.DiySetupActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.GalleryPhotoDiyActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select.DiySelectPhotosActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.ThemeStoreActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.change_background.ChangeBackgroundThemeActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.view.adapter.StorePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The jobs of issue 7: theme store, theme change, DIY theme, dark theme, custom background. */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    /**
     * The application whose shadow records every started Intent; `next`, `unlockView` and
     * `assertUnlocked` all read that one queue.
     */
    private Application app;
    private SettingsManager settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the photo and background screens can read the DeviceImages rows
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs AsyncTask work inline on the calling thread, so loading done by the screens has
        // finished when the click or idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ThemeManager keeps the settings of the App it first met; each test has a new App.
        Field instance = ThemeManager.class.getDeclaredField("instance");
        // Clearing the static field makes ThemeManager build a new instance tied to this test's
        // settings.
        instance.setAccessible(true);
        instance.set(null, null);
        settings = AppManager.getInstance().getSettings();
        // With setup finished the start screen shows the lock rather than first-time setup.
        settings.setAppSetupFinished(true);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static View click(View v) {
        // performClick returns false when the view has no click listener, so a missing handler
        // fails here instead of later.
        assertTrue(v.performClick());
        idle();
        return v;
    }

    /** The store item at position 0 of tab type. */
    private View storeItem(ThemeStoreActivity store, int type) {
        ViewPager pager = store.findViewById(R.id.vp_theme_store);
        // Selecting the tab without animation makes its fragment create its view before the page
        // is looked up.
        pager.setCurrentItem(type, false);
        idle();
        View page = ((StorePagerAdapter) pager.getAdapter()).getFragment(type).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A RecyclerView binds no rows until it is measured and laid out; without this the view
        // holder for position 0 would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private <T extends Activity> T next(Class<T> cls) {
        // Fails if nothing was started, because the Intent would be null; the class name check
        // makes sure the flow reached the expected screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The unlock view of the app's start screen (setup done, lock on). */
    private UnlockAppView unlockView() {
        // Past the splash screen, StartupActivity shows the unlock view directly.
        settings.setSplashScreenShown(true);
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        Intent intent;
        // Drains the Intents the start screen sent and makes sure none opens MainActivity, which
        // would mean the lock was skipped; this also leaves the queue empty for `assertUnlocked`.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(MainActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
        return start.findViewById(R.id.view_unlock_app);
    }

    /** The right password opens the main screen. */
    private void assertUnlocked() {
        Intent intent;
        // Skips other Intents and passes at the first one for MainActivity, so it must be called
        // after the password has been entered.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName())) return;
        }
        throw new AssertionError("MainActivity not opened");
    }

    @Test
    public void browseStore() throws Exception {
        settings.setCurrentThemeStyle(1); // the passcode theme is in use
        settings.setCurrentThemeId(0);
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        idle();
        ViewPager pager = store.findViewById(R.id.vp_theme_store);
        // Tab order is pattern, passcode, DIY, the same index that `storeItem` and the theme style
        // use.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(store.getString(R.string.pattern), pager.getAdapter().getPageTitle(0));
        assertEquals(store.getString(R.string.passcode), pager.getAdapter().getPageTitle(1));
        assertEquals(store.getString(R.string.diy), pager.getAdapter().getPageTitle(2));
        for (int type = 0; type < 3; type++) {
            View item = storeItem(store, type);
            // Only the tab of the theme in use shows a check mark; with style 1 that is the
            // passcode tab.
            assertEquals(type == 1 ? View.VISIBLE : View.GONE,
                    item.findViewById(R.id.img_item_them_check).getVisibility());
            ImageView preview = item.findViewById(R.id.img_item_theme_preview);
            // Waits at most 100 rounds for the preview image to load, running delayed looper tasks
            // and giving the loader's threads time between rounds.
            for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // Picasso's batch delay
                Thread.sleep(10);
            }
            assertNotNull(preview.getDrawable());
        }
    }

    @Test
    public void changeToPasscodeTheme() {
        settings.setCurrentThemeStyle(0); // pattern now
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        idle();
        // Clicking the passcode tab's first item opens the screen where the new passcode is set.
        click(storeItem(store, 1));
        ChangePassThemeActivity change = next(ChangePassThemeActivity.class);
        // The passcode is entered twice, once to choose it and once to confirm it.
        for (int round = 0; round < 2; round++) {
            for (int digit : new int[]{2, 5, 8, 0}) {
                click(change.findViewById(getDigitId(digit)));
            }
        }
        // After the matching second entry the screen closes itself and the style changes to
        // passcode.
        assertTrue(change.isFinishing());
        assertEquals(1, settings.getCurrentThemeStyle());
        UnlockAppView view = unlockView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.pv_passcode_view).getVisibility());
        // The unlock view now shows the keypad and accepts the same four digits.
        for (int digit : new int[]{2, 5, 8, 0}) {
            click(view.findViewById(getDigitId(digit)));
        }
        assertUnlocked();
    }

    private static int getDigitId(int digit) {
        // Maps a digit to its key's view id by index, so 0 gives the key for zero and 9 the key
        // for nine.
        return new int[]{R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
                R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3,
                R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
                R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
                R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9}[digit];
    }

    @Test
    public void setUpDiyTheme() throws Exception {
        // Eleven photos in one album, one more than the ten a DIY theme takes, so the selection
        // need not use them all.
        List<String> paths = DeviceImages.install(new File(Environment.getExternalStorageDirectory(), "DCIM"), 11);
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        idle();
        click(storeItem(store, 2));
        DiySetupActivity setup = next(DiySetupActivity.class);
        click(setup.findViewById(R.id.btn_diy_custom));
        GalleryPhotoDiyActivity gallery = next(GalleryPhotoDiyActivity.class);
        RecyclerView albums = gallery.findViewById(R.id.rv_gallery);
        // Laying out the album list binds its first row; the first album is opened from that row's
        // left half.
        albums.layout(0, 0, 480, 800);
        click(albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlt_left));
        DiySelectPhotosActivity select = next(DiySelectPhotosActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_photos);
        View confirm = select.findViewById(R.id.btn_diy_confirm);
        // Each row holds two photos, so pick i uses row i / 2 and its left half for even i: pick 5
        // is row 2, right half.
        for (int i = 0; i < 10; i++) {
            // A 4000-pixel height lays out every row, so the rows needed later are bound; it is
            // done again each round because clicks can change the list.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 4000);
            assertFalse(confirm.isEnabled()); // fewer than 10 cannot be confirmed
            View row = rows.findViewHolderForAdapterPosition(i / 2).itemView;
            click(row.findViewById(i % 2 == 0 ? R.id.rlt_left : R.id.rlt_right));
        }
        // The confirm button turns on only after the tenth pick.
        assertTrue(confirm.isEnabled());
        click(confirm);
        DiySetupConfirmPassActivity pass = next(DiySetupConfirmPassActivity.class);
        // The DIY password is a sequence of photo tiles, and a tile may repeat, as tile 1 does
        // here.
        int[] tiles = {R.id.img_diy_3, R.id.img_diy_1, R.id.img_diy_4, R.id.img_diy_1};
        for (int round = 0; round < 2; round++) {
            for (int tile : tiles) click(pass.findViewById(tile));
        }
        // After the sequence is entered twice, confirming saves the DIY theme.
        click(pass.findViewById(R.id.btn_diy_setup_confirm));
        assertTrue(pass.isFinishing());
        // Saving the theme closes the whole chain of setup screens opened for it.
        assertTrue(setup.isFinishing());
        assertTrue(select.isFinishing() && gallery.isFinishing());
        assertEquals(2, settings.getCurrentThemeStyle());
        UnlockAppView view = unlockView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.pv_diy_view).getVisibility());
        for (int tile : tiles) click(view.findViewById(tile));
        assertUnlocked();
        // All ten chosen photos are kept, each pointing at a file that DeviceImages installed.
        List<Photo> tilePhotos = ThemeManager.getInstance().getDiyPhotos();
        assertEquals(10, tilePhotos.size());
        for (Photo photo : tilePhotos) assertTrue(paths.contains(photo.getFilePath()));
    }

    @Test
    public void darkTheme() {
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        idle();
        ViewPager pager = store.findViewById(R.id.vp_theme_store);
        View page = ((StorePagerAdapter) pager.getAdapter()).getFragment(0).getView();
        // The dark theme toggle sits on each store tab; turning it on saves the setting.
        click(page.findViewById(R.id.use_dark_theme));
        assertTrue(settings.isDarkTheme());
        View change = page.findViewById(R.id.btn_change_bkg);
        // While the dark theme is on, the background button is disabled and shown at half opacity.
        assertFalse(change.isEnabled());
        assertEquals(0.5f, change.getAlpha(), 0.01f);
        // the other tabs show it too, and switching off on one restores them all
        View other = ((StorePagerAdapter) pager.getAdapter()).getFragment(2).getView();
        // Tab 2 was never shown, yet its toggle and button already show the dark state.
        assertFalse(other.findViewById(R.id.btn_change_bkg).isEnabled());
        assertEquals(R.drawable.ic_enable_toggle, shadowOf(((CheckedTextView) other.findViewById(R.id.use_dark_theme))
                .getCheckMarkDrawable()).getCreatedFromResId());
        // Turning the toggle off on another tab enables the first tab's button again, so every tab
        // follows the shared setting.
        click(other.findViewById(R.id.use_dark_theme));
        assertTrue(change.isEnabled());
        assertEquals(1f, change.getAlpha(), 0.01f);
        // Turned back on so the unlock view is checked with the dark background.
        click(page.findViewById(R.id.use_dark_theme));
        UnlockAppView view = unlockView();
        ImageView bg = view.findViewById(R.id.img_view_unlock_bg);
        assertEquals(R.drawable.bg_dark_theme, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    /** After a rotation the restored tabs show their themes, and the dark theme still reaches every tab. */
    @Test
    public void storeAfterRecreate() {
        // Started from off, so the single click below is known to turn the dark theme on.
        settings.setUseDarkTheme(false);
        // `recreate()` destroys and rebuilds the activity as a rotation would, so the tabs are
        // restored from saved state.
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().recreate().get();
        idle();
        for (int type = 0; type < 3; type++) {
            // Fails if a restored tab has no view or no first row.
            storeItem(store, type);
        }
        ViewPager pager = store.findViewById(R.id.vp_theme_store);
        // The toggle on a restored tab must still reach the other restored tabs.
        click(((StorePagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.use_dark_theme));
        assertTrue(settings.isDarkTheme());
        assertFalse(((StorePagerAdapter) pager.getAdapter()).getFragment(2).getView()
                .findViewById(R.id.btn_change_bkg).isEnabled());
    }

    @Test
    public void customBackground() throws Exception {
        // Three images, img1 to img3, with img3 the newest.
        List<String> paths = DeviceImages.install(new File(Environment.getExternalStorageDirectory(), "Pictures"), 3);
        // Style 1 makes the passcode tab's background choice the one the unlock view uses.
        settings.setCurrentThemeStyle(1);
        ThemeStoreActivity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        idle();
        ViewPager pager = store.findViewById(R.id.vp_theme_store);
        pager.setCurrentItem(1, false);
        idle();
        click(((StorePagerAdapter) pager.getAdapter()).getFragment(1).getView().findViewById(R.id.btn_change_bkg));
        ChangeBackgroundThemeActivity choose = next(ChangeBackgroundThemeActivity.class);
        RecyclerView images = choose.findViewById(R.id.rv_change_background);
        assertEquals(3, images.getAdapter().getItemCount());
        // The screen must close the MediaStore cursor once it has read the rows.
        assertTrue(DeviceImages.last.isClosed());
        images.layout(0, 0, 480, 800);
        // Rows come newest first: position 0 is the last row.
        click(images.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(choose.isFinishing());
        // Position 0 was the newest row, img3, which is `paths.get(2)`; it becomes the passcode
        // background the unlock view loads.
        assertEquals(paths.get(2), settings.getBackgroundPasscodeTheme());
        assertEquals(paths.get(2), unlockView().getBackgroundPath());
        // The pattern tab's button picks the image of the pattern dots.
        pager.setCurrentItem(0, false);
        idle();
        click(((StorePagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.btn_change_button));
        choose = next(ChangeBackgroundThemeActivity.class);
        images = choose.findViewById(R.id.rv_change_background);
        images.layout(0, 0, 480, 800);
        // Position 1 in newest-first order is img2, which is `paths.get(1)`, now saved as the
        // pattern button image.
        click(images.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(paths.get(1), settings.getButtonPatternTheme());
    }
}
