/*
 * Holds an ad's imageUri and linkUri strings, each null until its setter runs.
 */
package com.brivovik.rrimobile.model.rrionline;

public class AdsModel {
    private String imageUri;
    private String linkUri;

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }
}
