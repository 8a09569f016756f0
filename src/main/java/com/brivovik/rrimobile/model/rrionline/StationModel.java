/*
 * Holds one station as aliasDaerah, idDaerah and namaDaerah, each with a getter and setter and no
 * checks. idDaerah is 0 and the strings are null until set.
 */
package com.brivovik.rrimobile.model.rrionline;

public class StationModel {
    private String aliasDaerah;
    private int idDaerah;
    private String namaDaerah;

    public String getAliasDaerah() {
        return aliasDaerah;
    }

    public void setAliasDaerah(String aliasDaerah) {
        this.aliasDaerah = aliasDaerah;
    }

    public int getIdDaerah() {
        return idDaerah;
    }

    public void setIdDaerah(int idDaerah) {
        this.idDaerah = idDaerah;
    }

    public String getNamaDaerah() {
        return namaDaerah;
    }

    public void setNamaDaerah(String namaDaerah) {
        this.namaDaerah = namaDaerah;
    }
}
