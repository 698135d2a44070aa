/*
 * Outcome of a request: either a parsed result with optional extra strings, or an error message.
 */
package com.obralix.tohseolib.network.client;

public interface ResultCallback<T> {
    void onSuccess(T data, String... str);

    void onError(String error);
}
