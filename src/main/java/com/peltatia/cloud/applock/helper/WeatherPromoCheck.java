package com.peltatia.cloud.applock.helper;

import android.content.Context;

public class WeatherPromoCheck {

    /**
     * Returns true if weather promotion should be shown
     * - Weather app NOT installed
     * - Network available
     */
    public static boolean shouldPromoteWeather(Context context) {
        // The install check runs first, so network state is read only when the app is missing.
        return !AppUtils.isAppInstalled(context, "com.oortcloud.weather.forecast.live")
                && NetworkUtils.isNetworkAvailable(context);

    }
}
