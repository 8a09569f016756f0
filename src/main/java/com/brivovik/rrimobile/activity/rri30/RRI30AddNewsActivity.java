package com.brivovik.rrimobile.activity.rri30;

import com.brivovik.rrimobile.model.CategoryModel;

import java.util.Map;

/**
 * A reporter's news item: the report form, sent as the signed-in reporter under one of the
 * reporter categories; it is published at once.
 */
public class RRI30AddNewsActivity extends RRI30AddFeedActivity {

    @Override
    protected String kind() {
        return "news";
    }

    @Override
    protected String userType() {
        return "private";
    }

    @Override
    protected Map<Integer, CategoryModel> categoryMap() {
        return mainApplication.initCategoryPrivate;
    }
}
