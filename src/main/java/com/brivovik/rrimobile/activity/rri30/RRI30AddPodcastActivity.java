package com.brivovik.rrimobile.activity.rri30;

/**
 * A reporter's podcast: the reporter's news form, sent as kind "podcast".
 */
public class RRI30AddPodcastActivity extends RRI30AddNewsActivity {

    @Override
    protected String kind() {
        return "podcast";
    }
}
