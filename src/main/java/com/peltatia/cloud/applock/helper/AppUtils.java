/*
 * Groups small app-level helpers: building an AppInfo from a ResolveInfo, one shared progress
 * dialog, list emptiness checks, share and store intents, a centered toast and an
 * installed-package check. The progress dialog lives in a single static field, so showProgress
 * dismisses the previous dialog before creating the next, and dismissProgress clears the field.
 * Each intent helper adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
 * starting an activity from such a context needs a new task.
 */
package com.peltatia.cloud.applock.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.model.AppInfo;

import java.util.List;

public class AppUtils {
    /**
     * Holds at most one dialog at a time, together with the Context it was built from, until
     * dismissProgress clears it.
     */
    private static ProgressDialog progressDialog;

    public static AppInfo buildAppItem(PackageManager packageManager, ResolveInfo resolveInfo) {
        AppInfo appInfo = new AppInfo();
        appInfo.setLabel(resolveInfo.loadLabel(packageManager).toString());
        appInfo.setPackageName(resolveInfo.activityInfo.packageName);
        appInfo.setIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
        return appInfo;
    }

    public static void showLoading(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return !isListEmpty(list);
    }

    /**
     * A null list counts as empty, so isListNotEmpty(null) is false.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static void showProgress(Context context, String message) {
        // Dismissing first keeps only one dialog on screen when showProgress is called twice in a
        // row.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so a second dismissProgress does
            // nothing.
            progressDialog = null;
        }
    }

    public static boolean isNonActivityContext(Context context) {
        return !(context instanceof Activity);
    }


    public static boolean shareApp(Context context, String shareSubject, String shareContent){
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            String appUrl = "https://play.google.com/store/apps/details?id=";
            String text = "\n" + context.getString(R.string.msg_share_my_app_seo)+ "\n\n";
            // The text is a newline, the localized message, a blank line, then the store details
            // address with shareContent appended as the id value, then a blank line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, text + appUrl + shareContent + "\n\n");
            if (AppUtils.isNonActivityContext(context)) {
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.title_choose_one_seo)));
            return true;
        }catch (Exception e){
            // Any exception from building or starting the chooser yields false instead of
            // propagating.
            return false;
        }
    }
    public static void openPlayStore(Context context, String appPackageName) {
        try {
            String uriAppMarket = "market://details?id=" + appPackageName;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uriAppMarket));
            if (AppUtils.isNonActivityContext(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception anfe) {
            // When the market scheme cannot be opened, the same details page is opened as a web
            // address; an exception here is not caught.
            String uriAppGoogle = "http://play.google.com/store/apps/details?id=" + appPackageName;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uriAppGoogle));
            if (AppUtils.isNonActivityContext(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void showCenteredToast(Context context, String msg) {
        // msg must be non-null, since isEmpty is called on it before context is checked.
        if (msg.isEmpty() || context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centered on screen with a y offset of 230 pixels.
        toast.setGravity(Gravity.CENTER, 0, 230);
        toast.show();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            PackageManager pManager = context.getPackageManager();
            // getApplicationInfo throws for a package that is not installed, and the catch turns
            // that into false.
            pManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openDeveloperPage(Context context) {
        String devID = "ExampleDeveloper";
        com.obralix.tohseolib.SeoAppsManager.getInstance(context).openLink(context, devID);
    }
}
