/*
 * Plain holder for a help group's topic and subtitle; it keeps identity-based equality, so map
 * keys must be the same instances.
 */
package com.alvara.primeshots;

public class HelpParent {

    public String topic, subtitle ;

    HelpParent(String  topic,String st) {
        this.topic = topic;
        this.subtitle = st;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getSubTitle() {
        return this.subtitle;
    }

    public void setTopic(String t) {
        this.topic = t;
    }

    public void setSubTitle(String st) {
        this.subtitle = st;
    }

}
