/*
 * Holds one magazine issue as four strings (title, date, cover and fileUrl), each null until set.
 * date is kept as text with no parsing.
 */
package com.brivovik.rrimobile.model.magazine;

public class MagazineModel {
    private String title;
    private String date;
    private String cover;
    /**
     * fileUrl is stored as given, with no check of its form.
     */
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
