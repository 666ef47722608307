/*
 * Handles the server's answer to the book-unit request sent by UnitRequestCallback. A fresh
 * response goes to handleFailure and a cached one to handleSuccess. Both apply the units through
 * applyBookUnits when the code is "0"; otherwise they show the message and call
 * onUnitsLoaded(null). Only the fresh path also recognises four further codes; these stop every
 * unit task and reset the download callback without calling onUnitsLoaded. A network error is
 * logged and shown, and the loader callback is not called.
 */
package com.tv189.pearson.service;

import android.os.RemoteException;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.BookEntity;
import com.tv189.pearson.update.ilip.unit.UnitHandler;
import com.tv189.pearson.update.ilip.unit.UnitManager;

import java.util.Map;

class BookResponseListener implements ApiClient.CachedCallback<BookEntity> {

    final UnitRequestCallback requestCallback;

    final UnitManager.LoadCallback unit;

    BookResponseListener(UnitRequestCallback requestCallback,
                         UnitManager.LoadCallback unit) {
        this.requestCallback = requestCallback;
        this.unit = unit;
    }

    @Override
    public void onError(VolleyError e) {
        Log.w("BDService", "request book unit err..", e);

        ApiClient.showError(e);
    }

    @Override
    public void onSuccess(BookEntity result) {
        handleFailure(result);
    }

    /**
     * A null result falls through to the last branch and only calls onUnitsLoaded(null).
     */
    public void handleFailure(BookEntity result) {
        if (result != null
                && "0".equals(result.getCode())) {

            requestCallback.service.applyBookUnits(unit, result);
        } else if (result != null
                && ("100007".equals(result.getCode())
                || "1000029".equals(result.getCode())
                || "10021".equals(result.getCode())
                || "10009".equals(result.getCode()))) {

            // These codes stop every unit and reset the download callback
            try {
                // Every handler in unitTasks is stopped before reset is called; if reset throws,
                // the catch only logs it and the toast below is still shown.
                for (Map.Entry<String, UnitHandler> entryUnit : requestCallback.service.unitTasks.entrySet()) {
                    entryUnit.getValue().stop();

                }
                if (requestCallback.service.callbackRef != null
                        && requestCallback.service.callbackRef.get() != null) {
                    requestCallback.service.callbackRef.get().reset();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ToastUtils.showToast(requestCallback.service, result.getMsg());

        } else {
            if (result != null) {
                ToastUtils.showToast(requestCallback.service, result.getMsg());
            }
            unit.onUnitsLoaded(null);
        }
    }

    @Override
    public void onCacheLoaded(BookEntity result) {
        handleSuccess(result);
    }

    public void handleSuccess(BookEntity result) {
        if (result != null && "0".equals(result.getCode())) {

            requestCallback.service.applyBookUnits(unit, result);
        } else {
            if (result != null) {
                ToastUtils.showToast(requestCallback.service, result.getMsg());
            }
            unit.onUnitsLoaded(null);
        }
    }

}
