/*
 * Holds one help answer as three strings: text shown at the top, a bottom string that setVideolink
 * also writes, and an image name; About passes empty strings for the last two.
 */
package com.alvara.primeshots;

public class AppHelpChild {
    public  String image, detailsTop, detailsBot;

    AppHelpChild(String det, String link, String image) {
        this.detailsTop = det;
        this.detailsBot = link;
        this.image = image;

    }

    public String getDetailsTop() {
        return detailsTop;
    }
    public String getDetailsBot() { return detailsBot; }
    public String getImage() {
        return image;
    }

    public void setImage(String image){
        this.image = image;
    }

    public void setDetails(String t) {
        detailsTop = t;
    }

    public void setVideolink(String st){
        detailsBot = st;
    }
}
