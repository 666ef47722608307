/*
 * Routes a tap on the BookHubActivity grid to a feature screen chosen by item position. Positions
 * 0 and 1 open word cards and video playback. Positions 2 to 5 open follow-read, karaoke, practice
 * or the external game. For those four, when the activity's styleMode is 1 and the user type is
 * not "04", the tap goes to WXPayEntryActivity instead, carrying the position and the book and
 * unit extras. Most branches start their own activity and return; cases 0, 2 and 4 break out and
 * share the extras added at the bottom. The listener reads bookId, unitId, bookName, readBook and
 * user from the activity, so these must be set before any tap.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.pearson.lew.wxapi.WXPayEntryActivity;
import com.tv189.pearson.utils.LewGameLauncher;

class BookHubItemClickListener implements AdapterView.OnItemClickListener {
    final BookHubActivity activity;

    BookHubItemClickListener(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Starts as an empty intent so that cases 2 to 4 can give it a target with setClass; case
        // 0 replaces it outright.
        Intent intent = new Intent();
        switch (position) {
        case 0: {
            intent = new Intent(activity, WordCardActivity.class);
            break;
        }
        case 1: {
            intent = new Intent(activity, VideoPlayerActivity.class);
            // The video branch takes the unit id from readBook rather than activity.unitId. It
            // also adds unitName, which the shared tail below does not.
            intent.putExtra("bookid", activity.bookId);
            intent.putExtra("unitid", activity.readBook.getUnitId());
            intent.putExtra("bookName", activity.bookName);
            intent.putExtra("unitName", activity.readBook.getUnitName());
            activity.startActivity(intent);
            return;
        }
        case 2: {
            // This same gate repeats in cases 2 to 5: styleMode 1 plus any user type other than
            // "04" diverts to WXPayEntryActivity. The tapped position travels with the intent, so
            // one payment screen serves all four items.
            if (activity.styleMode == 1) {
                if (!activity.user.getUserType().equals("04")) {
                    intent.setClass(activity, WXPayEntryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("bookid", activity.bookId);
                    intent.putExtra("unitid", activity.unitId);
                    intent.putExtra("bookName", activity.bookName);
                    intent.putExtra("unitName", activity.readBook.getUnitName());
                    activity.startActivity(intent);
                    return;
                }
            }
            intent.setClass(activity, BookFollowReadActivity.class);
            break;
        }
        case 3: {
            if (activity.styleMode == 1) {
                if (!activity.user.getUserType().equals("04")) {
                    intent.setClass(activity, WXPayEntryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("bookid", activity.bookId);
                    intent.putExtra("unitid", activity.unitId);
                    intent.putExtra("bookName", activity.bookName);
                    intent.putExtra("unitName", activity.readBook.getUnitName());
                    activity.startActivity(intent);
                    return;
                }
            }
            intent.setClass(activity, BookKaraokeActivity.class);
            intent.putExtra("bookid", activity.bookId);
            intent.putExtra("unitid", activity.readBook.getUnitId());
            intent.putExtra("bookName", activity.bookName);
            intent.putExtra("unitName", activity.readBook.getUnitName());
            activity.startActivity(intent);
            return;
        }
        case 4: {
            if (activity.styleMode == 1) {
                if (!activity.user.getUserType().equals("04")) {
                    intent.setClass(activity, WXPayEntryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("bookid", activity.bookId);
                    intent.putExtra("unitid", activity.unitId);
                    intent.putExtra("bookName", activity.bookName);
                    intent.putExtra("unitName", activity.readBook.getUnitName());
                    activity.startActivity(intent);
                    return;
                }
            }
            intent.setClass(activity, BookPracticeActivity.class);
            break;
        }
        case 5: {
            if (activity.styleMode == 1) {
                if (!activity.user.getUserType().equals("04")) {
                    intent.setClass(activity, WXPayEntryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("bookid", activity.bookId);
                    intent.putExtra("unitid", activity.unitId);
                    intent.putExtra("bookName", activity.bookName);
                    intent.putExtra("unitName", activity.readBook.getUnitName());
                    activity.startActivity(intent);
                    return;
                }
            }
            // When the game is not installed, opens a guide page through ACTION_VIEW and stops
            // there.
            if (!LewGameLauncher.isGameInstalled(activity)) {
                Uri uri = Uri.parse("http://guide.example/lewguide/index.php?c=1");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent1);
                return;
            }
            // Serializes the current user bean to JSON with Gson and hands it to the launcher
            // together with the book and unit ids.
            String extra1 = new Gson().toJson(activity.user, UserInfoBeans.UserBean.class);

            LewGameLauncher.launchGame(activity, "air.com.tv189.lewGame", extra1,
                    activity.bookId, activity.unitId);
            return;
        }
        // Any position above 5, or below 0, does nothing.
        default:
            return;
        }
        // Reached only from case 0, case 4 and an undiverted case 2. These screens get bookid,
        // unitid and bookName but no unitName.
        intent.putExtra("bookid", activity.bookId);
        intent.putExtra("unitid", activity.unitId);
        intent.putExtra("bookName", activity.bookName);
        activity.startActivity(intent);
    }
}
