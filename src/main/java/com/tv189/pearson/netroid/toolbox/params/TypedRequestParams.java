/*
 * Adds a typed value, set through setValue, to the name and priority of RequestParams.
 */
package com.tv189.pearson.netroid.toolbox.params;

public class TypedRequestParams<T> extends RequestParams{
    private T value;

    public TypedRequestParams() {
        super();
    }

    public void setValue(T value) {
        this.value = value;
    }

}
