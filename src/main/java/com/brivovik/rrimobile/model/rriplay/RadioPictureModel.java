/*
 * Holds one picture stream entry as two ints and four strings set independently. A full streaming
 * answer in the tests yields three of these, and a cache lookup with 2 returns the one named
 * "480p".
 */
package com.brivovik.rrimobile.model.rriplay;

public class RadioPictureModel {
    private int id_db;
    private String link;
    private String m3u8;
    private String name;
    private int order_db;
    /**
     * rtmp, m3u8 and link are stored apart, and setting one never fills the others, so each must
     * be set from its own source value.
     */
    private String rtmp;

    public int getId_db() {
        return id_db;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getM3u8() {
        return m3u8;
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

    public int getOrder_db() {
        return order_db;
    }

    public void setOrder_db(int order_db) {
        this.order_db = order_db;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }
}
