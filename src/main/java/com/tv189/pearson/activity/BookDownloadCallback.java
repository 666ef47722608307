/*
 * Mirrors download-state callbacks from the remote side into BookDownloadActivity, keeping its
 * bookItems map and unitItems list current and telling the UI through adapter refreshes and
 * handler codes. init seeds bookItems from downloadManager.getDownloadMap() and toggles menuView.
 * addUnit, updateUnit, removeUnit and saveUnit store the incoming item for some statuses and
 * rebuild unitItems; for other statuses they only post a code or call onPendingStopped. openUnit
 * and syncUnit mostly refresh the adapter. bookItems can be null when a callback arrives: init and
 * updateUnit create it, saveUnit then does nothing, and addUnit and removeUnit use it as it is.
 */
package com.tv189.pearson.activity;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import ch.boye.httpclientandroidlib.util.TextUtils;

import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.aidl.UnitManager;
import com.tv189.pearson.lew.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * AIDL stub that the remote side calls. bookItems holds items keyed by unit id. unitItems is the
 * sorted list of distinct bookItems values whose book id equals activity.resourceId. The
 * handlers change both and post numbered messages to activity.handler.
 */
class BookDownloadCallback extends UnitManager.Stub {
    /**
     * Every callback reads and writes this activity's fields; the callback keeps no state of its
     * own.
     */
    final BookDownloadActivity activity;

    BookDownloadCallback(BookDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        // A reset from the remote side closes the screen rather than clearing the lists.
        activity.finish();
    }

