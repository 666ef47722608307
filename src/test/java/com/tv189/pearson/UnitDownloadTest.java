package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tv189.backend.BackendServer;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.activity.BookHubActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.service.BackgroudDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The download screen of a bought book, its background service and the update engine behind it. */
@RunWith(RobolectricTestRunner.class)
public class UnitDownloadTest {

    private final BackendServer backend = AppHost.backend();
    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();
    private final File books = new File(Environment.getExternalStorageDirectory(), ".TYSXBOOK");

    /** Signs in and gives the new account a bought book. */
    private void buyBook(String phone, String bookId) {
        host.signIn(phone);
        backend.addBook(bookId, "g" + bookId, "Book " + bookId);
        backend.markBought(phone, bookId);
    }

    /**
     * Puts one unit on the stand-in: its zip holds the unit text file and the package list, and
     * names one package zip with a page in it.
     */
    private void addUnit(String bookId, String unitId, int sort, String version) throws IOException {
        File book = new File(backend.contentDir(), "books/" + bookId);
        String pkg = "books/" + bookId + "/packages/" + unitId + "_" + version + ".zip";
        zip(new File(book, "units/" + unitId + ".zip"),
                unitId + ".txt", "{\"unitId\":\"" + unitId + "\",\"unitName\":\"Unit " + sort + "\",\"utopic\":\"Topic "
                        + sort + "\",\"sort\":" + sort + ",\"version\":\"" + version + "\"}",
                "U_S_" + unitId + "_zip.txt", "1|zip|" + pkg + "|16\n");
        zip(new File(backend.contentDir(), pkg), "read/page1.txt", "page of " + unitId + " v" + version);
    }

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

    /** Opens the download screen as the shelf does, with the system binding its service. */
    private BookDownloadActivity openBook(String bookId) {
        // the device's storage, mounted: 32 GB, 12 GB of it free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 3 << 20, 3 << 20);
        host.serve(BackgroudDownloadService.class, new Intent(context, BackgroudDownloadService.class)
                .putExtra("bookId", bookId).putExtra("bookName", "Book " + bookId));
        return (BookDownloadActivity) host.start(new Intent(context, BookDownloadActivity.class)
                .putExtra("resourceId", bookId).putExtra("bookName", "Book " + bookId));
    }

    /** The row of the unit list that shows this topic, once the list shows it. */
    private View row(Activity screen, String topic) {
        RecyclerView list = screen.findViewById(R.id.book_unit_list_rv);
        View[] found = new View[1];
        host.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.unit_name_tv);
                if (topic.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return false;
        });
        return found[0];
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsUnitIntoStorageAndOpensItInTheHub() throws IOException {
        buyBook("13800008001", "801");
        addUnit("801", "80101", 1, "1");
        BookDownloadActivity screen = openBook("801");

        View row = row(screen, "Topic 1");
        row.findViewById(R.id.download_status_cp).performClick();
        File unit = new File(books, "801/80101");
        assertTrue(host.runUntil(() -> new File(unit, "config.txt").exists()));
        assertTrue(read(new File(unit, "config.txt")).contains("book_finish"));
        assertTrue(new File(unit, "80101.txt").isFile());
        assertTrue(new File(unit, "unitinfo.txt").isFile());
        assertEquals("1", read(new File(unit, "package_updated.config")));
        assertEquals("page of 80101 v1", read(new File(books, "resource/801/80101/read/page1.txt")));

        host.runUntil(() -> row(screen, "Topic 1").findViewById(R.id.download_status_cp).getVisibility() != View.VISIBLE);
        row(screen, "Topic 1").findViewById(R.id.unit_name_tv).performClick();
        Intent hub = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookHubActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("80101", hub.getStringExtra("unitid"));
        assertEquals("801", hub.getStringExtra("bookid"));
    }
}
