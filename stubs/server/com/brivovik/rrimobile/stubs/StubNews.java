/*
 * Part of the stand-in API server (see StubServer): the news portal and streaming endpoints,
 * computed from stubs/server/data/news.json and streaming.json.
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

class StubNews {
    static void register(StubServer s) {
        s.route("/apiv3/streaming", r -> new JSONObject().put("status", "success").put("result", s.data("streaming")));
        // Categories and ads are answered as bare JSON arrays, with no status wrapper around them.
        s.route("/apiv3/kategori/berita", r -> news(s).getJSONArray("categories"));
        s.route("/apiv3/berita_v3", r -> {
            JSONArray items = filter(news(s).getJSONArray("news"), r, "id_kategori", "id_daerah");
            JSONArray headlines = headlines(items);
            // A request with no page parameter counts as the first page.
            boolean first = r.param("page", 1) == 1;
            // The headlines also stay among the items. They are sent unpaged, and only on page 1.
            // inc_headline is the string "true" or "false". For example, 25 matching items with 3
            // headlines at page_size 10 give 10 items and 3 headlines on page 1. Page 2 gives
            // total_headline 0 and an empty headlines array.
            return new JSONObject().put("status", "success").put("result", StubServer.page(items, r))
                    .put("inc_headline", String.valueOf(first && headlines.length() > 0))
                    .put("total_headline", first ? headlines.length() : 0)
                    .put("headlines", first ? headlines : new JSONArray());
        });
        s.route("/apiv3/berita_v3/headline", r -> {
            // Unlike berita_v3, this route pages the headlines themselves by page and page_size.
            JSONArray headlines = StubServer.page(headlines(filter(news(s).getJSONArray("news"), r, "id_kategori", "id_daerah")), r);
            return new JSONObject().put("status", "success").put("inc_headline", String.valueOf(headlines.length() > 0))
                    .put("total_headline", headlines.length()).put("headlines", headlines);
        });
        s.route("/apiv3/editorial", r -> {
            JSONArray items = news(s).getJSONArray("editorials");
            // news(s) loads the file afresh on each request, so adding the counted views here
            // changes only this answer and never piles up across requests.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                item.put("hits", item.getInt("hits") + s.views("editorial", item.getString("id_editorial")));
            }
            return new JSONObject().put("status", "success").put("result", StubServer.page(items, r));
        });
        s.route("/apiv3/ads", r -> news(s).getJSONArray("ads"));
        s.route("/apiv3/gallery", r -> new JSONObject().put("status", "success")
                .put("result", StubServer.page(filter(news(s).getJSONArray("galleries"), r, "id_daerah"), r)));
    }

    /**
     * s.data rereads news.json on every call, so edits to the file show up without a restart.
     */
    private static JSONObject news(StubServer s) throws Exception {
        return (JSONObject) s.data("news");
    }

    /** The items whose fields equal the request's parameters of the same names, where given. */
    private static JSONArray filter(JSONArray items, StubServer.Request r, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        next:
        for (int i = 0; i < items.length(); i++) {
            for (String key : keys) {
                // The parameter is parsed as an int, and a non-numeric value fails the request
                // with a 500. A given but empty value counts as 0. An item without the key makes
                // getInt throw.
                if (r.query.containsKey(key) && r.param(key, 0) != items.getJSONObject(i).getInt(key)) {
                    continue next;
                }
            }
            out.put(items.get(i));
        }
        return out;
    }

    private static JSONArray headlines(JSONArray items) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            // Only a headline value of exactly 1 counts. An item lacking the field throws.
            if (items.getJSONObject(i).getInt("headline") == 1) {
                out.put(items.get(i));
            }
        }
        return out;
    }
}
