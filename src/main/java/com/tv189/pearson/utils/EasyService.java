/*
 * Abstract service that fills name and tag once, during construction, from getName and getTag.
 * This happens before subclass fields are initialized, so overrides must not read them.
 */
package com.tv189.pearson.utils;

import android.app.Service;

public abstract class EasyService extends Service
{
    public final String name = getName();
    public final String tag = getTag();

    protected abstract String getName();

    protected abstract String getTag();
}
