/*
 * Holds one gallery as an ArrayList of GalleryContentModel items plus ids, a title, a description
 * and other fields. Each field is set independently, with no checks.
 */
package com.brivovik.rrimobile.model.rrionline;

import java.util.ArrayList;

public class GalleryModel {
    /**
     * content is null until setContent runs, so callers must check it before iterating.
     */
    private ArrayList<GalleryContentModel> content;
    private String deskripsiGallery;
    /**
     * idDaerah, idGallery, idUser, index, no and publish are plain ints, 0 until set, with no
     * range or uniqueness checks.
     */
    private int idDaerah;
    private int idGallery;
    private int idUser;
    private int index;
    private String judulGallery;
    private String namaUser;
    private int no;
    private int publish;
    private String tanggalGallery;

    public ArrayList<GalleryContentModel> getContent() {
        return content;
    }

    /**
     * The setter stores the caller's list object itself rather than a copy, so later changes to
     * that list show through getContent.
     */
    public void setContent(ArrayList<GalleryContentModel> content) {
        this.content = content;
    }

    public void setDeskripsiGallery(String deskripsiGallery) {
        this.deskripsiGallery = deskripsiGallery;
    }

    public void setIdDaerah(int idDaerah) {
        this.idDaerah = idDaerah;
    }

    public void setIdGallery(int idGallery) {
        this.idGallery = idGallery;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getJudulGallery() {
        return judulGallery;
    }

    public void setJudulGallery(String judulGallery) {
        this.judulGallery = judulGallery;
    }

    public void setNamaUser(String namaUser) {
        this.namaUser = namaUser;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public void setTanggalGallery(String tanggalGallery) {
        this.tanggalGallery = tanggalGallery;
    }
}
