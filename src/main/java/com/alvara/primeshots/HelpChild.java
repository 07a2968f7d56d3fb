/*
 * Plain holder for one help entry's text and its video identifier, both public and mutable.
 */
package com.alvara.primeshots;

public class HelpChild {

    public String details, videolink;

    HelpChild(String det, String link) {
        this.details = det;
        this.videolink = link;
    }

    public String getDetails() {
        return this.details;
    }

    public String getVideolink() {
        return this.videolink;
    }

    public void setDetails(String t) {
        this.details = t;
    }
    public void setVideolink(String st) {
        this.videolink = st;
    }
}
