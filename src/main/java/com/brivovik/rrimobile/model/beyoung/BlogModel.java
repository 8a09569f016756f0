/*
 * Holds one blog post as seven strings, each null until set, read and written through plain getter
 * and setter pairs with no checks or conversion.
 */
package com.brivovik.rrimobile.model.beyoung;

public class BlogModel {
    private String author;
    private String catTitle;
    private String content;
    /**
     * hits is kept as text, so a count arrives and leaves as a string and must be parsed by
     * whoever needs a number.
     */
    private String hits;
    private String imageThumb;
    /**
     * publishedDate is stored as given with no date parsing or format check, so sorting on it
     * compares text.
     */
    private String publishedDate;
    private String title;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
