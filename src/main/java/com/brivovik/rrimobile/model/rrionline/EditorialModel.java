/*
 * Holds one editorial entry as six ints and thirteen strings, filled by setters and read through
 * getters with no checks, defaults or conversion. Ints start at 0 and strings at null.
 */
package com.brivovik.rrimobile.model.rrionline;

public class EditorialModel {
    /**
     * hits is an int here, unlike the string hits in BlogModel, so a caller holding the count as
     * text must parse it before setting it.
     */
    private int hits;
    /**
     * idEditorial, index and no are three separate ints. Setting one never changes the others, so
     * any numbering or ordering must set each of them explicitly.
     */
    private int idEditorial;
    private int idUser;
    private int index;
    private String isiEditorial;
    private String judulEditorial;
    private String namaUser;
    private int no;
    /**
     * publish is a plain int with no range check, and any meaning given to its values comes from
     * the caller.
     */
    private int publish;
    /**
     * tanggalEditorial and waktuEditorial are separate strings kept as given with no parsing, so a
     * caller that needs one point in time must combine them itself.
     */
    private String tanggalEditorial;
    private String teaserEditorial;
    /**
     * uriAudio and urlAudio are distinct fields, as are uriGambar and urlGambar. Writing one of a
     * pair leaves the other untouched and still null if never set.
     */
    private String uriAudio;
    private String uriEditorial;
    private String uriGambar;
    /**
     * uriGambar600x300 and uriGambar800x500 are stored apart from uriGambar and from each other.
     * No fallback between them happens here, so an unset one stays null.
     */
    private String uriGambar600x300;
    private String uriGambar800x500;
    private String urlAudio;
    private String urlGambar;
    private String waktuEditorial;

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getIdEditorial() {
        return idEditorial;
    }

    public void setIdEditorial(int idEditorial) {
        this.idEditorial = idEditorial;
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

    public String getIsiEditorial() {
        return isiEditorial;
    }

    public void setIsiEditorial(String isiEditorial) {
        this.isiEditorial = isiEditorial;
    }

    public String getJudulEditorial() {
        return judulEditorial;
    }

    public void setJudulEditorial(String judulEditorial) {
        this.judulEditorial = judulEditorial;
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

    public String getTanggalEditorial() {
        return tanggalEditorial;
    }

    public void setTanggalEditorial(String tanggalEditorial) {
        this.tanggalEditorial = tanggalEditorial;
    }

    public void setTeaserEditorial(String teaserEditorial) {
        this.teaserEditorial = teaserEditorial;
    }

    public String getUriAudio() {
        return uriAudio;
    }

    public void setUriAudio(String uriAudio) {
        this.uriAudio = uriAudio;
    }

    public String getUriEditorial() {
        return uriEditorial;
    }

    public void setUriEditorial(String uriEditorial) {
        this.uriEditorial = uriEditorial;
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

    public String getWaktuEditorial() {
        return waktuEditorial;
    }

    public void setWaktuEditorial(String waktuEditorial) {
        this.waktuEditorial = waktuEditorial;
    }
}
