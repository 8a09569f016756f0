package com.brivovik.rrimobile.model.rrionline;

import java.util.ArrayList;

public class GalleryModel {
    private ArrayList<GalleryContentModel> content;
    private String deskripsiGallery;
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

    public void setContent(ArrayList<GalleryContentModel> content) {
        this.content = content;
    }

    public String getDeskripsiGallery() {
        return deskripsiGallery;
    }

    public void setDeskripsiGallery(String deskripsiGallery) {
        this.deskripsiGallery = deskripsiGallery;
    }

    public int getIdDaerah() {
        return idDaerah;
    }

    public void setIdDaerah(int idDaerah) {
        this.idDaerah = idDaerah;
    }

    public int getIdGallery() {
        return idGallery;
    }

    public void setIdGallery(int idGallery) {
        this.idGallery = idGallery;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public int getIndex() {
        return index;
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

    public String getNamaUser() {
        return namaUser;
    }

    public void setNamaUser(String namaUser) {
        this.namaUser = namaUser;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public String getTanggalGallery() {
        return tanggalGallery;
    }

    public void setTanggalGallery(String tanggalGallery) {
        this.tanggalGallery = tanggalGallery;
    }
}
