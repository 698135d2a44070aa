/*
 * Single-method callback that AppRepository uses to deliver loaded apps and save completion.
 */
package com.peltatia.cloud.applock.apps;

public interface ResultListener<T> {
    void onResult(T result);
}
