/*
 * Holds one video entry as three strings (link, m3u8 and name), each null until its setter runs
 * and stored as given.
 */
package com.brivovik.rrimobile.model.rrinet;

public class VideoModel {
    private String link;
    private String m3u8;
    private String name;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
