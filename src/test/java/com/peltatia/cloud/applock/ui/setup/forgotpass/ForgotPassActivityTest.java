/*
 * Robolectric tests of password recovery. On a button press the app sends a six-character code to
 * a mail address, the user types that code back, and the new pattern or DIY setup screen opens.
 * Mail delivery goes through a local ResetMailServer, which the tests start as needed and stop in
 * tearDown. The tests read the sent mail from it and compare the code with VerifyCodeStore.
 * Network replies arrive as toasts, so `sendCodeAndWait` resets ShadowToast and polls until one
 * shows. Screen changes are checked by reading the next started Intent and then building that
 * activity from it.
 */
package com.peltatia.cloud.applock.ui.setup.forgotpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.network.server.ResetMailServer;
import com.peltatia.cloud.applock.ui.custom.InputEmailDialog;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.setup.forgotpass.verifycode.VerifyCodeStore;
import com.peltatia.cloud.applock.ui.theme.diysetup.DiySetupActivity;
import com.peltatia.cloud.applock.ui.unlockapp.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test gets a fresh Robolectric application, but the settings are still reached through the
 * AppManager singleton.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    private SettingsManager settings;
    /**
     * Stays null in tests that never start it, which is how `serverDownShowsTryAgain` gets a
     * failed request.
     */
    private ResetMailServer server;
    private ForgotPassActivity activity;

    @Before
    public void setUp() {
        settings = AppManager.getInstance().getSettings();
        // Built from a plain Intent; the first test replaces it with one built from the Intent
        // that the unlock screen sends.
        activity = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server so the port is free for the next test's `startServer`.
        if (server != null) server.stop();
        // the progress dialog is kept in a static field: close it while its window still exists
        AppUtils.dismissProgress();
    }

    private void startServer() throws Exception {
        // Listens on the port the app is configured to send to, so the app's request reaches this
        // server.
        server = new ResetMailServer(ResetMailServer.configuredPort());
        server.start();
    }

    /** Idles the main looper until the reset request has answered (a toast shows). */
    private void sendCodeAndWait() throws InterruptedException {
        // Clears old toasts so the loop below waits only for the one caused by this click.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_send_code).performClick();
        // Waits at most 100 rounds of 50 ms, about five seconds; a reply arrives as a toast once
        // the main looper is idled.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendCodeMailsASixCharacterCodeToTheSavedAddress() throws Exception {
        startServer();
        settings.setRestoreEmail("me@example.com");
        // With splash shown and setup finished, StartupActivity shows the unlock view that holds
        // the "forgot password" button.
        settings.setSplashScreenShown(true);
        settings.setAppSetupFinished(true);
        // from the unlock view's "forgot password" button
        StartupActivity unlock = Robolectric.buildActivity(StartupActivity.class).setup().get();
        ArrayList<View> forgot = new ArrayList<>();
        // The button is found by its content description, so it is found by the localised text
        // without knowing its id.
        unlock.getWindow().getDecorView().findViewsWithText(forgot,
                unlock.getString(R.string.lock_forgot_password), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        forgot.get(0).performClick();
        Intent open = shadowOf(unlock).getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), open.getComponent().getClassName());
        // Builds the recovery screen from the Intent the unlock view sent, so any extras it
        // carries are present.
        activity = Robolectric.buildActivity(ForgotPassActivity.class, open).setup().get();
        sendCodeAndWait();
        assertEquals(activity.getString(R.string.reset_pass_confirm_sent_email), ShadowToast.getTextOfLatestToast());
        List<ResetMailServer.Mail> mails = server.getMails();
        assertEquals(1, mails.size());
        assertEquals("me@example.com", mails.get(0).to);
        // The code sent by mail must match the one VerifyCodeStore kept for the later comparison.
        assertEquals(6, mails.get(0).code.length());
        assertEquals(VerifyCodeStore.getVerifyCode(), mails.get(0).code);
    }

    @Test
    public void withoutSavedAddressTheDialogAsksForOne() throws Exception {
        startServer();
        settings.setRestoreEmail("");
        activity.findViewById(R.id.btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the tag under which the activity shows it when no restore address
        // is saved.
        InputEmailDialog dialog = (InputEmailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("InputYouSecurityMailDialog");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.edt_content)).setText("new@example.com");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        // Polls the server without idling the looper, for up to about five seconds, until the mail
        // has arrived.
        for (int i = 0; i < 100 && server.getMails().isEmpty(); i++) Thread.sleep(50);
        // The address typed into the dialog is saved as the restore address as well as used for
        // this mail.
        assertEquals("new@example.com", settings.getRestoreEmail());
        assertEquals("new@example.com", server.getMails().get(0).to);
    }

    @Test
    public void serverDownShowsTryAgain() throws Exception {
        settings.setRestoreEmail("me@example.com");
        // No server was started here, so the request fails and the activity asks the user to try
        // again.
        sendCodeAndWait();
        assertEquals(activity.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the Intent of the screen the reset button opened, or null when it opened none.
     */
    private Intent enterCode(String typed) {
        ((EditText) activity.findViewById(R.id.edt_code_to_reset_pass)).setText(typed);
        activity.findViewById(R.id.btn_reset_password).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wrongCodeIsRefusedAndRightCodeLeadsToANewPassword() {
        settings.setCurrentThemeStyle(0);
        settings.setCurrentThemeId(0);
        // A pattern is stored as a JSON list of x,y cell points; this one is the top row, used to
        // check that a reset replaces it.
        settings.setUnlockPassword("[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0}]");
        VerifyCodeStore.saveVerifyCode("a1b2c3");
        // A wrong code opens nothing and only shows a toast.
        assertNull(enterCode("000000"));
        assertEquals(activity.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());

        // The saved code is lower case and the typed one upper case, and it is still accepted, so
        // the comparison ignores case.
        Intent reset = enterCode("A1B2C3");
        assertEquals(ResetPassActivity.class.getName(), reset.getComponent().getClassName());
        ResetPassActivity resetActivity = Robolectric.buildActivity(ResetPassActivity.class, reset).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        drawPattern(resetActivity, 0, 3, 6, 7);
        drawPattern(resetActivity, 0, 3, 6, 7);
        // the pattern the unlock view will compare with from now on
        assertEquals("[{\"x\":0,\"y\":0},{\"x\":0,\"y\":1},{\"x\":0,\"y\":2},{\"x\":1,\"y\":2}]",
                settings.getUnlockPassword());
        // After the new pattern is saved, the reset screen goes on to the main screen.
        Intent main = shadowOf(resetActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void rightCodeWithTheDiyThemeLeadsToDiySetup() {
        // With theme style 2 a correct code leads to DIY setup instead of the pattern reset
        // screen.
        settings.setCurrentThemeStyle(2);
        settings.setCurrentThemeId(0);
        VerifyCodeStore.saveVerifyCode("a1b2c3");
        assertEquals(DiySetupActivity.class.getName(), enterCode("a1b2c3").getComponent().getClassName());
    }

    /** Drags across the cells (index y * 3 + x) of the setup's pattern view. */
    private static void drawPattern(ResetPassActivity screen, int... cells) {
        // Works like SetupPasswordTest's helper but on the reset screen, which uses the same
        // pattern view id; idling at the end lets the two drawings be compared.
        View view = screen.findViewById(R.id.pv_setup_pattern);
        float cell = view.getWidth() / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = cell / 2 + (cells[i] % 3) * cell;
            y = cell / 2 + (cells[i] / 3) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
