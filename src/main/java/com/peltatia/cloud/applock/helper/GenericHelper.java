/*
 * Both methods are empty, so calls do nothing unless a subclass overrides them.
 */
package com.peltatia.cloud.applock.helper;

public class GenericHelper<T> {

    public void process(T obj, String... params) {
    }

    public void reset() {
    }

}
