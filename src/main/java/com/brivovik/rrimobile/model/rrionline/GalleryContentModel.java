/*
 * Holds one item inside a gallery as two int ids and four strings, all set independently.
 * GalleryModel keeps a list of these items.
 */
package com.brivovik.rrimobile.model.rrionline;

public class GalleryContentModel {
    /**
     * idGallery is set here on its own, and adding this item to a GalleryModel's content list does
     * not change it, so the two must be kept in step by whoever fills them.
     */
    private int idGallery;
    private int idGalleryContent;
    private String textGalleryContent;
    /**
     * uri600X350 is stored as given and stays null until its setter runs.
     */
    private String uri600X350;
    private String urlGalleryContent;
    private String waktuGalleryContent;

    public void setIdGallery(int idGallery) {
        this.idGallery = idGallery;
    }

    public void setIdGalleryContent(int idGalleryContent) {
        this.idGalleryContent = idGalleryContent;
    }

    public String getTextGalleryContent() {
        return textGalleryContent;
    }

    public void setTextGalleryContent(String textGalleryContent) {
        this.textGalleryContent = textGalleryContent;
    }

    public String getUri600X350() {
        return uri600X350;
    }

    public void setUri600X350(String uri600X350) {
        this.uri600X350 = uri600X350;
    }

    public void setUrlGalleryContent(String urlGalleryContent) {
        this.urlGalleryContent = urlGalleryContent;
    }

    public void setWaktuGalleryContent(String waktuGalleryContent) {
        this.waktuGalleryContent = waktuGalleryContent;
    }
}
