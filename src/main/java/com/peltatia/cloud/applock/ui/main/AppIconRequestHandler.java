/*
 * Turns "app-icon:<package name>" URIs into bitmaps for Picasso by asking the PackageManager for
 * the app's icon. buildUri makes the URI, canHandleRequest accepts it by its scheme, and load
 * reads the package name back out of it. An icon that is already a bitmap is passed on as it is,
 * while any other drawable is first painted into a new bitmap.
 */
package com.peltatia.cloud.applock.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

// Lets Picasso load an installed app's icon from an "app-icon:<package name>" URI.
public class AppIconRequestHandler extends RequestHandler {

    private PackageManager packageManager;

    public AppIconRequestHandler(Context context) {
        super();
        packageManager = context.getPackageManager();
    }

    /**
     * Uri.fromParts puts the package name in the scheme-specific part, which load reads back with
     * getSchemeSpecificPart; for example "com.example.app" gives "app-icon:com.example.app".
     */
    public static Uri buildUri(String packageName) {
        return Uri.fromParts("app-icon", packageName, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Only the scheme is compared, so every URI with this scheme is sent to load.
        return "app-icon".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        String packageName = request.uri.getSchemeSpecificPart();
        Drawable appIconDrawable;
        try {
             appIconDrawable = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package gives no result instead of throwing.
            return null;
        }
        Bitmap appIcon;
        // A BitmapDrawable's own bitmap is reused. Other drawables are drawn into a new ARGB_8888
        // bitmap whose sides are clamped to at least 1, because getIntrinsicWidth and
        // getIntrinsicHeight return -1 when there is no intrinsic size and createBitmap rejects
        // sizes that are not positive.
        if (appIconDrawable instanceof BitmapDrawable) {
            appIcon = ((BitmapDrawable) appIconDrawable).getBitmap();
        } else {
            // Adaptive and vector icons have no backing bitmap, so draw them into one
            appIcon = Bitmap.createBitmap(Math.max(1, appIconDrawable.getIntrinsicWidth()),
                    Math.max(1, appIconDrawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(appIcon);
            // Without bounds the drawable would paint into an empty rectangle and the bitmap would
            // stay blank.
            appIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIconDrawable.draw(canvas);
        }
        // DISK marks the bitmap as local rather than fetched over the network.
        return new Result(appIcon, Picasso.LoadedFrom.DISK);
    }
}
