/*
 * Serializable base for a media folder holding a name, an item count and a path; photo and video
 * folder subclasses add their item lists.
 */
package com.peltatia.cloud.applock.ui.media.model;

import java.io.Serializable;

public class Directory implements Serializable {

    private String name;
    private int count;
    private String path;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
