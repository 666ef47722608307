/*
 * Form POST for ApiClient. Volley calls getParams when building the body and encodes the returned
 * map as form fields, so postParams must be a Map<String,String>.
 */
package com.tv189.education.user.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamStringRequest extends StringRequest {

    final ApiClient client;
    final Object params;

    ParamStringRequest(ApiClient client, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Object postParams) {
        super(method, url, listener, errorListener);

        this.client = client;
        this.params = postParams;
    }
    @Override
    protected Map<String, String> getParams() {

        return (Map<String, String>) params;

    }



}
