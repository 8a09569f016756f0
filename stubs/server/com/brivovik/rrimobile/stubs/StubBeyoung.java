/*
 * Part of the stand-in API server (see StubServer): the BeYoung lists, which can't be reached
 * here.
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONObject;

/**
 * BeYoung: apiv3/beyoung/{indie,blog,bank_musik}, each paged by page/page_size from its list in
 * data/beyoung.json, answered as {"status":"success","result":[...]}.
 */
public class StubBeyoung {
    public static void register(StubServer s) {
        for (final String section : new String[]{"indie", "blog", "bank_musik"}) {
            s.route("/apiv3/beyoung/" + section, r -> {
                JSONObject data = (JSONObject) s.data("beyoung");
                return new JSONObject().put("status", "success")
                        .put("result", StubServer.page(data.getJSONArray(section), r));
            });
        }
    }
}
