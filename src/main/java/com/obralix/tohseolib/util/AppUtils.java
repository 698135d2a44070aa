/*
 * Static helpers for network state, package checks and opening other apps, the store, mail and
 * dialogs. Every activity start goes through startActivity, which adds the new-task flag when the
 * context is not an Activity, and store links fall back from the market scheme to the web page.
 */
package com.obralix.tohseolib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;

import com.obralix.tohseolib.SeoAppsManager;

import java.util.List;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isValidEmail(String email) {
        // The empty check runs first, so a null address never reaches the matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is not installed; that and a
            // NullPointerException both answer false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package has no launcher entry or is
        // absent, and then nothing opens.
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /**
     * The store app first; a browser when nothing handles the market scheme.
     */
    public static void openPlayStore(Context context, String packageName) {
        openUri(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openDeveloperPage(Context context, String developerId) {
        openUri(context, "market://developer?id=" + developerId,
                "https://play.google.com/store/apps/developer?id=" + developerId);
    }

    public static void openOwnDeveloperPage(Context context) {
        // The company from the library's AppConfig serves as the developer id.
        openDeveloperPage(context, SeoAppsManager.getInstance(context).getAppConfig().getCompany());
    }

    public static String getFeedbackSubject(Context context) {
        // Example: an app labelled Notes in com.example.notes gives "Feedback: Notes
        // (com.example.notes)".
        return "Feedback: " + context.getApplicationInfo().loadLabel(context.getPackageManager()) + " (" + context.getPackageName() + ")";
    }

    public static void sendEmail(Context context, String email, String subject) {
        // ACTION_SENDTO with a mailto URI is answered only by mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startActivity(context, intent);
        } catch (Exception e) {
            // no mail app
        }
    }

    public static void showFragment(AppCompatActivity activity, DialogFragment fragment) {
        // The fragment's simple class name becomes its tag.
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    private static void openUri(Context context, String uri, String webUri) {
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            // Reached when the market link cannot start, such as with ActivityNotFoundException
            // when no store app is present; a failure here is not caught.
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
