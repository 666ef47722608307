/*
 * Keeps one lazily created, process-wide RequestParams holding a name/value list and a Context set
 * through setContext. getInstance() is synchronized and also double-checks inside a class lock, so
 * the first call creates the instance and every later call returns it.
 */
package com.tv189.pearson.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParams
{
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    private Context context;

    private static RequestParams instance;

    public static synchronized RequestParams getInstance()
    {
        if (instance == null)
        {
            synchronized (RequestParams.class)
            {
                if (instance == null)
                {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }

    private RequestParams()
    {
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

}
