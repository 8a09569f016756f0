/*
 * Holds one song entry as four strings (songTitle, artist, image and url), each null until set. It
 * has the same shape as BankMusikModel except that the title field is named songTitle.
 */
package com.brivovik.rrimobile.model.beyoung;

public class IndieModel {
    private String songTitle;
    private String artist;
    private String image;
    private String url;

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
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
