/*
 * Supplies units to the UnitManager by requesting the service's bookId from the server with the
 * stored token and handing the loader callback on to BookResponseListener.
 */
package com.tv189.pearson.service;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.request.api.BookRequest;
import com.tv189.pearson.update.ilip.unit.UnitManager;

class UnitRequestCallback implements UnitManager.UnitFetcher {

    final BackgroudDownloadService service;

    UnitRequestCallback(BackgroudDownloadService service) {
        this.service = service;
    }

    @Override
    public void provide(UnitManager.LoadCallback callback) {
        // onComplete is called before the request is sent, not after the response arrives.
        callback.onComplete();
        BookRequest bookRequest = new BookRequest();
        bookRequest.loadBook(UserPrefs.getInstance(service.getApplicationContext()).getString("token", ""), service.bookId + "",
                new BookResponseListener(this, callback));
    }

}
