/*
 * Wraps a string; getValue returns it, or an empty string whenever StringUtils.isEmpty judges it
 * empty.
 */
package com.peltatia.cloud.applock.data;

import com.peltatia.cloud.applock.helper.StringUtils;

public class StringHolder {

    private String value;

    public StringHolder() {
    }

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return StringUtils.isEmpty(value) ? "" : value;
    }
}
