/*
 * Holds three int settings, each 0 until its setter runs, with plain getter and setter pairs.
 */
package com.brivovik.rrimobile.model;

public class SettingsModel {
    /**
     * The news category request sends this value as its id_daerah query, so a value of 2 reaches
     * the server as "2".
     */
    private int idStation;
    private int init;
    private int version;

    public int getIdStation() {
        return idStation;
    }

    public void setIdStation(int idStation) {
        this.idStation = idStation;
    }

    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
