/*
 * Exercises the class features of the app through Robolectric, for both teacher ("04") and student
 * ("01") accounts: the outcomes tab, creating and editing a class, membership roles, joining by
 * number, result ranks and member paging. Each test seeds accounts, classes, members and answers
 * on the shared in-process backend. It then drives real screens through AppHost and checks what
 * they show, which screens they start, and what the backend holds afterwards. The static helpers
 * poll with host.runUntil, because network replies and screen starts arrive asynchronously.
 * Started intents are drained in order, so each open or started call consumes every intent queued
 * before its match.
 */
package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv189.backend.BackendServer;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.activity.BookFollowReadActivity;
import com.tv189.pearson.activity.BookPracticeActivity;
import com.tv189.pearson.activity.BookPracticeDetailActivity;
import com.tv189.pearson.activity.ClassPhotoActivity;
import com.tv189.pearson.activity.GroupCreateActivity;
import com.tv189.pearson.activity.GroupCreateGradeActivity;
import com.tv189.pearson.activity.GroupDetailActivity;
import com.tv189.pearson.activity.GroupJoinActivity;
import com.tv189.pearson.activity.GroupListActivity;
import com.tv189.pearson.activity.GroupMemberActivity;
import com.tv189.pearson.activity.GroupPracticeUserActivity;
import com.tv189.pearson.activity.GroupQueryActivity;
import com.tv189.pearson.activity.MainActivity;
import com.tv189.pearson.activity.PracticeAccuracyActivity;
import com.tv189.pearson.activity.UpdateClassInfoActivity;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.fragment.MyBookFragment;
import com.tv189.pearson.fragment.NoDataFragment;
import com.tv189.pearson.fragment.SelectClassFragment;
import com.tv189.pearson.fragment.StudentOutcomesFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

