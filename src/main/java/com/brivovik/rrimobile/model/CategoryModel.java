/*
 * Plain holder for one category row, filled by InitCategoryAndNewsRRI30.newCategory and stored as
 * a value in the category maps.
 */
package com.brivovik.rrimobile.model;

public class CategoryModel {
    private String aliasKategori;
    private int idKategori;
    /**
     * Equals the entry's map key: 0 for Terbaru in the public map, then 1 onward for server
     * categories.
     */
    private int indexOrder;
    private String namaKategori;

    public String getAliasKategori() {
        return aliasKategori;
    }

    public void setAliasKategori(String aliasKategori) {
        this.aliasKategori = aliasKategori;
    }

    public int getIdKategori() {
        return idKategori;
    }

    public void setIdKategori(int idKategori) {
        this.idKategori = idKategori;
    }

    public int getIndexOrder() {
        return indexOrder;
    }

    public void setIndexOrder(int indexOrder) {
        this.indexOrder = indexOrder;
    }

    public String getNamaKategori() {
        return namaKategori;
    }

    public void setNamaKategori(String namaKategori) {
        this.namaKategori = namaKategori;
    }
}
