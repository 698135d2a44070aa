package com.peltatia.cloud.applock.ui.setup.forgotpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.network.server.ResetMailServer;
import com.peltatia.cloud.applock.ui.custom.InputEmailDialog;
import com.peltatia.cloud.applock.ui.setup.forgotpass.verifycode.VerifyCodeStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    private SettingsManager settings;
    private ResetMailServer server;
    private ForgotPassActivity activity;

    @Before
    public void setUp() {
        settings = AppManager.getInstance().getSettings();
        activity = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void startServer() throws Exception {
        server = new ResetMailServer(ResetMailServer.configuredPort());
        server.start();
    }

    /** Idles the main looper until the reset request has answered (a toast shows). */
    private void sendCodeAndWait() throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(R.id.btn_send_code).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendCodeMailsASixCharacterCodeToTheSavedAddress() throws Exception {
        startServer();
        settings.setRestoreEmail("me@example.com");
        sendCodeAndWait();
        assertEquals(activity.getString(R.string.reset_pass_confirm_sent_email), ShadowToast.getTextOfLatestToast());
        List<ResetMailServer.Mail> mails = server.getMails();
        assertEquals(1, mails.size());
        assertEquals("me@example.com", mails.get(0).to);
        assertEquals(6, mails.get(0).code.length());
        assertEquals(VerifyCodeStore.getVerifyCode(), mails.get(0).code);
    }

    @Test
    public void withoutSavedAddressTheDialogAsksForOne() throws Exception {
        startServer();
        settings.setRestoreEmail("");
        activity.findViewById(R.id.btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputEmailDialog dialog = (InputEmailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("InputYouSecurityMailDialog");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.edt_content)).setText("new@example.com");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        for (int i = 0; i < 100 && server.getMails().isEmpty(); i++) Thread.sleep(50);
        assertEquals("new@example.com", settings.getRestoreEmail());
        assertEquals("new@example.com", server.getMails().get(0).to);
    }

    @Test
    public void serverDownShowsTryAgain() throws Exception {
        settings.setRestoreEmail("me@example.com");
        sendCodeAndWait();
        assertEquals(activity.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefusedAndRightCodeOpensReset() {
        VerifyCodeStore.saveVerifyCode("a1b2c3");
        EditText code = activity.findViewById(R.id.edt_code_to_reset_pass);
        code.setText("000000");
        activity.findViewById(R.id.btn_reset_password).performClick();
        assertEquals(activity.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        code.setText("A1B2C3");
        activity.findViewById(R.id.btn_reset_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPassActivity.class.getName(), next.getComponent().getClassName());
    }
}
