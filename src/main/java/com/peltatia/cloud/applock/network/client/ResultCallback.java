/*
 * Success or error outcome of a network call; errors arrive as a StringHolder.
 */
package com.peltatia.cloud.applock.network.client;

import com.peltatia.cloud.applock.data.StringHolder;

public interface ResultCallback<T> {
    void onSuccess(T value, String... stringValues);

    void onError(StringHolder holder);
}
