/*
 * Checks whether the word game app is installed, and starts a given package with the user JSON,
 * book id and unit id as the extras user, bookId and unitId.
 */
package com.tv189.pearson.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Starts the companion word game app, handing it the signed-in user (JSON), the book and the unit.
 */
public class LewGameLauncher {
    private static final String GAME_PACKAGE = "air.com.tv189.lewGame";

    public static boolean isGameInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only sign of absence used here.
            context.getPackageManager().getPackageInfo(GAME_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchGame(Context context, String packageName, String userJson, String bookId, String unitId) {
        // The launch intent is null for a missing package or one without a launcher activity; then
        // nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.w("LewGameLauncher", packageName + " has no launch activity");
            return false;
        }
        intent.putExtra("user", userJson);
        intent.putExtra("bookId", bookId);
        intent.putExtra("unitId", unitId);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
