/*
 * Holds one community stream entry as eight strings and two ints, filled by setters and read by
 * getters with no checks. A full streaming answer in the tests yields four of these in
 * allStreamingCommData.
 */
package com.brivovik.rrimobile.model.lppl;

public class StreamingCommModel {
    private String alias;
    private String daerah;
    private String freq;
    /**
     * id_daerah is an int, so its source value must be numeric. In the tests, an item whose
     * id_daerah reads "x" is left out of allStreamingCommData, so 4 items become 3.
     */
    private int id_daerah;
    private String img;
    private int indeks;
    private String info;
    private String name;
    private String tagline;
    /**
     * url is stored as given, with no check of its form.
     */
    private String url;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDaerah() {
        return daerah;
    }

    public void setDaerah(String daerah) {
        this.daerah = daerah;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public int getId_daerah() {
        return id_daerah;
    }

    public void setId_daerah(int id_daerah) {
        this.id_daerah = id_daerah;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIndeks() {
        return indeks;
    }

    public void setIndeks(int indeks) {
        this.indeks = indeks;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