/** The class jobs of teachers and students: outcomes tab, create, detail, members, join, results. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    /**
     * Shared backend that each test seeds before or after signing in; assertions read its members
     * and classes back to prove a click reached the server.
     */
    private final BackendServer backend = AppHost.backend();
    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn; later tests compare a reopened MainActivity with it to prove the app returned
     * to the same main screen instead of starting a new one.
     */
    private Activity main;

    /** Starts the app and signs in with a new account of this type ("04" teacher). */
    private void signIn(String phone, String userType) {
        main = signIn(host, phone, userType);
    }

    /** Signs in and returns the main screen; after another account the app restarts it. */
    static Activity signIn(AppHost host, String phone, String userType) {
        host.signIn(phone, userType);
        // When the previous main screen is finishing, the app has started a fresh MainActivity, so
        // that one is taken from the started-intent queue and launched.
        return host.main.isFinishing() ? open(host, MainActivity.class) : host.main;
    }

    /** The fragment of this type that the activity shows now. */
    static <T extends Fragment> T shown(AppHost host, Activity activity, Class<T> type) {
        // A one-slot array lets the polled lambda hand its result out, since a lambda cannot
        // assign a local variable.
        Object[] found = new Object[1];
        host.runUntil(() -> {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Requiring added, not hidden and with a view skips panes that stay in the
                // fragment manager after a tab switch, so only the pane now on screen matches.
                if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        // Fails here, naming the expected type, if polling ends without a match; this is clearer
        // than a later null pointer in the caller.
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /** Opens the outcomes tab and returns the pane the app chose. */
    private <T extends Fragment> T outcomes(Class<T> pane) {
        // Every tap on the tab makes the app pick a pane again (class list, album, no-class or
        // no-data), so the caller names the pane it expects.
        main.findViewById(R.id.rl_home_outcomes).performClick();
        return shown(host, main, pane);
    }

    /** Starts the next screen of this type that the app asked for, passing over others (the profile prompts). */
    static Activity open(AppHost host, Class<? extends Activity> type) {
        // The intent is found first and then started by the host, so the helper works for any
        // screen the app starts with startActivity.
        return host.start(started(host, type));
    }

    /** The next started intent for this screen, without starting it. */
    static Intent started(AppHost host, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        host.runUntil(() -> {
            Intent next;
            // Each intent taken from the queue is dropped unless it matches, so screens started
            // earlier, such as the profile prompts, are skipped and cannot be found by later
            // calls.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Implicit intents carry no component and are passed over without throwing.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("not started: " + type.getSimpleName(), found[0]);
        return found[0];
    }

    /**
     * Depth-first search for a visible view whose whole text equals the given text; a non-visible
     * view ends the search of its whole subtree, so hidden rows and menus never match, and the
     * first match in child order wins.
     */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text, once the list has it. */
    static View row(AppHost host, ViewGroup list, String text) {
        View[] found = new View[1];
        host.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The list's direct child is returned rather than the matching text view, so
                // callers can look up row buttons such as trash or exchange inside it.
                if (withText(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Null if the text never appears; callers that click the result then fail with a null
        // pointer rather than an assertion message.
        return found[0];
    }

    /** Scrolls on past the end of the list, as a fling does, until the list comes to rest. */
    static void scrollPastEnd(AppHost host, RecyclerView list) {
        // 2000 pixels is far past the visible rows; running the host for 3000 lets the smooth
        // scroll settle and any load-more triggered at the end be sent.
        list.smoothScrollBy(0, 2000);
        host.run(3000);
    }

    /**
     * Pull to refresh: the spinner shows and, once it has come down, the layout calls its
     * refresh listener (called here directly, as Robolectric runs no view animation).
     */
    static void pullDown(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // Setting refreshing from code only shows the spinner and does not call the listener, so
        // the listener is invoked below by hand.
        refresh.setRefreshing(true);
        // Reads the private listener field of the support library class; this depends on that
        // field keeping the name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private boolean toastShown(String text) {
        // Polls until the most recent toast has exactly this text; an older toast with the same
        // text also satisfies it.
        return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Assumes the latest dialog is the app's CustomDialog; any other dialog type fails with a
     * ClassCastException.
     */
    private static void confirmDialog() {
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
    }

    /** Teacher: outcomes tab -> class row -> album -> detail. */
    private Activity openDetail(String className) {
        // The class list is the teacher's pane; a student with a class gets the album directly, as
        // in the quit test.
        SelectClassFragment classes = outcomes(SelectClassFragment.class);
        row(host, classes.getView().findViewById(R.id.rc_class_list), className).performClick();
        Activity album = open(host, ClassPhotoActivity.class);
        ClassPhotoFragment photos = shown(host, album, ClassPhotoFragment.class);
        photos.getView().findViewById(R.id.iv_title_right_img).performClick();
        Activity detail = open(host, GroupDetailActivity.class);
        // the rows are filled once the class's details have come
        TextView members = detail.findViewById(R.id.tv_group_detail_group_member);
        assertTrue(host.runUntil(() -> members.getText().length() > 0));
        // The class name is checked after the member count is filled, so it comes from the loaded
        // details and not from a placeholder.
        assertTrue(AppHost.visibleTexts(detail).contains(className));
        return detail;
    }

    @Test
    public void teacherSeesRunningClassesAndShowsStoppedOnesOnDemand() throws Exception {
        // Classes are added after sign-in; the list loads them only when the outcomes tab is
        // opened.
        signIn("13700000001", "04");
        // The last argument sets the class state: per the assertions below, "01" classes are
        // listed at once and "02" ones only after the stopped classes are asked for.
        backend.addCrowd("13700000001", "三年级一班", "01");
        backend.addCrowd("13700000001", "三年级二班", "02");

        SelectClassFragment classes = outcomes(SelectClassFragment.class);
        RecyclerView list = classes.getView().findViewById(R.id.rc_class_list);
        assertNotNull(row(host, list, "三年级一班"));
        // Checked right away, without polling, once the first class is present, so the stopped
        // class must be absent from the same load.
        assertNull(withText(list, "三年级二班"));
        // The row carrying this string toggles the stopped classes into the list.
        row(host, list, context.getString(R.string.display_has_been_discontinued)).performClick();
        assertNotNull(row(host, list, "三年级二班"));

        // a class made meanwhile shows after pulling the list down
        backend.addCrowd("13700000001", "三年级三班", "01");
        pullDown(classes.getView().findViewById(R.id.srfresh_select_class_list));
        assertNotNull(row(host, list, "三年级三班"));

        classes.getView().findViewById(R.id.iv_title_right_img).performClick();
        // The title's right icon opens the create menu used by the creation test.
        assertEquals(View.VISIBLE, classes.getView().findViewById(R.id.group_menu_layout).getVisibility());
        // opened on the outcomes pane, the main screen still answers the books tab
        main.finish();
        // Extra index 1 starts the main screen on the outcomes pane instead of the default tab.
        Activity reopened = host.start(new Intent(context, MainActivity.class).putExtra("index", 1));
        SelectClassFragment pane = shown(host, reopened, SelectClassFragment.class);
        reopened.findViewById(R.id.rl_bt_book).performClick();
        shown(host, reopened, MyBookFragment.class);
        // Switching tabs hides the outcomes pane rather than removing it, which is why shown
        // checks isHidden.
        assertTrue(host.runUntil(pane::isHidden));
    }

    @Test
    public void studentWithoutClassGetsAddButtonAndOnNetworkErrorNoData() throws IOException {
        signIn("13700000002", "01");
        StudentOutcomesFragment none = outcomes(StudentOutcomesFragment.class);
        none.getView().findViewById(R.id.bt_fragment_student_no_crowd_add).performClick();
        assertEquals("mode_add", open(host, GroupQueryActivity.class).getIntent().getStringExtra("mode"));

        // Leaving for another tab first makes the next outcomes tap load again under the broken
        // network.
        main.findViewById(R.id.rl_home_mine).performClick();
        String port = System.getProperty("http.proxyPort");
        // Port 0 picks a free port and try-with-resources closes the socket at once, so the proxy
        // port points at a port with nothing listening and each request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            outcomes(NoDataFragment.class);
        } finally {
            // Restored in finally so later tests reach the backend even if this assertion fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void teacherCreatesClassFromGradeAndName() {
        signIn("13700000003", "04");
        SelectClassFragment classes = outcomes(SelectClassFragment.class);
        classes.getView().findViewById(R.id.iv_title_right_img).performClick();
        // This menu entry only exists in the menu opened by the title icon on the line above.
        classes.getView().findViewById(R.id.ll_create_learn_group).performClick();

        Activity grades = open(host, GroupCreateGradeActivity.class);
        // The chosen grade is carried into the naming screen that opens next.
        row(host, grades.findViewById(R.id.rc_activity_grade_select_list), "三年级").performClick();
        Activity create = open(host, GroupCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_activity_create_group_name)).setText("三年级五班");
        create.findViewById(R.id.bt_activity_create_group_complete).performClick();

        // Polls because the create request is asynchronous; crowdNo stays null until the backend
        // stores the class.
        assertTrue(host.runUntil(() -> backend.crowdNo("三年级五班") != null));
        // Role "1" is the creator's, as opposed to "2" for a promoted manager and "3" for a plain
        // member in the tests below.
        assertEquals("1", backend.members(backend.crowdNo("三年级五班")).get("13700000003"));
        // After creation the app returns to the existing main screen, which then lists the new
        // class.
        assertEquals(main, open(host, MainActivity.class));
        SelectClassFragment pane = shown(host, main, SelectClassFragment.class);
        assertNotNull(row(host, pane.getView().findViewById(R.id.rc_class_list), "三年级五班"));
    }

    @Test
    public void creatorEditsGradeAndNameAndStopsAndRestartsTheClass() {
        signIn("13700000004", "04");
        String no = backend.addCrowd("13700000004", "四年级一班", "01");
        Activity detail = openDetail("四年级一班");
        // The detail screen shows the class number the backend gave out.
        assertTrue(AppHost.visibleTexts(detail).contains(no));

        detail.findViewById(R.id.ll_group_detail_group_grade).performClick();
        Activity grades = open(host, GroupCreateGradeActivity.class);
        row(host, grades.findViewById(R.id.rc_activity_grade_select_list), "四年级").performClick();
        assertTrue(host.runUntil(grades::isFinishing));
        // Robolectric does not deliver activity results by itself, so the finished grade screen's
        // result code and data are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(grades.getIntent(), shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(detail).contains("四年级")));

        detail.findViewById(R.id.ll_group_detail_group_class).performClick();
        Activity rename = open(host, GroupCreateActivity.class);
        ((EditText) rename.findViewById(R.id.et_activity_create_group_name)).setText("四年级二班");
        rename.findViewById(R.id.bt_activity_create_group_complete).performClick();
        assertTrue(host.runUntil(rename::isFinishing));
        // As with the grade, the rename result reaches the detail screen only through this manual
        // delivery.
        shadowOf(detail).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(detail).contains("四年级二班")));

        detail.findViewById(R.id.bt_group_detail_group_disable).performClick();
        // Stopping a class asks for confirmation first; the toast comes only after the confirm
        // button is pressed.
        confirmDialog();
        assertTrue(toastShown(context.getString(R.string.disable_crowd)));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        TextView button = detail.findViewById(R.id.bt_group_detail_group_disable);
        // Once stopped, the same button offers a restart, and pressing it again re-enables the
        // class without another confirmation in this flow.
        assertTrue(host.runUntil(() -> context.getString(R.string.restart_crowd).equals(button.getText().toString())));
        button.performClick();
        assertTrue(toastShown(context.getString(R.string.crowd_is_enabled)));
    }

    @Test
    public void memberQuitsTheClassFromItsDetail() {
        // The creator's account exists only on the backend; the test signs in as the student.
        backend.addAccount("13700000005", "secret1", "04");
        String no = backend.addCrowd("13700000005", "五年级一班", "01");
        signIn("13700000006", "01");
        // Added after sign-in but before the tab is opened, so the first load already sees the
        // membership.
        backend.addMember(no, "13700000006", "3");

        // A student who belongs to a class gets the album pane instead of the no-class pane.
        ClassPhotoFragment album = outcomes(ClassPhotoFragment.class);
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("五年级一班")));
        album.getView().findViewById(R.id.iv_title_right_img).performClick();
        Activity detail = open(host, GroupDetailActivity.class);
        TextView button = detail.findViewById(R.id.bt_group_detail_group_disable);
        // For anyone other than the creator, the stop button is labelled as leaving the class.
        assertEquals(context.getString(R.string.exit_group), button.getText().toString());
        button.performClick();
        confirmDialog();

        // Leaving is checked on the backend; the app then returns to main and, with no class left,
        // shows the no-class pane.
        assertTrue(host.runUntil(() -> !backend.members(no).containsKey("13700000006")));
        assertEquals(main, open(host, MainActivity.class));
        shown(host, main, StudentOutcomesFragment.class);
    }

    @Test
    public void creatorMakesManagerRemovesMemberAndCopiesTheNumber() {
        signIn("13700000007", "04");
        String no = backend.addCrowd("13700000007", "六年级一班", "01");
        backend.addAccount("13700000008", "secret1", "04");
        backend.addAccount("13700000009", "secret1", "01");
        backend.addMember(no, "13700000008", "3");
        backend.addMember(no, "13700000009", "3");
        Activity detail = openDetail("六年级一班");
        detail.findViewById(R.id.ll_group_detail_group_member).performClick();
        Activity members = open(host, GroupMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.lv_group_member_list);

        // The count 3 is the creator plus the two members added above.
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(members).contains(context.getString(R.string.group_of_member_nunb) + "(3)")));
        // The exchange button promotes a plain member "3" to manager "2".
        row(host, list, "13700000008").findViewById(R.id.exchange).performClick();
        assertTrue(host.runUntil(() -> "2".equals(backend.members(no).get("13700000008"))));
        assertTrue(toastShown("修改成功"));
        // Removal needs the dialog confirmation before the backend drops the member.
        row(host, list, "13700000009").findViewById(R.id.trash).performClick();
        confirmDialog();
        assertTrue(host.runUntil(() -> !backend.members(no).containsKey("13700000009")));
        assertTrue(toastShown("移除成功"));

        members.findViewById(R.id.bt_group_member_list_layout_invite_add).performClick();
        // The copy entry puts the class number on the system clipboard, checked on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_invite_layout_cope).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(no, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // no QQ app here: the share reports its failure
        members.findViewById(R.id.bt_group_member_list_layout_invite_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_invite_layout_qq).performClick();
        assertTrue(toastShown("分享失败"));
    }

    @Test
    public void memberActionsFollowTheViewersRole() {
        backend.addAccount("13700000010", "secret1", "04");
        String no = backend.addCrowd("13700000010", "六年级二班", "01");
        backend.addAccount("13700000011", "secret1", "01");
        backend.addMember(no, "13700000011", "3");
        signIn("13700000012", "04");
        // The viewer is a manager ("2") of someone else's class, which decides what the screens
        // below allow.
        backend.addMember(no, "13700000012", "2");

        // a manager removes members but changes no roles, and cannot touch the creator
        Activity detail = openDetail("六年级二班");
        assertEquals(context.getString(R.string.exit_group),
                ((TextView) detail.findViewById(R.id.bt_group_detail_group_disable)).getText().toString());
        // The grade arrow is gone, so a manager cannot change the grade.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_group_detail_group_grade).getVisibility());
        detail.findViewById(R.id.ll_group_detail_group_member).performClick();
        Activity members = open(host, GroupMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.lv_group_member_list);
        View member = row(host, list, "13700000011");
        View creator = row(host, list, "13700000010");
        assertEquals(View.VISIBLE, member.findViewById(R.id.trash).getVisibility());
        // Only the creator may change roles, so a manager sees no exchange button even on a plain
        // member.
        assertEquals(View.GONE, member.findViewById(R.id.exchange).getVisibility());
        assertEquals(View.GONE, creator.findViewById(R.id.trash).getVisibility());
        assertEquals(View.GONE, creator.findViewById(R.id.exchange).getVisibility());
    }

    @Test
    public void studentJoinsClassByNumber() {
        backend.addAccount("13700000013", "secret1", "04");
        String no = backend.addCrowd("13700000013", "一年级一班", "01");
        signIn("13700000014", "01");
        StudentOutcomesFragment none = outcomes(StudentOutcomesFragment.class);
        none.getView().findViewById(R.id.bt_fragment_student_no_crowd_add).performClick();
        Activity query = open(host, GroupQueryActivity.class);
        ((EditText) query.findViewById(R.id.et_activity_add_group_numb)).setText(no);
        query.findViewById(R.id.bt_activity_add_group_confirm).performClick();

        // A valid number leads to a join screen that shows the class before anything is joined.
        Activity join = open(host, GroupJoinActivity.class);
        assertTrue(AppHost.visibleTexts(join).contains("一年级一班"));
        // The join screen reuses the detail layout's button id for its join action.
        join.findViewById(R.id.bt_group_detail_group_disable).performClick();
        // Joining as a student gives the plain member role "3".
        assertTrue(host.runUntil(() -> "3".equals(backend.members(no).get("13700000014"))));
        assertEquals(main, open(host, MainActivity.class));
        // With a class now, the outcomes pane switches to the album.
        shown(host, main, ClassPhotoFragment.class);
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("一年级一班")));
    }

    @Test
    public void anUnknownClassNumberIsRefused() {
        signIn("13700000015", "01");
        outcomes(StudentOutcomesFragment.class).getView().findViewById(R.id.bt_fragment_student_no_crowd_add).performClick();
        Activity query = open(host, GroupQueryActivity.class);
        ((EditText) query.findViewById(R.id.et_activity_add_group_numb)).setText("999999");
        query.findViewById(R.id.bt_activity_add_group_confirm).performClick();

        assertTrue(toastShown("未找到相关班级，请确认班级号输入正确"));
        // The same message appears both as a toast and in the reminder line under the input.
        assertEquals("未找到相关班级，请确认班级号输入正确",
                ((TextView) query.findViewById(R.id.tv_activity_add_group_reminder)).getText().toString());
        Intent next;
        // Draining every started intent proves that no join screen was started for the unknown
        // number.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(GroupJoinActivity.class.getName()));
        }
    }

    @Test
    public void teacherSeesUnitResultsAndTopicRatesOfTheClass() {
        signIn("13700000016", "04");
        String no = backend.addCrowd("13700000016", "二年级一班", "01");
        backend.addAccount("13700000017", "secret1", "01");
        backend.addAccount("13700000018", "secret1", "01");
        backend.addMember(no, "13700000017", "3");
        backend.addMember(no, "13700000018", "3");
        // Arguments as later read back: student, book "7", unit "3", type "02", group 11, group
        // name, topic "Part A", page, score; this student scores 100 on page 1 and 0 on page 2.
        backend.recordAnswer("13700000017", "7", "3", "02", 11, "Look and choose", "Part A", 1, 100);
        backend.recordAnswer("13700000017", "7", "3", "02", 11, "Look and choose", "Part A", 2, 0);
        // Gson parses this loosely written JSON with unquoted keys and single quotes; the unit
        // bean is passed on as the readBookbeans extra.
        ReadBookBeans unit = new Gson().fromJson("{unitId:'3',unitName:'Unit 3',practiceList:[{gtopic:'Part A'}]}", ReadBookBeans.class);

        // the practice page's title icon opens the teacher's class picker with the unit
        Intent picker = new Intent(context, GroupListActivity.class);
        // isGroup "2" marks the teacher's view; it comes back on the intent of the practice screen
        // started below.
        picker.putExtra("mode", "into_practice").putExtra("bookid", "7").putExtra("unitid", "3")
                .putExtra("bookName", "Book 7").putExtra("unitName", "Unit 3").putExtra("isGroup", "2")
                .putExtra("readBookbeans", unit);
        Activity classes = host.start(picker);
        // one of the two students has submitted the unit
        assertNotNull(row(host, classes.findViewById(R.id.rc_class_list), "50.0%"));
        row(host, classes.findViewById(R.id.rc_class_list), "二年级一班").performClick();
        Activity rank = open(host, GroupPracticeUserActivity.class);
        RecyclerView list = rank.findViewById(R.id.rc_class_list);
        // The expected 50 matches the mean of student 17's two scores, 100 and 0.
        assertNotNull(row(host, list, "50"));
        row(host, list, "13700000018").performClick();
        // Student 18 has no answers, so the row opens nothing and only a toast explains why.
        assertTrue(toastShown("未提交作业的学生无法查看答题情况"));
        row(host, list, "13700000017").performClick();
        // Only checked as started, not opened, so the practice screen itself does not run in this
        // test.
        Intent practice = started(host, BookPracticeActivity.class);
        assertEquals("2", practice.getStringExtra("isGroup"));
        assertEquals("13700000017", practice.getStringExtra("stuName"));

        // The title's right text leads from the rank to per-topic accuracy.
        rank.findViewById(R.id.tv_title_right).performClick();
        Activity accuracy = open(host, PracticeAccuracyActivity.class);
        View topic = row(host, accuracy.findViewById(R.id.rc_class_list), "Part A");
        GridView cells = topic.findViewById(R.id.fixed_gridView);
        // Each page of the topic gets its own cell: page 1 at 100% and page 2 at 0%, from the
        // single student who answered.
        assertNotNull(row(host, cells, "100%"));
        assertNotNull(row(host, cells, "0%"));
        // Clicking the cell at position 1, the second page, opens the review with pageIndex "2"
        // and the group 11 recorded above.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Intent review = started(host, BookPracticeDetailActivity.class);
        assertEquals("11", review.getStringExtra("groupId"));
        assertEquals("2", review.getStringExtra("pageIndex"));
        assertEquals("Part A", review.getStringExtra("gtopic"));
    }

    @Test
    public void studentSeesTheFollowReadRankOfTheFirstClass() {
        backend.addAccount("13700000019", "secret1", "04");
        String no = backend.addCrowd("13700000019", "二年级二班", "01");
        backend.addAccount("13700000020", "secret1", "01");
        backend.addMember(no, "13700000020", "3");
        signIn("13700000021", "01");
        backend.addMember(no, "13700000021", "3");
        // Type "01" records follow-read answers; the two classmates score 90 and 70 on the same
        // page.
        backend.recordAnswer("13700000020", "7", "3", "01", 21, "Listen and read", "Part B", 1, 90);
        backend.recordAnswer("13700000021", "7", "3", "01", 21, "Listen and read", "Part B", 1, 70);

        // a student's follow-read page opens the results of the class directly
        Intent results = new Intent(context, GroupPracticeUserActivity.class);
        results.putExtra("mode", "into_read").putExtra("bookid", "7").putExtra("unitid", "3")
                .putExtra("bookName", "Book 7").putExtra("isGroup", "1");
        Activity rank = host.start(results);
        // A student's rank screen warns, by toast, that its data is refreshed once a day.
        assertTrue(toastShown("该数据每日凌晨更新"));
        RecyclerView list = rank.findViewById(R.id.rc_class_list);
        assertNotNull(row(host, list, "70"));
        // The first row holds 90, so the higher score ranks above the viewer's 70.
        assertNotNull(withText(list.getChildAt(0), "90"));
        assertTrue(AppHost.visibleTexts(rank).contains("二年级二班"));
        // A student may open a classmate's follow-read as well as their own.
        row(host, list, "13700000020").performClick();
        Intent followRead = started(host, BookFollowReadActivity.class);
        assertEquals("1", followRead.getStringExtra("isGroup"));
        assertEquals("13700000020", followRead.getStringExtra("stuName"));
    }

    @Test
    public void membersComeTwentyAPageAndMoreOnDraggingTheEnd() {
        signIn("13700000022", "04");
        String no = backend.addCrowd("13700000022", "六年级三班", "01");
        // 21 students with numbers 13610000010 to 13610000030, plus the creator, make 22 members:
        // one full page of 20 and a second page of 2.
        for (int i = 0; i < 21; i++) {
            backend.addAccount("136100000" + (10 + i), "secret1", "01");
            backend.addMember(no, "136100000" + (10 + i), "3");
        }
        Activity detail = openDetail("六年级三班");
        detail.findViewById(R.id.ll_group_detail_group_member).performClick();
        Activity members = open(host, GroupMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.lv_group_member_list);
        // The first request returns a page of 20 while the header already shows the full count of
        // 22.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 20));
        assertTrue(AppHost.visibleTexts(members).contains(context.getString(R.string.group_of_member_nunb) + "(22)"));

        scrollPastEnd(host, list);
        // The extra run gives the next-page request time to be sent and answered before polling.
        host.run(2100);
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 22));
        scrollPastEnd(host, list);
        // A drag past the end after the last page loads nothing more and reports that everything
        // is loaded.
        assertTrue(toastShown("数据已全部加载"));
    }

    @Test
    public void aStudentBuyingABookChangesClassThenGoesOnToActivation() {
        backend.addAccount("13700000023", "secret1", "04");
        String first = backend.addCrowd("13700000023", "一年级二班", "01");
        String second = backend.addCrowd("13700000023", "一年级三班", "01");
        signIn("13700000024", "01");
        // The student already belongs to the first class and will move to the second.
        backend.addMember(first, "13700000024", "3");

        // the store sends a student with a class to confirm the class before activating a book
        Intent confirm = new Intent(context, UpdateClassInfoActivity.class);
        // The goods and resource extras travel through the class change and must reach the
        // activation screen unchanged.
        confirm.putExtra("crowdNo", first).putExtra("goodsId", "31").putExtra("goodsName", "Book 31").putExtra("resourceId", "131");
        Activity update = host.start(confirm);
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(update).contains("一年级二班")));
        // The update button leads to the same number lookup a student uses to join.
        update.findViewById(R.id.btn_update).performClick();
        Activity query = open(host, GroupQueryActivity.class);
        ((EditText) query.findViewById(R.id.et_activity_add_group_numb)).setText(second);
        query.findViewById(R.id.bt_activity_add_group_confirm).performClick();
        // Joining from this flow continues to activation instead of returning to the main screen.
        open(host, GroupJoinActivity.class).findViewById(R.id.bt_group_detail_group_disable).performClick();

        Intent activate = started(host, ActivateActivity.class);
        assertEquals("31", activate.getStringExtra("goodsId"));
        assertEquals("131", activate.getStringExtra("resourceId"));
        assertEquals("3", backend.members(second).get("13700000024"));
        // Joining the second class also removes the student from the first, so the student ends up
        // in one class.
        assertTrue(!backend.members(first).containsKey("13700000024"));
    }
}
