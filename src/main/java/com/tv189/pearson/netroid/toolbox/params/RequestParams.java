/*
 * Plain holder for a request name and a priority; the priority stays -1 until setPriority is
 * called.
 */
package com.tv189.pearson.netroid.toolbox.params;

public class RequestParams {
    private String name;
    private int priority = -1;

    public RequestParams() {

    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }
}
