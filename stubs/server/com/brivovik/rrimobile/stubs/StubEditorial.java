/*
 * Part of the stand-in API server (see StubServer): the view counter that detail pages post to
 * (service/add_view, form fields type and id), counted per type and id on the server.
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONObject;

class StubEditorial {
    static void register(StubServer s) {
        s.route("/service/add_view", r -> {
            String type = r.form.get("type"), id = r.form.get("id");
            if (!r.method.equals("POST") || type == null || id == null) {
                return null;
            }
            s.addView(type, id);
            return new JSONObject().put("status", "success").put("hits", s.views(type, id));
        });
    }
}
