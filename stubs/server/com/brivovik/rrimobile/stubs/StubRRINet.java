/*
 * Stand-in for the RRINet schedule API (part of the stub server): the day's TV programme from
 * stubs/server/data/rrinet_schedule.json, its "HH:mm" times turned into epoch seconds of today.
 */
package com.brivovik.rrimobile.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

public class StubRRINet {
    static void register(StubServer s) {
        s.route("/apiv3/schedule", r -> {
            JSONArray programme = (JSONArray) s.data("rrinet_schedule");
            long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            JSONArray out = new JSONArray();
            for (int i = 0; i < programme.length(); i++) {
                JSONObject p = programme.getJSONObject(i);
                out.put(new JSONObject(p.toString())
                        .put("start_ts", midnight + seconds(p.getString("start")))
                        .put("end_ts", midnight + seconds(p.getString("end"))));
            }
            return out;
        });
    }

    private static long seconds(String hhmm) {
        String[] t = hhmm.split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60;
    }
}
