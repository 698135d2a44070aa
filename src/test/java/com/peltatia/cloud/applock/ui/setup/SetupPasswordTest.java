/*
 * Robolectric tests of choosing the first lock on the setup screen, by drawing a pattern twice or
 * typing a passcode twice. Each test starts from a cleared state: setup not finished, an empty
 * password and theme style -1. The tests then send synthetic touches to the pattern view or click
 * the digit buttons. Each one checks three results: the password stored in SettingsManager, the
 * theme style that records which lock type was chosen, and the ViewPager page that `setupStep`
 * reads back.
 */
package com.peltatia.cloud.applock.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lock is set during setup, by a pattern or a passcode entered twice. */
@RunWith(RobolectricTestRunner.class)
public class SetupPasswordTest {
    /**
     * Rebuilt for every test in `openSetup`, so no test sees another's half-entered pattern.
     */
    private SetupActivity activity;
    private SettingsManager settings;

    @Before
    public void openSetup() {
        // The settings come from the AppManager singleton, the same object the activity writes to,
        // so the assertions read exactly what setup saved.
        settings = AppManager.getInstance().getSettings();
        settings.setAppSetupFinished(false);
        // An empty password is the "nothing saved" mark the assertions compare with, so it must be
        // cleared before the activity starts.
        settings.setUnlockPassword("");
        settings.setCurrentThemeStyle(-1);
        // `setup()` runs the activity through create, start and resume, so its views exist and are
        // laid out before the tests look them up.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Runs work the activity posted while starting, such as view setup that needs the layout
        // pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags across the cells (index y * 3 + x) of the setup's pattern view. */
    private void drawPattern(int... cells) {
        View view = activity.findViewById(R.id.pv_setup_pattern);
        // For a 300-pixel-wide view each cell is 100 wide, and cell 7 is touched at x = 50 + 1 *
        // 100 = 150, y = 50 + 2 * 100 = 250.
        float cell = view.getWidth() / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = cell / 2 + (cells[i] % 3) * cell;
            y = cell / 2 + (cells[i] / 3) * cell;
            // The first cell gets ACTION_DOWN and every later one ACTION_MOVE, so the view sees
            // one continuous drag.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The drag ends where the last cell was touched; without ACTION_UP the view would not
        // treat the pattern as finished.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the view's posted reactions, such as comparing the two drawings and paging forward,
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int setupStep() {
        // Page 0 is password entry; page 1 means setup accepted the password and moved on.
        return ((ViewPager) activity.findViewById(R.id.vp_setup)).getCurrentItem();
    }

    @Test
    public void samePatternTwiceIsSavedAndSetupMovesOn() {
        drawPattern(0, 3, 6, 7);
        drawPattern(0, 3, 6, 7);

        assertNotEquals("", settings.getUnlockPassword());
        // Style 0 goes with a pattern lock; the passcode test expects 1 instead.
        assertEquals(0, settings.getCurrentThemeStyle());
        assertEquals(1, setupStep());
    }

    @Test
    public void differentSecondPatternIsRefusedAndCanBeRetried() {
        drawPattern(0, 1, 2, 5);
        // The second drawing differs from the first, so the pair must not be saved.
        drawPattern(0, 3, 6, 7);

        assertEquals(activity.getString(R.string.pattern_not_matched),
                ((TextView) activity.findViewById(R.id.tv_state_setup_pattern)).getText().toString());
        assertEquals("", settings.getUnlockPassword());
        // The pager stays on the password page after a mismatch.
        assertEquals(0, setupStep());

        // A third drawing that matches the first one succeeds, so a mismatch does not throw away
        // the first drawing.
        drawPattern(0, 1, 2, 5);
        assertNotEquals("", settings.getUnlockPassword());
        assertEquals(1, setupStep());
    }

    @Test
    public void samePasscodeTwiceAfterSwitchingTypeIsSaved() {
        // Switches the input from the pattern view to the passcode keypad before any digits are
        // clicked.
        activity.findViewById(R.id.layout_change_pass_type).performClick();
        int[] digits = {R.id.img_passcode_view_number_1, R.id.img_passcode_view_number_9,
                R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_4};
        for (int round = 0; round < 2; round++) {
            for (int digit : digits) {
                activity.findViewById(digit).performClick();
            }
            // Idles after each full round of four digits so the first entry is taken before the
            // confirming second one starts.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A passcode is stored as the list's text form, here digits 1, 9, 8, 4 in the order they
        // were clicked.
        assertEquals("[1, 9, 8, 4]", settings.getUnlockPassword());
        assertEquals(1, settings.getCurrentThemeStyle());
        assertEquals(1, setupStep());
    }
}
