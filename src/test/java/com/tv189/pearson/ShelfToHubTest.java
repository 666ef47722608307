package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tv189.backend.BackendServer;
import com.tv189.education.user.activity.UpdateUserInfoActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.activity.BookHubActivity;
import com.tv189.pearson.activity.BookKaraokeActivity;
import com.tv189.pearson.activity.ChooseSchoolActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.service.BackgroudDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One bought book from the shelf to a unit's karaoke list: each screen starts from the intent
 * that the screen before it sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfToHubTest {

    private final BackendServer backend = AppHost.backend();
    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();
    private final File sdcard = AppHost.sdCard();

    private static void zip(File file, String... entries) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }

    /** One unit on the stand-in: its text file names a read group and a song group, whose file it holds. */
    private void addUnit(String bookId, String unitId) throws IOException {
        String pkg = "books/" + bookId + "/packages/" + unitId + "_1.zip";
        String song = "{\"topic\":\"Hello song\",\"ask\":["
                + "{\"pic\":{\"resourcePath\":\"/pic/song.png\"},\"video\":{\"resourcePath\":\"/video/song.mp4\",\"duration\":\"30s\"}},"
                + "{\"pic\":{\"resourcePath\":\"/pic/song.png\"},\"video\":{\"resourcePath\":\"/video/song_bg.mp4\",\"duration\":\"30s\"}}]}";
        zip(new File(backend.contentDir(), "books/" + bookId + "/units/" + unitId + ".zip"),
                unitId + ".txt", "{\"unitId\":\"" + unitId + "\",\"unitName\":\"Unit 1\",\"utopic\":\"Topic 1\",\"sort\":1,"
                        + "\"version\":\"1\",\"readList\":[{\"groupId\":\"g2\"}],\"songList\":[{\"groupId\":\"g1\",\"groupName\":\"Songs\"}]}",
                "group/g1.txt", "{\"groupId\":\"g1\",\"coursewareList\":[{\"coursewareId\":7,\"coursewareName\":\"Hello\","
                        + "\"coursewareContent\":\"" + song.replace("\"", "\\\"") + "\"}]}",
                "U_S_" + unitId + "_zip.txt", "2|zip|" + pkg + "|16\n");
        zip(new File(backend.contentDir(), pkg), "read/page1.txt", "page of " + unitId);
    }

    /** The shown part of the row whose name text is this, under root; null when there is none. */
    private static View item(View root, int nameId, String name, int partId) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(nameId);
                if (text != null && name.equals(text.getText().toString())) {
                    return list.getChildAt(i).findViewById(partId);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), nameId, name, partId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the row and returns its part. */
    private View row(Activity activity, int nameId, String name, int partId) {
        View root = activity.getWindow().getDecorView();
        assertTrue(name, host.runUntil(() -> item(root, nameId, name, partId) != null));
        return item(root, nameId, name, partId);
    }

    /** Waits for the app to ask for a screen past the profile gate's, asserts that it is this one, and returns its intent. */
    private Intent asked(Class<?> screen) {
        Intent[] next = new Intent[1];
        assertTrue(screen.getName(), host.runUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next[0] != null && (next[0].getComponent() == null || Arrays.asList(ChooseSchoolActivity.class.getName(),
                    UpdateUserInfoActivity.class.getName()).contains(next[0].getComponent().getClassName()))) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        }));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void aShelvedBookDownloadsAUnitThatOpensInTheHubAndListsItsSong() throws IOException {
        host.signIn("13800016001");
        backend.addBook("1601", "2601", "Go Shelf");
        backend.markBought("13800016001", "1601");
        addUnit("1601", "160101");
        // the app starts again, signed in, with the book on the user's shelf list
        UserPrefs.getInstance(context).saveString(UserPrefs.getInstance(context).loadUser().getUserId(), "1601");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        host.startApp();
        host.resume(host.main);
        // the user grants storage; the app unpacks its H5 pages
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertTrue(host.runUntil(() -> new File(sdcard, ".lew/read/index.html").length() > 0));
        host.settle(500);

        // 1. the shelf opens the book's download screen
        row(host.main, R.id.bookrack_list_bookame, "Go Shelf", R.id.bookrack_list_bookicon).performClick();
        Intent download = asked(BookDownloadActivity.class);
        assertEquals("1601", download.getStringExtra("resourceId"));
        assertEquals("Go Shelf", download.getStringExtra("bookName"));
        host.serve(BackgroudDownloadService.class, new Intent(context, BackgroudDownloadService.class)
                .putExtra("bookId", "1601").putExtra("bookName", "Go Shelf"));
        Activity screen = host.start(download);

        // 2. the unit downloads through the service
        row(screen, R.id.unit_name_tv, "Topic 1", R.id.download_status_cp).performClick();
        assertTrue(host.runUntil(() -> new File(sdcard, ".TYSXBOOK/1601/160101/config.txt").exists()));
        assertTrue(host.runUntil(() -> row(screen, R.id.unit_name_tv, "Topic 1", R.id.download_status_cp).getVisibility() != View.VISIBLE));

        // 3. the finished unit opens its read page in the hub
        row(screen, R.id.unit_name_tv, "Topic 1", R.id.unit_name_tv).performClick();
        BookHubActivity hub = (BookHubActivity) host.start(asked(BookHubActivity.class));
        assertEquals("file://" + sdcard.getPath() + "/.lew/read/index.html?bookId=1601&unitId=160101&bookName=Go Shelf"
                + "&unitName=Unit 1&groupId=g2&uc=1&debug=0&host=1", shadowOf((WebView) hub.findViewById(R.id.wv_content)).getLastLoadedUrl());
        GridView grid = hub.findViewById(R.id.gview);
        assertTrue(host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        host.settle(300);

        // 4. the karaoke cell lists the unit's song
        grid.performItemClick(null, 3, 3);
        Activity karaoke = host.start(asked(BookKaraokeActivity.class));
        assertEquals(1, ((ListView) karaoke.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(karaoke).contains("Hello song"));
    }
}
