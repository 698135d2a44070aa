package com.peltatia.cloud.applock.data.model;

/**
 * Holder for an id, name and path; id is 0 and the strings null until set.
 */
public class AppRecord {

    private int id;
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }
}
