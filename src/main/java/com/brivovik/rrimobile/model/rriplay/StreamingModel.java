/*
 * Holds one streaming station as identity fields plus four numbered slots each of freq, img, info,
 * pro and wpro. Every field has a getter and setter with no checks, and strings are null and ints
 * 0 until set. A full answer in the tests yields eight stations, which are sorted into tabs.
 */
package com.brivovik.rrimobile.model.rriplay;

public class StreamingModel {
    /**
     * alias is how the tests tell stations apart, with values such as "jakarta" or "entikong", and
     * nothing here makes it unique.
     */
    private String alias;
    private String daerah;
    private String freq1;
    private String freq2;
    private String freq3;
    private String freq4;
    /**
     * group holds a display group name exactly as given, such as "Special Channel" on the first
     * station of tab 0, and is never derived from other fields.
     */
    private String group;
    private int id_daerah;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    /**
     * indeks is kept as given and is 0 until set, so any ordering by it happens in callers.
     */
    private int indeks;
    private String info1;
    private String info2;
    private String info3;
    private String info4;
    private String letter;
    /**
     * perbatasan is an int. In the stub data one station, entikong, lands in tab 6, the border
     * tab, and a station whose perbatasan arrives as "x" is dropped, so 8 stations become 7.
     */
    private int perbatasan;
    /**
     * pro, wpro, freq, img and info each come in four numbered slots set one by one, and nothing
     * here keeps slot n of one series in step with slot n of another.
     */
    private String pro1;
    private String pro2;
    private String pro3;
    private String pro4;
    private String tagline;
    private String wpro1;
    private String wpro2;
    private String wpro3;
    private String wpro4;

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

    public String getFreq1() {
        return freq1;
    }

    public void setFreq1(String freq1) {
        this.freq1 = freq1;
    }

    public String getFreq2() {
        return freq2;
    }

    public void setFreq2(String freq2) {
        this.freq2 = freq2;
    }

    public String getFreq3() {
        return freq3;
    }

    public void setFreq3(String freq3) {
        this.freq3 = freq3;
    }

    public String getFreq4() {
        return freq4;
    }

    public void setFreq4(String freq4) {
        this.freq4 = freq4;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getId_daerah() {
        return id_daerah;
    }

    public void setId_daerah(int id_daerah) {
        this.id_daerah = id_daerah;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public int getIndeks() {
        return indeks;
    }

    public void setIndeks(int indeks) {
        this.indeks = indeks;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    public String getInfo4() {
        return info4;
    }

    public void setInfo4(String info4) {
        this.info4 = info4;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getPerbatasan() {
        return perbatasan;
    }

    public void setPerbatasan(int perbatasan) {
        this.perbatasan = perbatasan;
    }

    public String getPro1() {
        return pro1;
    }

    public void setPro1(String pro1) {
        this.pro1 = pro1;
    }

    public String getPro2() {
        return pro2;
    }

    public void setPro2(String pro2) {
        this.pro2 = pro2;
    }

    public String getPro3() {
        return pro3;
    }

    public void setPro3(String pro3) {
        this.pro3 = pro3;
    }

    public String getPro4() {
        return pro4;
    }

    public void setPro4(String pro4) {
        this.pro4 = pro4;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getWpro1() {
        return wpro1;
    }

    public void setWpro1(String wpro1) {
        this.wpro1 = wpro1;
    }

    public String getWpro2() {
        return wpro2;
    }

    public void setWpro2(String wpro2) {
        this.wpro2 = wpro2;
    }

    public String getWpro3() {
        return wpro3;
    }

    public void setWpro3(String wpro3) {
        this.wpro3 = wpro3;
    }

    public String getWpro4() {
        return wpro4;
    }

    public void setWpro4(String wpro4) {
        this.wpro4 = wpro4;
    }
}
