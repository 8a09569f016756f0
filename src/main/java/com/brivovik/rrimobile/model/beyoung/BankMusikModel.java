/*
 * Holds one music entry as four strings (title, artist, image and url), each null until its setter
 * runs, with no checks or conversion.
 */
package com.brivovik.rrimobile.model.beyoung;

public class BankMusikModel {
    private String title;
    private String artist;
    private String image;
    /**
     * The image and url values are stored as given, and nothing here checks their form.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
