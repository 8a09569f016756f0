/*
 * Stand-in for the RRI30 citizen-feed API and its sign-in, which can't be reached here:
 * categories, the public feed by category and page, a user's own feed and the search, member and
 * reporter logins checked against the users of stubs/server/data/rri30.json, and submissions,
 * kept in memory with their uploaded photo, video or audio and then listed in the submitter's feed
 * (a member's report waits unpublished, a reporter's item is published at once).
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StubRRI30 {
    interface Filter {
        boolean test(JSONObject item) throws JSONException;
    }

    static void register(StubServer s) throws IOException {
        JSONObject data = (JSONObject) s.data("rri30");
        List<JSONObject> feed = new ArrayList<>();
        try {
            JSONArray items = data.getJSONArray("feed");
            for (int i = 0; i < items.length(); i++) {
                feed.add(items.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        // /apiv3/rri30_kategori/public or /private
        s.route("/apiv3/rri30_kategori/", r -> success(data.getJSONObject("categories").getJSONArray(last(r.path))));
        // published items of one category (none or 0: every category), newest first
        s.route("/apiv3/rri30_feed", r -> {
            int category = r.param("id_kategori", 0);
            return list(feed, r, o -> o.getInt("publish") == 1 && (category == 0 || o.optInt("id_kategori") == category));
        });
        // a user's own items, published or not, or for no user the published ones; "query" narrows both
        s.route("/apiv3/rri30_feed/personal", r -> {
            int user = r.param("id_user", 0);
            String query = r.query.containsKey("query") ? r.query.get("query").toLowerCase() : "";
            return list(feed, r, o -> (user == 0 ? o.getInt("publish") == 1 : o.getInt("id_user") == user)
                    && (o.getString("judul_berita") + " " + o.getString("isi_berita")).toLowerCase().contains(query));
        });
        // /apiv3/rri30_login/public (email) or /private (reporter account), with password
        s.route("/apiv3/rri30_login/", r -> {
            String type = last(r.path);
            String key = type.equals("public") ? "email" : "account";
            JSONObject user = user(data, type, key, r.form.get(key));
            if (user == null || !user.getString("password").equals(r.form.get("password"))) {
                return failed("Login gagal: " + key + " atau password salah");
            }
            JSONObject result = new JSONObject(user.toString());
            result.remove("password");
            return success(result);
        });
        s.route("/apiv3/rri30_feed/add", r -> {
            String type = r.form.get("user_type");
            JSONObject user = user(data, type, "id_user", r.form.get("id_user"));
            if (user == null) {
                return failed("Silakan login terlebih dahulu");
            }
            JSONObject item = new JSONObject();
            String id = String.valueOf(feed.size() + 1);
            item.put("id_berita", id);
            item.put("uri_gambar", s.base + "/media/rri30_" + id + ".jpg");
            item.put("uri_gambar_600x300", s.base + "/media/rri30_" + id + "_600x300.jpg");
            // the uploaded file is served by /media/, in the fields of its kind
            byte[] attachment = r.files.get("attachment");
            if (attachment != null) {
                String kind = r.form.get("type");
                String path = "/media/rri30_" + id + "_" + kind;
                s.media.put(path, attachment);
                for (String field : kind.equals("image") ? new String[]{"uri_gambar", "uri_gambar_600x300"}
                        : new String[]{"url_" + kind, "uri_" + kind}) {
                    item.put(field, s.base + path);
                }
            }
            item.put("id_user", user.getString("id_user"));
            item.put("nama_user", user.getString("nama_user"));
            item.put("publish", type.equals("private") ? "1" : "0");
            item.put("id_kategori", r.form.get("id_kategori"));
            JSONArray categories = data.getJSONObject("categories").getJSONArray(type);
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("id_kategori").equals(r.form.get("id_kategori"))) {
                    item.put("nama_kategori", categories.getJSONObject(i).getString("nama_kategori"));
                }
            }
            for (String field : new String[]{"judul_berita", "isi_berita", "type"}) {
                item.put(field, r.form.get(field));
            }
            item.put("tanggal_berita", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            feed.add(0, item);
            return success(item);
        });
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static JSONObject user(JSONObject data, String type, String key, String value) throws JSONException {
        JSONArray users = data.getJSONObject("users").optJSONArray(type);
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static String list(List<JSONObject> feed, StubServer.Request r, Filter filter) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject item : feed) {
            if (filter.test(item)) {
                items.put(item);
            }
        }
        return success(StubServer.page(items, r));
    }

    private static String success(Object result) throws JSONException {
        return new JSONObject().put("status", "success").put("result", result).toString();
    }

    private static String failed(String message) throws JSONException {
        return new JSONObject().put("status", "failed").put("message", message).toString();
    }
}
