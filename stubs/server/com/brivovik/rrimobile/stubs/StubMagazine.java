/*
 * Part of the stand-in API server (see StubServer): the RRIMagz issue list (apiv3/magazine), paged
 * from stubs/server/data/magazine.json; each issue's file and cover are served under /media/.
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

class StubMagazine {
    static void register(StubServer s) {
        s.route("/apiv3/magazine", r -> new JSONObject().put("status", "success")
                .put("result", StubServer.page((JSONArray) s.data("magazine"), r)));
    }
}
