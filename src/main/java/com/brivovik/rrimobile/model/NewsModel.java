/*
 * Plain mutable holder for one news item, filled field by field by
 * InitCategoryAndNewsRRI30.parseNews. Fields that parseNews does not set keep the Java defaults,
 * null for strings and 0 for ints, in every item it builds.
 */
package com.brivovik.rrimobile.model;

/**
 * Setters store values exactly as passed, with no checks.
 */
public class NewsModel {
    /**
     * aliasBerita, aliasDaerah, aliasKategori, namaDaerah, namaEditor and waktuBerita are not set
     * by parseNews and stay null on parsed items.
     */
    private String aliasBerita;
    private String aliasDaerah;
    private String aliasKategori;
    /**
     * headline, hits, kaleidoskop and publish are ints that parseNews leaves at 0.
     */
    private int headline;
    private int hits;
    /**
     * Always present on parsed items: parseNews reads id_berita with getInt and drops the page if
     * any item lacks it.
     */
    private int idBerita;
    /**
     * idDaerah, idUser, index and indexKategori likewise stay 0 for parsed items.
     */
    private int idDaerah;
    /**
     * Set from optInt, so an item without id_kategori carries 0, the same value as the local
     * Terbaru category id.
     */
    private int idKategori;
    private int idUser;
    private int index;
    private int indexKategori;
    /**
     * isi_berita and judul_berita are required keys in parseNews, so parsed items never hold null
     * for isiBerita or judulBerita.
     */
    private String isiBerita;
    private String judulBerita;
    private int kaleidoskop;
    private String namaDaerah;
    private String namaEditor;
    private String namaKategori;
    /**
     * Filled from nama_user; parseNews stores an empty string when the key is missing.
     */
    private String nameUser;
    private int no;
    private int publish;
    /**
     * Kept as the raw string from tanggal_berita; nothing here parses it into a date.
     */
    private String tanggalBerita;
    private String teaserBerita;
    /**
     * uriAudio, uriVideo, urlAudio and urlVideo map one to one to uri_audio, uri_video, url_audio
     * and url_video.
     */
    private String uriAudio;
    private String uriBerita;
    /**
     * Filled from uri_gambar; the 600x300 variant comes from uri_gambar_600x300.
     */
    private String uriGambar;
    private String uriGambar600x300;
    /**
     * uriGambar800x500 and urlGambar are not set by parseNews either, so they are null on parsed
     * items.
     */
    private String uriGambar800x500;
    private String uriVideo;
    private String urlAudio;
    private String urlGambar;
    private String urlVideo;
    private String waktuBerita;

    public String getAliasBerita() {
        return aliasBerita;
    }

    public void setAliasBerita(String aliasBerita) {
        this.aliasBerita = aliasBerita;
    }

    public String getAliasDaerah() {
        return aliasDaerah;
    }

    public void setAliasDaerah(String aliasDaerah) {
        this.aliasDaerah = aliasDaerah;
    }

    public String getAliasKategori() {
        return aliasKategori;
    }

    public void setAliasKategori(String aliasKategori) {
        this.aliasKategori = aliasKategori;
    }

    public int getHeadline() {
        return headline;
    }

    public void setHeadline(int headline) {
        this.headline = headline;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getIdBerita() {
        return idBerita;
    }

    public void setIdBerita(int idBerita) {
        this.idBerita = idBerita;
    }

    public int getIdDaerah() {
        return idDaerah;
    }

    public void setIdDaerah(int idDaerah) {
        this.idDaerah = idDaerah;
    }

    public int getIdKategori() {
        return idKategori;
    }

    public void setIdKategori(int idKategori) {
        this.idKategori = idKategori;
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

    public int getIndexKategori() {
        return indexKategori;
    }

    public void setIndexKategori(int indexKategori) {
        this.indexKategori = indexKategori;
    }

    public String getIsiBerita() {
        return isiBerita;
    }

    public void setIsiBerita(String isiBerita) {
        this.isiBerita = isiBerita;
    }

    public String getJudulBerita() {
        return judulBerita;
    }

    public void setJudulBerita(String judulBerita) {
        this.judulBerita = judulBerita;
    }

    public int getKaleidoskop() {
        return kaleidoskop;
    }

    public void setKaleidoskop(int kaleidoskop) {
        this.kaleidoskop = kaleidoskop;
    }

    public String getNamaDaerah() {
        return namaDaerah;
    }

    public void setNamaDaerah(String namaDaerah) {
        this.namaDaerah = namaDaerah;
    }

    public String getNamaEditor() {
        return namaEditor;
    }

    public void setNamaEditor(String namaEditor) {
        this.namaEditor = namaEditor;
    }

    public String getNamaKategori() {
        return namaKategori;
    }

    public void setNamaKategori(String namaKategori) {
        this.namaKategori = namaKategori;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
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

    public String getTanggalBerita() {
        return tanggalBerita;
    }

    public void setTanggalBerita(String tanggalBerita) {
        this.tanggalBerita = tanggalBerita;
    }

    public void setTeaserBerita(String teaserBerita) {
        this.teaserBerita = teaserBerita;
    }

    public String getUriAudio() {
        return uriAudio;
    }

    public void setUriAudio(String uriAudio) {
        this.uriAudio = uriAudio;
    }

    public String getUriBerita() {
        return uriBerita;
    }

    public void setUriBerita(String uriBerita) {
        this.uriBerita = uriBerita;
    }

    public String getUriGambar() {
        return uriGambar;
    }

    public void setUriGambar(String uriGambar) {
        this.uriGambar = uriGambar;
    }

    public String getUriGambar600x300() {
        return uriGambar600x300;
    }

    public void setUriGambar600x300(String uriGambar600x300) {
        this.uriGambar600x300 = uriGambar600x300;
    }

    public String getUriGambar800x500() {
        return uriGambar800x500;
    }

    public void setUriGambar800x500(String uriGambar800x500) {
        this.uriGambar800x500 = uriGambar800x500;
    }

    public String getUriVideo() {
        return uriVideo;
    }

    public void setUriVideo(String uriVideo) {
        this.uriVideo = uriVideo;
    }

    public String getUrlAudio() {
        return urlAudio;
    }

    public void setUrlAudio(String urlAudio) {
        this.urlAudio = urlAudio;
    }

    public String getUrlGambar() {
        return urlGambar;
    }

    public void setUrlGambar(String urlGambar) {
        this.urlGambar = urlGambar;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getWaktuBerita() {
        return waktuBerita;
    }

    public void setWaktuBerita(String waktuBerita) {
        this.waktuBerita = waktuBerita;
    }
}
