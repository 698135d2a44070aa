/*
 * Collects view-layer helpers: showing a dialog fragment in place of any with the same tag,
 * opening usage-access settings with a guide service, letter icons, a double-click guard, keyboard
 * control, vibration and image loading. The Glide file loaders follow one pattern: return early on
 * a null context, empty path or null view, then load the path as a file URI with processed results
 * cached on disk. loadFileImageWithCache also keys that cache on the file's modification time.
 * lastClickTime is the only shared state, read and written only by isDoubleClick.
 */
package com.peltatia.cloud.applock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.base.service.GuideEnableUsageAccessService;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ViewUtils {
    /**
     * Elapsed-realtime time of the last click accepted by isDoubleClick; starts at 0.
     */
    private static long lastClickTime;

    /**
     * The old fragment with the tag is removed in the same transaction that shows the new one, and
     * the transaction goes on the back stack so Back undoes both.
     */
    public static void replaceFragment(AppCompatActivity activity, DialogFragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment currFrg = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (currFrg != null) {
            fragmentTransaction.remove(currFrg);
        }
        fragmentTransaction.addToBackStack(null);
        fragment.show(fragmentTransaction, tag);

    }


    public static void startGuideService(Activity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the service starts 200 ms later and any failure is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    Intent intent = new Intent(activity, GuideEnableUsageAccessService.class);
                    activity.startService(intent);
                }catch (Exception e){
                }

            }
        }, 200);
    }

    // Round drawable showing the upper-cased first letter, colored from the text
    public static Drawable createLetterDrawable(String text) {
        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
        // text must be non-empty; "mail" gives "M" on a color that ColorGenerator picks from the
        // whole string, so equal texts get equal colors.
        String firstLetter = text.substring(0, 1).toUpperCase();
        int color = colorGenerator.getColor(text);
        return TextDrawable.builder().round().build(firstLetter, color);
    }

    public static void setLetterIcon(ImageView iconView, String text) {
        // Guards against a null view and empty text, which substring(0, 1) in createLetterDrawable
        // cannot take.
        if (iconView == null || StringUtils.isEmpty(text)) {
            return;
        }
        Drawable letterDrawable = createLetterDrawable(text);
        iconView.setImageDrawable(letterDrawable);
    }

    public static boolean isDoubleClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        // A call within 500 ms returns true and leaves lastClickTime unchanged, so calls at T,
        // T+300 and T+600 ms give false, true, false; a zero gap counts as not double.
        boolean isDoubleClick = 0 < elapsedTime && elapsedTime < 500;
        if (!isDoubleClick) {
            lastClickTime = currentClickTime;
        }
        return isDoubleClick;
    }

    public static long getRefreshIntervalMillis() {
        // 15 * 60 * 1000 = 900000 ms.
        return TimeUtils.minutesToMillis(15);
    }

    public static void openUsageAccessSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The guide service is scheduled before settings is launched and starts 200 ms later.
        startGuideService(activity);
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Falls back to the general settings screen when nothing handles usage-access
            // settings; a failed start shows a retry toast.
            if (intent.resolveActivity(activity.getPackageManager()) == null){
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showCenteredToast(activity, activity.getString(R.string.please_try_again));
        }
    }

    public static void setViewsVisibility(int visibility, View... views) {
        // A null array and null entries are skipped, so callers may pass views that can be absent.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Requires some view in the activity to have focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // The keyboard is requested only when the view accepts focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboardFor(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Clears the view's current focus while leaving it focusable by touch.
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    public static void showOrHideKeyboard(Context context, View view, boolean isShow){
        if (isShow){
            showKeyboard(context, view);
        }else{
            hideKeyboardFor(context, view);
        }
    }

    public static void loadImageRes(Context context, @DrawableRes int resImageId, ImageView desImageView) {
        if (context == null || desImageView == null) {
            return;
        }
        // fit() sizes the resource to the view's measured bounds, and centerCrop fills them.
        Picasso
                .with(context)
                .load(resImageId)
                .centerCrop()
                .fit()
                .into(desImageView);
    }

    public static void loadFileImage(Context context, String imagePath, ImageView desImageView) {
        if (context == null || StringUtils.isEmpty(imagePath) || desImageView == null) {
            return;
        }
        // The file: prefix turns the absolute path into a URI; DiskCacheStrategy.RESULT caches the
        // transformed image, not the source.
        Glide.with(context)
                .fromUri()
                .load(Uri.parse("file:" + imagePath))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(desImageView);
    }

    public static void loadFileImageResized(Context context, String imagePath, ImageView desImageView) {
        if (context == null || StringUtils.isEmpty(imagePath) || desImageView == null) {
            return;
        }

        Glide.with(context)
                .fromUri()
                .load(Uri.parse("file:" + imagePath))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(desImageView);
    }

    public static void loadFileImageResult(Context context, String imagePath, ImageView desImageView) {
        if (context == null || StringUtils.isEmpty(imagePath) || desImageView == null) {
            return;
        }
        Glide.with(context)
                .fromUri()
                .load(Uri.parse("file:" + imagePath))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(desImageView);
    }

    public static void loadFileImageChoice(Context context, String imagePath, ImageView desImageView, boolean useLoader) {
        // useLoader picks the load whose cache key includes the file's modification time;
        // otherwise the plain cached load is used.
        if (useLoader) {
            loadFileImageWithCache(context, imagePath, desImageView);
        } else {
            loadFileImageResult(context, imagePath, desImageView);
        }

    }

    public static void loadFileImageWithLoader(Context context, String imagePath, ImageView desImageView) {
        if (context == null || StringUtils.isEmpty(imagePath) || desImageView == null) {
            return;
        }
        Glide.with(context)
                .fromUri()
                .load(Uri.parse("file:" + imagePath))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(desImageView);

    }

    public static void loadFileImageWithCache(Context context, String imagePath, ImageView desImageView) {
        if (context == null || StringUtils.isEmpty(imagePath) || desImageView == null) {
            return;
        }

        // Keyed by the file's last change too, so a rotated photo is not answered from the caches.
        Glide.with(context)
                .fromUri()
                .load(Uri.parse("file:" + imagePath))
                .signature(new StringSignature(String.valueOf(new File(imagePath).lastModified())))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(desImageView);

    }

    public static void loadFileImageOrFallback(Context context, String imagePath, ImageView desImageView, boolean setBackground) {
        // true uses loadFileImageWithLoader and false uses loadFileImageResized.
        if (setBackground) {
            loadFileImageWithLoader(context, imagePath, desImageView);
        } else {
            loadFileImageResized(context, imagePath, desImageView);
        }
    }

    public static void vibrate(Context context, long durationInMillis) {
        if (context == null) {
            return;
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission; the duration is in milliseconds.
        v.vibrate(durationInMillis);
    }

    public static long kbToBytes(int kb) {
        // Multiplies by 1024 in double before the cast; 4 gives 4096.
        return (long) (kb * Math.pow(2, 10));
    }

}
