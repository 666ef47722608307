/*
 * These tests drive the books tab through AppHost against the BackendServer. onSale puts three
 * books on sale before each test, pairing resource ids 101 to 103 with goods ids 201 to 203. Each
 * test then signs a phone number in, has the backend mark purchases with an end day from
 * day(offset), and calls startWithShelf to write the local shelf list and restart the app. Rows
 * are found by their name text and clicked, and the screens the app asks for are checked with
 * host.asked and opened with host.start. Outcomes are read from the UserPrefs shelf list, from
 * files on disk, and from dialogs, toasts and broadcasts.
 */
package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tv189.backend.BackendServer;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.activity.BookDeleteActivity;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.activity.GroupQueryActivity;
import com.tv189.pearson.activity.HasBuyBookActivity;
import com.tv189.pearson.activity.UpdateClassInfoActivity;
import com.tv189.pearson.beans.DownLoadBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.update.download.ZipPackage;
import com.tv189.pearson.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The books tab (shelf and store) and the screens it opens: bought books, activation, deleting
 * from the shelf, confirming the class. Each test signs in, is given its purchases by the
 * stand-in, and starts the app again signed in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShelfTest {

    /**
     * JUnit builds a new test instance for each test method, so host, context and main start fresh
     * in every test.
     */
    private final BackendServer backend = AppHost.backend();
    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by startWithShelf; shelfBook, storeBook and most assertions read it, so each test
     * must call startWithShelf before using them.
     */
    private Activity main;

    /**
     * Runs before every test; the resource-to-goods pairing is relied on later, for example a
     * store click on book 102 must carry goodsId "202".
     */
    @Before
    public void onSale() {
        backend.addBook("101", "201", "英语一年级上");
        backend.addBook("102", "202", "英语一年级下");
        backend.addBook("103", "203", "英语二年级上");
    }

    /** Today moved by this many days, as the server writes a validity period's day. */
    private static String day(int offset) {
        // Calendar.add rolls over month and year ends, so offset -1 on the first of a month gives
        // the last day of the month before; the format uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private String userId() {
        // Reads the user that host.signIn stored, so it is only meaningful after a sign-in.
        return UserPrefs.getInstance(context).loadUser().getUserId();
    }

    private String shelfList() {
        // The shelf is kept as comma-joined resource ids under the user id as key, such as
        // "101,103"; an empty string means an empty shelf or nothing stored.
        return UserPrefs.getInstance(context).getString(userId(), "");
    }

    /** Starts the app again, signed in, with this local shelf list; returns the main screen. */
    private Activity startWithShelf(String ids) {
        // Written before the restart so that the restarted app reads this shelf rather than
        // whatever the sign-in left.
        UserPrefs.getInstance(context).saveString(userId(), ids);
        // the screens the sign-in asked for are left behind, as the app is started again
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        host.startApp();
        main = host.main;
        // the main screen comes to the front signed in, as after the sign-in screen
        host.resume(main);
        // lets the lists' answers arrive, so that a row is not bound again under a finger
        host.settle(500);
        return main;
    }



    private View shelfBook(String name) {
        // Returns the cover view of the shelf row whose name view shows this name; storeBook does
        // the same for the store list.
        return host.row(main, R.id.bookrack_list_bookame, name, R.id.bookrack_list_bookicon);
    }

    private View storeBook(String name) {
        return host.row(main, R.id.bookstore_list_goodname, name, R.id.bookstore_list_goodicon);
    }

    /** The shown view under root whose text is this one, or null. */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by containment and ignoring case, so the loop keeps only a
        // shown view whose whole text equals the argument; the cast assumes every match is a
        // TextView.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }



    /** Holds a finger on the view past the long-press time, then lifts it. */
    private void longPress(View view) {
        // Both events share one down time so they form a single gesture; running the looper past
        // the long-press timeout lets the view fire its long press before the up arrives, and the
        // point (5,5) lies inside the view.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.run(ViewConfiguration.getLongPressTimeout() + 100);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static int centre(View view) {
        // Draws the view into an offscreen bitmap of its own size and reads its middle pixel; a
        // 100 by 120 view is read at (50,60). The view must already be laid out, as
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A solid cover for the book in the stand-in's content folder. */
    private void cover(String resourceId, int colour) throws Exception {
        // Written where the backend serves content, at books/<resourceId>/cover.png; PNG is
        // lossless, so a solid red cover can be read back as exactly Color.RED.
        File file = new File(backend.contentDir(), "books/" + resourceId + "/cover.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A downloaded book's folders, as the download service leaves them; returns both. */
    private static File[] downloaded(String resourceId) throws Exception {
        // the resource folder is fixed when the app first names it, as on a device
        File[] folders = {new File(DownLoadBean.getDownloadDir(), resourceId), new File(ZipPackage.RESOURCE_DIR + resourceId)};
        // Each folder gets a subfolder "1" holding an empty unit.txt, so a delete must remove a
        // non-empty tree, not just an empty folder.
        for (File folder : folders) {
            new File(folder, "1").mkdirs();
            new FileOutputStream(new File(folder, "1/unit.txt")).close();
        }
        return folders;
    }

    @Test
    public void shelfShowsTheShelvedBoughtBooksWithCoversAndOpensOne() throws Exception {
        // Book 101 is shelved and bought, 102 is bought but not shelved, and 103 is shelved but
        // not bought; only 101 should appear on the shelf.
        cover("101", Color.RED);
        host.signIn("13800000001");
        backend.markBought("13800000001", "101", day(60));
        backend.markBought("13800000001", "102", day(60));
        startWithShelf("101,103");

        View cover = shelfBook("英语一年级上");
        // Polled, because the cover reaches the row asynchronously after the list has bound.
        assertTrue(host.runUntil(() -> centre(cover) == Color.RED));
        assertFalse(main.findViewById(R.id.bookrack_empty_remind1).isShown());
        // bought but not shelved, and shelved but not bought: neither stands on the shelf
        assertNull(AppHost.item(main.getWindow().getDecorView(), R.id.bookrack_list_bookame, "英语一年级下", R.id.bookrack_list_bookicon));
        assertNull(AppHost.item(main.getWindow().getDecorView(), R.id.bookrack_list_bookame, "英语二年级上", R.id.bookrack_list_bookicon));

        // A book with 60 days left opens straight into the download screen, which is sent the
        // resource id and the name.
        cover.performClick();
        Intent download = host.asked(BookDownloadActivity.class);
        assertEquals("101", download.getStringExtra("resourceId"));
        assertEquals("英语一年级上", download.getStringExtra("bookName"));
    }

    @Test
    public void aBookWithThirtyDaysOrFewerLeftWarnsOnceThenOpens() {
        host.signIn("13800000002");
        // Thirty days left is the boundary case the test name says must still warn.
        backend.markBought("13800000002", "101", day(30));
        startWithShelf("101");

        shelfBook("英语一年级上").performClick();
        host.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView())
                .contains("本教材将于" + DateUtils.formatChineseDate(day(30)) + "到期"));
        // Nothing is started while the warning shows; the second click below proves the warning is
        // given only once.
        assertNull(AppHost.nextAsked());
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());

        shelfBook("英语一年级上").performClick();
        host.asked(BookDownloadActivity.class);
    }

    @Test
    public void anExpiredBookGoesToRenewalWhoseDeleteRemovesItsFiles() throws Exception {
        host.signIn("13800000003");
        // An end day of yesterday makes 103 expired; the shelf also lists 101, which the delete
        // must keep.
        backend.markBought("13800000003", "103", day(-1));
        File[] folders = downloaded("103");
        startWithShelf("101,103");

        shelfBook("英语二年级上").performClick();
        Intent renewal = host.asked(ActivateActivity.class);
        Activity activate = host.start(renewal);
        assertTrue(AppHost.visibleTexts(activate).containsAll(Arrays.asList("教材已过期", "教材：英语二年级上",
                "本教材已于" + day(-1) + " 23:59:59到期，请输入新的卡号重新激活")));

        activate.findViewById(R.id.delete).performClick();
        // The delete finishes asynchronously, so the screen closing is polled before the files and
        // the shelf list are checked.
        assertTrue(host.runUntil(activate::isFinishing));
        assertFalse(folders[0].exists() || folders[1].exists());
        // Only 103 is removed from "101,103", leaving "101".
        assertEquals("101", shelfList());
    }

    @Test
    public void theEmptyShelfHintsLeadToTheStoreAndToTheBoughtBooks() {
        host.signIn("13800000004");
        startWithShelf("");

        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("书架还是空的，去教材书库挑选教材吧", "已购买的教材可以在已购教材中找到")));
        // The first hint switches the pager to page 1, the store; the second asks for the
        // bought-books screen.
        main.findViewById(R.id.bookrack_empty_remind1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mybook_viewpager)).getCurrentItem());
        main.findViewById(R.id.bookrack_empty_remind2).performClick();
        host.asked(HasBuyBookActivity.class);
    }

    @Test
    public void theStoreOffersABoughtBookForTheShelfThenOpensIt() {
        host.signIn("13800000005");
        backend.markBought("13800000005", "102", day(60));
        startWithShelf("");

        // Book 102 is bought but not on the shelf, so the store offers to add it rather than
        // opening activation.
        storeBook("英语一年级下").performClick();
        assertTrue(host.runUntil(() -> withText(main.getWindow().getDecorView(), "添加") != null));
        assertTrue(AppHost.visibleTexts(main).contains("您已激活课本，是否立即添加到书架？"));
        withText(main.getWindow().getDecorView(), "添加").performClick();
        // The add writes the shelf list synchronously, so no polling is needed before the second
        // click opens the download screen.
        assertEquals("102", shelfList());

        storeBook("英语一年级下").performClick();
        Intent download = host.asked(BookDownloadActivity.class);
        assertEquals("102", download.getStringExtra("resourceId"));
    }

    @Test
    public void theStoreSendsAStudentWithAClassToConfirmItThenToActivation() {
        backend.addAccount("13700000006", "secret1", "04");
        // The crowd belongs to a teacher account registered with role "04"; the student signed in
        // next is then made a member, so the store sends them to confirm their class first.
        String crowdNo = backend.addCrowd("13700000006", "二班", "01");
        host.signIn("13800000006");
        backend.addMember(crowdNo, "13800000006", "3");
        startWithShelf("");

        storeBook("英语一年级下").performClick();
        Intent confirm = host.asked(UpdateClassInfoActivity.class);
        Activity card = host.start(confirm);
        // Polled because the class card loads its details from the backend after the screen
        // starts.
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(card).containsAll(Arrays.asList(crowdNo, "二班", "三年级", "2"))));

        card.findViewById(R.id.btn_update).performClick();
        Intent join = host.asked(GroupQueryActivity.class);
        assertEquals(crowdNo, join.getStringExtra(GroupQueryActivity.idExtraKey));
        assertEquals("mode_add", join.getStringExtra("mode"));

        card.findViewById(R.id.btn_sure).performClick();
        Intent activation = host.asked(ActivateActivity.class);
        // Confirming the class continues to activation for the clicked book, whose goods id is 202
        // by onSale's pairing.
        assertEquals("202", activation.getStringExtra("goodsId"));
        assertEquals("102", activation.getStringExtra("resourceId"));
    }

    @Test
    public void aStudentWithoutAClassActivatesByCardAndIsRefused() {
        // This student belongs to no class, so the store click goes directly to card activation.
        host.signIn("13800000007");
        startWithShelf("");

        storeBook("英语一年级下").performClick();
        Intent intent = host.asked(ActivateActivity.class);
        Activity activate = host.start(intent);
        assertTrue(AppHost.visibleTexts(activate).containsAll(Arrays.asList("立即激活", "教材：英语一年级下",
                "请输入学习卡的卡号和密码，激活后即可使用本教材")));

        ((EditText) activate.findViewById(R.id.card_number)).setText("1234 5678");
        activate.findViewById(R.id.activate).performClick();
        // An empty password is refused locally with a toast before any request is made.
        assertEquals("请输入卡密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.card_password)).setText("8888");
        activate.findViewById(R.id.activate).performClick();
        // The card number is refused by the backend, so the toast arrives later and is polled; the
        // shelf stays empty and the screen stays open.
        assertTrue(host.runUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", shelfList());
        assertFalse(activate.isFinishing());
    }

    @Test
    public void aTeacherActivatesByCodeAndIsRefused() {
        // The second argument signs in with role "04"; in that case the password field is hidden
        // and only a code is asked for.
        host.signIn("13800000008", "04");
        startWithShelf("");

        storeBook("英语一年级下").performClick();
        Activity activate = host.start(host.asked(ActivateActivity.class));
        assertEquals(View.GONE, activate.findViewById(R.id.card_password).getVisibility());
        assertTrue(AppHost.visibleTexts(activate).contains("请输入激活码，激活后即可使用本教材"));

        activate.findViewById(R.id.activate).performClick();
        // An empty code is refused locally, before any request.
        assertEquals("激活码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.card_number)).setText("ABCD1234");
        activate.findViewById(R.id.activate).performClick();
        assertTrue(host.runUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", shelfList());
    }

    @Test
    public void boughtBooksOfferActivateShelveOrRead() {
        host.signIn("13800000009");
        // Book 101 is shelved, 102 is bought but unshelved and 103 has expired; the three rows
        // should offer read, shelve and activate.
        backend.markBought("13800000009", "101", day(60));
        backend.markBought("13800000009", "102", day(60));
        backend.markBought("13800000009", "103", day(-1));
        startWithShelf("101");
        main.findViewById(R.id.rl_home_mine).performClick();
        host.settle(500);
        main.findViewById(R.id.rl_bought_books).performClick();
        Activity bought = host.follow();
        assertEquals(HasBuyBookActivity.class, bought.getClass());

        // Rows on this screen show the name behind a label, so the full label text is matched.
        Button read = (Button) host.row(bought, R.id.book_list_bookame, "书名：英语一年级上", R.id.book_list_btn);
        Button shelve = (Button) host.row(bought, R.id.book_list_bookame, "书名：英语一年级下", R.id.book_list_btn);
        Button renew = (Button) host.row(bought, R.id.book_list_bookame, "书名：英语二年级上", R.id.book_list_btn);
        assertEquals("阅读", read.getText().toString());
        assertEquals("放入书架", shelve.getText().toString());
        assertEquals("激活", renew.getText().toString());

        shelve.performClick();
        // Shelving appends to the list at once, giving "101,102", while the button's new label
        // comes with a later rebind and is polled.
        assertEquals("101,102", shelfList());
        assertTrue(host.runUntil(() -> "阅读".equals(((TextView) host.row(bought, R.id.book_list_bookame, "书名：英语一年级下", R.id.book_list_btn)).getText().toString())));
        read.performClick();
        host.asked(BookDownloadActivity.class);
        renew.performClick();
        Intent renewal = host.asked(ActivateActivity.class);
        // The renewal intent carries the extra keyed "1" set to "-1", together with goods id 203.
        assertEquals("-1", renewal.getStringExtra("1"));
        assertEquals("203", renewal.getStringExtra("goodsId"));
    }

    @Test
    public void selectedBooksAreDeletedFromTheShelf() throws Exception {
        host.signIn("13800000010");
        backend.markBought("13800000010", "101", day(60));
        backend.markBought("13800000010", "102", day(60));
        File[] folders = downloaded("101");
        startWithShelf("101,102");

        longPress(shelfBook("英语一年级上"));
        // The long press opens only the delete screen; nextAsked being null shows that no download
        // screen was asked for too.
        Intent intent = host.asked(BookDeleteActivity.class);
        assertNull(AppHost.nextAsked());
        Activity delete = host.start(intent);
        View box = host.row(delete, R.id.bookrack_list_bookame, "英语一年级上", R.id.delete_checkbox);
        host.row(delete, R.id.bookrack_list_bookame, "英语一年级下", R.id.delete_checkbox);
        TextView count = delete.findViewById(R.id.have_selete);
        // The long-pressed book starts out selected, so the count is 1; select-all then toggles,
        // first to 2 and then to 0.
        assertEquals("已选择1本", count.getText().toString());
        delete.findViewById(R.id.all_selete).performClick();
        assertTrue(host.runUntil(() -> "已选择2本".equals(count.getText().toString())));
        delete.findViewById(R.id.all_selete).performClick();
        assertTrue(host.runUntil(() -> "已选择0本".equals(count.getText().toString())));
        host.row(delete, R.id.bookrack_list_bookame, "英语一年级上", R.id.delete_checkbox).performClick();
        assertEquals("已选择1本", count.getText().toString());

        delete.findViewById(R.id.delete_book).performClick();
        assertTrue(AppHost.visibleTexts(delete).contains("确定删除选中的1本教材吗？"));
        delete.findViewById(R.id.delete_btn).performClick();
        // The shadow keeps every broadcast sent during the test, so the last one in the list is
        // the delete.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("DELETE_BOOK", broadcast.getAction());
        assertEquals(Arrays.asList("101"), broadcast.getStringArrayListExtra("delete_book_ids"));
        // Time is run forward before polling, so the screen can finish after the broadcast.
        host.run(700);
        assertTrue(host.runUntil(delete::isFinishing));
        assertFalse(folders[0].exists() || folders[1].exists());
        assertEquals("102", shelfList());

        // Resuming the main screen makes it reload the shelf; the deleted book's row must vanish
        // while 102 stays.
        host.resume(main);
        assertTrue(host.runUntil(() -> AppHost.item(main.getWindow().getDecorView(), R.id.bookrack_list_bookame, "英语一年级上", R.id.bookrack_list_bookicon) == null));
        shelfBook("英语一年级下");
    }
}
