package com.tv189.education.user.update;

import com.android.volley.RequestQueue;

/**
 * Holds the one Volley queue that every ApiClient sends through; the application sets it at
 * start-up.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;

    private RequestQueue requestQueue;

    private RequestQueueManager() {
    }

    public static synchronized RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }
}
