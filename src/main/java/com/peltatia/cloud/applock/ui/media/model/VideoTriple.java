/*
 * Groups up to three videos so they can be handled as one unit; any of the three slots may be
 * null.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class VideoTriple {
    private Video first;
    private Video second;
    private Video third;

    public Video getFirst() {
        return first;
    }

    public void setFirst(Video first) {
        this.first = first;
    }

    /**
     * Null slots are skipped, so a triple with only the first video set changes just that video's
     * flag.
     */
    public void setAllSelected(boolean selected){
        if(first!=null)first.setSelected(selected);
        if(second!=null)second.setSelected(selected);
        if(third!=null)third.setSelected(selected);
    }

    public Video getSecond() {
        return second;
    }

    public void setSecond(Video second) {
        this.second = second;
    }

    public Video getThird() {
        return third;
    }

    public void setThird(Video third) {
        this.third = third;
    }
}