    @Override
    public void addUnit(DownloadItem liteUnitItem, String unitId, int status) {
        Log.e("BookDownloadActivity", "onExcute");
        // Status 2 stores the item, rebuilds unitItems and posts 32; status 8 posts 64; status 16
        // posts 128; any other status posts nothing.
        switch (status) {
            case 2:
                activity.bookItems.put(unitId, liteUnitItem);
                Log.i("BookDownloadActivity", "------onExcute:" + liteUnitItem.toString() + "//n size:" + activity.unitItems.size());
                // The list is rebuilt from scratch on each call, so items replaced in bookItems do
                // not stay in it. The contains check drops values that are equal under
                // DownloadItem.equals, so two unit ids mapped to equal items yield one row.
                activity.unitItems.clear();
                for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
                    if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                        activity.unitItems.add(e.getValue());
                    }
                }
                // Sorting uses DownloadItem's natural order, so row order does not depend on map
                // order.
                Collections.sort(activity.unitItems);
                Log.i("BookDownloadActivity", "------onExcute added//n size:" + activity.unitItems.size());
                activity.handler.sendEmptyMessage(32);
                break;
            case 8:
                activity.handler.sendEmptyMessage(64);
                break;
            case 16:
                activity.handler.sendEmptyMessage(128);
                break;
        }
        // The adapter is refreshed for every status, even one the switch does not match.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void openUnit(String id, int status) {
        Log.w("BookDownloadActivity", "onFinish");
        // Only status 8 posts a code, 128, the same one addUnit posts for status 16.
        switch (status) {
            case 8:
                activity.handler.sendEmptyMessage(128);
                break;
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void init() throws RemoteException {
        Map<String, DownloadItem> map;
        // Merges the entries from downloadManager.getDownloadMap() whose book id matches into bookItems.
        // An existing map is kept and added to.
        map = activity.downloadManager.getDownloadMap();
        // A TreeMap keyed through StringComparator is made only when no map exists yet; a map made
        // earlier by updateUnit stays a HashMap.
        if (activity.bookItems == null) {
            activity.bookItems = new TreeMap<String, DownloadItem>(new StringComparator(this));
        }
        for (Map.Entry<String, DownloadItem> e : map.entrySet()) {
            // Entries with a null or empty book id are skipped before the comparison with
            // resourceId.
            if (!TextUtils.isEmpty(e.getValue().getBookId()) && e.getValue().getBookId().equals(activity.resourceId)) {
                activity.bookItems.put(e.getKey(), e.getValue());
            }
        }
        // With no matching items, the menu is hidden and the method returns before touching
        // unitItems or posting 4.
        if (activity.bookItems.size() == 0) {
            activity.menuView.setVisibility(View.GONE);
            return;
        }
        activity.menuView.setVisibility(View.VISIBLE);
        Log.i("BookDownloadActivity", "------setUnitInfo//n size:" + activity.unitItems.size());
        // Unlike the other handlers, init does not clear unitItems first; it adds to the existing
        // list, and the contains check keeps out duplicates.
        for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
            if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                activity.unitItems.add(e.getValue());
            }
        }
        Collections.sort(activity.unitItems);
        Log.i("BookDownloadActivity", "------setUnitInfo//n size:" + activity.unitItems.size());
        // Code 4 is posted only when at least one item for this book exists.
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void updateUnit(DownloadItem liteUnitItem, String unitId, int status) {
        Log.i("BookDownloadActivity", "onSuccess pos" + unitId + "   type：" + status + " liteUnitItem:" + liteUnitItem);
        // If init has not run yet, bookItems is created here as a HashMap.
        if (activity.bookItems == null) {

            activity.bookItems = new HashMap<String, DownloadItem>();
        }
        // The item is stored for every status, even ones the switch ignores, but only statuses 2
        // and 4 rebuild unitItems.
        activity.bookItems.put(unitId, liteUnitItem);
        switch (status) {
            case 2:
                activity.bookItems.put(unitId, liteUnitItem);
                // When countDownloading returns 0, the menu goes back to the download-all text and
                // downloadingAll is cleared.
                if (activity.countDownloading() == 0) {
                    activity.menuView.setText(activity.getResources().getString(R.string.book_download_all));
                    activity.downloadingAll = false;
                }
                Log.i("BookDownloadActivity", "------onError//n size:" + activity.unitItems.size());
                activity.unitItems.clear();
                for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
                    if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                        activity.unitItems.add(e.getValue());
                    }
                }
                Collections.sort(activity.unitItems);
                Log.i("BookDownloadActivity", "------onError added//n size:" + activity.unitItems.size());
                // Code 16 is posted after the list is rebuilt.
                activity.handler.sendEmptyMessage(16);
                break;
            case 4:
                // Here 16 is posted before the map and list change, the reverse of status 2.
                activity.handler.sendEmptyMessage(16);
                // A null item removes the unit id's entry, so the rebuilt list loses that row; a
                // non-null item replaces the entry.
                if (liteUnitItem == null) {
                    activity.bookItems.remove(unitId);
                } else {
                    activity.bookItems.put(unitId, liteUnitItem);
                }
                activity.unitItems.clear();
                for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
                    if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                        activity.unitItems.add(e.getValue());
                    }
                }
                Collections.sort(activity.unitItems);
                break;
        }
    }

    @Override
    public void removeUnit(DownloadItem liteUnitItem, String unitId, int status) {
        Log.e("BookDownloadActivity", "onError");
        // Statuses 2 and 4 follow different paths. Status 2 calls onPendingStopped, as syncUnit
        // does. Status 4 stores the item and rebuilds the list. Status 8 posts 128, and 256 only
        // logs.
        switch (status) {
            case 2:
                activity.onPendingStopped();
                break;
            case 4:
                activity.bookItems.put(unitId, liteUnitItem);
                Log.i("BookDownloadActivity", "------onError//n size:" + activity.unitItems.size());
                activity.unitItems.clear();
                for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
                    if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                        activity.unitItems.add(e.getValue());
                    }
                }
                Collections.sort(activity.unitItems);
                Log.i("BookDownloadActivity", "------onError added//n size:" + activity.unitItems.size());
                // Code 16 follows the rebuild, as in updateUnit status 2.
                activity.handler.sendEmptyMessage(16);
                break;
            case 8:
                activity.handler.sendEmptyMessage(128);
                break;

            case 256:
                Log.w("BookDownloadActivity", "不下载");
                break;
        }
    }

    @Override
    public void saveUnit(DownloadItem liteUnitItem, String unitId, int status) {
        switch (status) {
            case 2:
                // Only status 2 does anything, and only when both the item and bookItems are
                // non-null; other statuses are dropped silently.
                if (liteUnitItem != null && activity.bookItems != null) {
                    activity.bookItems.put(unitId, liteUnitItem);
                    Log.i("BookDownloadActivity", "------onProgressUpdated" + liteUnitItem.toString() + "\\n size:" + activity.unitItems.size());
                    activity.unitItems.clear();
                    for (Map.Entry<String, DownloadItem> e : activity.bookItems.entrySet()) {
                        if (activity.resourceId.equals(e.getValue().getBookId()) && !activity.unitItems.contains(e.getValue())) {
                            activity.unitItems.add(e.getValue());
                        }
                        Log.d("BookDownloadActivity", "id:" + e.getValue().getUnitId() + "isUpdating:" + e.getValue().isUpdating());

                    }
                    Collections.sort(activity.unitItems);
                    Log.i("BookDownloadActivity", "------onProgressUpdated added\\n size:" + activity.unitItems.size());

                    // The download-all reset runs after the rebuild, matching updateUnit status 2.
                    if (activity.countDownloading() == 0) {
                        activity.menuView.setText(activity.getResources().getString(R.string.book_download_all));
                        activity.downloadingAll = false;
                    }

                    // pos is found with DownloadItem.equals in the rebuilt list, e.g. 1 when the
                    // list is [A, item, C]. It is -1 when no equal item made it into the list. The
                    // message carries it in arg1 under code 8.
                    int pos = activity.unitItems.indexOf(liteUnitItem);
                    Message message = new Message();
                    message.arg1 = pos;
                    message.what = 8;
                    activity.handler.sendMessage(message);
                }
                break;
        }
    }

    @Override
    public void syncUnit(DownloadItem liteUnitItem, String unitId, int status) {
        // syncUnit refreshes the adapter for every status before acting; status 2 also calls
        // onPendingStopped.
        activity.adapter.notifyDataSetChanged();
        switch (status) {
            case 2:
                activity.onPendingStopped();
                break;
        }
    }
}
