package com.brivovik.rrimobile.helper;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

/**
 * One GET request through Volley; the body or the error is handed back on the main thread.
 */
public class VolleyRequest {
    private Activity activity;
    private String url;

    public interface setCallbackProcess {
        void onProcessDone(String response);

        void onProcessError(VolleyError error);
    }

    public VolleyRequest(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void requestProcess(final setCallbackProcess callback) {
        // A queue per request, stopped once it has answered, so that no dispatcher threads are
        // left behind by the loaders that each send a handful of requests. Built by hand rather
        // than with Volley.newRequestQueue, whose code also names the legacy Apache HTTP stack
        // that a plain JVM (the test host) cannot load. No response cache: the loaders keep their
        // own in SQLite.
        final RequestQueue requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        callback.onProcessDone(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        callback.onProcessError(error);
                    }
                });
        requestQueue.add(stringRequest);
    }
}
