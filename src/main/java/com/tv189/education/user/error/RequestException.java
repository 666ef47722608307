/*
 * Volley error used for request failures, built either empty or from a message and a cause.
 */
package com.tv189.education.user.error;

import com.android.volley.VolleyError;

public class RequestException extends VolleyError {

    public RequestException() {

    }

    public RequestException(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }
}
