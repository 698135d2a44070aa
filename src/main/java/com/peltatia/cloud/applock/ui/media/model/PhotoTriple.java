/*
 * Groups up to three photos so they can be handled as one unit; any of the three slots may be
 * null.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class PhotoTriple {
    private Photo first;
    private Photo second;
    private Photo third;

    public Photo getFirst() {
        return first;
    }

    public void setFirst(Photo first) {
        this.first = first;
    }

    /**
     * Null slots are skipped, so a triple with only the first photo set changes just that photo's
     * flag.
     */
    public void setAllSelected(boolean selected){
        if(first!=null)first.setSelected(selected);
        if(second!=null)second.setSelected(selected);
        if(third!=null)third.setSelected(selected);
    }

    public Photo getThird() {
        return third;
    }

    public void setThird(Photo third) {
        this.third = third;
    }

    public Photo getSecond() {
        return second;
    }

    public void setSecond(Photo second) {
        this.second = second;
    }
}
