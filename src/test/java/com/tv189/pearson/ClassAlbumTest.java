/*
 * These tests drive the class album screens against the BackendServer, reusing ClassJobsTest's
 * static helpers to sign in, wait for fragments, find rows by text, open the next activity, scroll
 * and pull to refresh. Photos are small solid PNGs from png(), stored in the backend by crowd
 * number and album title. Outcomes are checked both on screen, through album rows,
 * MultiChooseImageView thumbnails and pager indicators, and in backend.albums. DeviceImages is
 * registered under MediaStore's authority so that the app's gallery lists image files the upload
 * test writes; its static paths list must be filled before the provider is set up.
 */
package com.tv189.pearson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tv189.backend.BackendServer;
import com.tv189.pearson.activity.ClassPhotoActivity;
import com.tv189.pearson.activity.GalleryActivity;
import com.tv189.pearson.activity.ImagePagerActivity;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.fragment.ImagePickerFragment;
import com.tv189.pearson.fragment.SelectClassFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ConfirmDialog;
import com.tv189.pearson.views.CustomDialog;
import com.tv189.pearson.views.MultiChooseImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The class album: view and page photos, upload into a new album, rename, move and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassAlbumTest {

    private final BackendServer backend = AppHost.backend();
    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] png(int color) {
        // A 16 by 16 bitmap of one colour compressed to PNG bytes, small enough to store many
        // photos quickly.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The signed-in teacher opens the album of one of the classes: outcomes tab -> class row. */
    private ClassPhotoFragment teacherOpensAlbum(Activity main, String className) {
        // Teachers reach the album through the class list: the outcomes tab shows
        // SelectClassFragment, and a class row opens ClassPhotoActivity, whose ClassPhotoFragment
        // is returned. A member instead finds ClassPhotoFragment directly on the main screen.
        main.findViewById(R.id.rl_home_outcomes).performClick();
        SelectClassFragment classes = ClassJobsTest.shown(host, main, SelectClassFragment.class);
        ClassJobsTest.row(host, classes.getView().findViewById(R.id.rc_class_list), className).performClick();
        Activity album = ClassJobsTest.open(host, ClassPhotoActivity.class);
        return ClassJobsTest.shown(host, album, ClassPhotoFragment.class);
    }

    private View album(ClassPhotoFragment fragment, String title) {
        // The album row in the event list whose text matches the title; photos() then gets the
        // thumbnail view inside that row.
        return ClassJobsTest.row(host, fragment.getView().findViewById(R.id.rc_event_list_photo), title);
    }

    private static MultiChooseImageView photos(View album) {
        return album.findViewById(R.id.iv_rc_show_img);
    }

    /** Types a name into the album-name dialog that is showing and confirms it. */
    private void nameAlbum(String name) {
        // Polled because the dialog appears after an asynchronous step; the same ConfirmDialog
        // names a new album, a rename and a move target.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.confirm_dialog_et_input)).setText(name);
        dialog.findViewById(R.id.confirm_dialog_btn_confirm).performClick();
    }

    /** The device's images as MediaStore lists them: path and id. */
    public static class DeviceImages extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order, and returns every stored path with
            // ids counting from 1, so paths a, b and c give rows (a,1), (b,2) and (c,3).
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[] {paths.get(i), i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The other operations do nothing: getType and insert return null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static List<View> selectBoxes(View view) {
        List<View> boxes = new ArrayList<>();
        // Depth-first in child order, collecting views with the select-box id; it does not look
        // inside a view that already matched.
        if (view.getId() == R.id.cb_select_tag) {
            boxes.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes.addAll(selectBoxes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return boxes;
    }

    @Test
    public void memberSeesAlbumsLoadsMoreAndPagesThePhotos() throws Exception {
        backend.addAccount("13600000001", "secret1", "04");
        String no = backend.addCrowd("13600000001", "三年级三班", "01");
        // The spring photo is added first and the 16 sports photos after it, so the sports album
        // is newer. As the assertions show, a page holds 15 photos: page one is 15 sports photos,
        // and page two is 1 sports photo plus the spring photo.
        backend.addPhoto(no, "春游", "spring.png", png(Color.GREEN));
        for (int i = 0; i < 16; i++) {
            backend.addPhoto(no, "运动会", "sports" + i + ".png", png(Color.BLUE));
        }
        Activity main = ClassJobsTest.signIn(host, "13600000002", "01");
        // The member is added after signing in with role "01", so the album tab shows the class's
        // albums directly.
        backend.addMember(no, "13600000002", "3");

        main.findViewById(R.id.rl_home_outcomes).performClick();
        ClassPhotoFragment fragment = ClassJobsTest.shown(host, main, ClassPhotoFragment.class);
        View sports = album(fragment, "运动会");
        assertEquals(15, photos(sports).getImageViews().size());
        RecyclerView list = fragment.getView().findViewById(R.id.rc_event_list_photo);
        assertNull(ClassJobsTest.withText(list, "春游"));
        ClassJobsTest.scrollPastEnd(host, list);
        // Lets the second page load before the three rows are polled: two sports rows and the
        // spring row.
        host.run(2100);
        // the second page: the last photo of the sports day and the spring outing
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 3));
        list.scrollToPosition(2);
        assertNotNull(album(fragment, "春游"));
        list.scrollToPosition(0);
        host.run(100);
        // a photo added meanwhile shows after pulling the list down
        backend.addPhoto(no, "元旦", "newyear.png", png(Color.YELLOW));
        ClassJobsTest.pullDown(fragment.getView().findViewById(R.id.sr_class_photo_list_layout_swipe_refresh));
        // After the pull, page one again holds 15 photos: the new album's one plus 14 sports
        // photos.
        host.run(2100);
        assertNotNull(album(fragment, "元旦"));
        // page one now holds the new album and fourteen photos of the sports day
        sports = album(fragment, "运动会");

        // The second thumbnail opens the pager on item 1 among 14 indicators, one for each sports
        // photo then shown.
        photos(sports).getImageViews().get(1).imageView.performClick();
        Activity pager = ClassJobsTest.open(host, ImagePagerActivity.class);
        ViewGroup indicators = pager.findViewById(R.id.image_pager_indicator);
        assertEquals(14, indicators.getChildCount());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_pager)).getCurrentItem());
        assertTrue(indicators.getChildAt(1).isSelected());
        // a long press on a photo offers to save it into the device's camera folder
        ViewPager pages = pager.findViewById(R.id.image_pager);
        // The long press is made on the pager's first child page; the save copies one sports file,
        // keeping its name, into DCIM/Camera.
        pages.getChildAt(0).findViewById(R.id.image).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_pager_save).performClick();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(host.runUntil(() -> camera.list() != null && camera.list().length == 1));
        assertTrue(camera.list()[0].matches("sports\\d+\\.png"));

        pager.findViewById(R.id.image_pager_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> indicators.getChildCount() == 13));
        pager.findViewById(R.id.image_pager_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals(13, shadowOf(pager).getResultIntent().getStringArrayListExtra("image_data").size());
    }

    @Test
    public void teacherUploadsPickedPhotosIntoANewAlbum() throws IOException {
        Activity main = ClassJobsTest.signIn(host, "13600000003", "04");
        // The crowd is added after the teacher signs in; the class list is fetched when the tab
        // opens, so it is still found.
        String no = backend.addCrowd("13600000003", "四年级三班", "01");
        ClassPhotoFragment fragment = teacherOpensAlbum(main, "四年级三班");
        fragment.getView().findViewById(R.id.bt_class_photo_update).performClick();

        Intent pick = shadowOf(fragment.getActivity()).peekNextStartedActivityForResult().intent;
        // Resolving the pick intent through the package manager checks that the manifest maps it
        // to GalleryActivity; the limit asked for is 12 photos.
        ResolveInfo picker = context.getPackageManager().resolveActivity(pick, 0);
        assertEquals(GalleryActivity.class.getName(), picker.activityInfo.name);
        assertEquals(12, pick.getIntExtra("com.tv189.pearson.lew.extra.PHOTO_LIMIT", 0));
        // Paths are added in the order a, b, c before the provider is set up, so the gallery sees
        // all three.
        for (String name : Arrays.asList("a.png", "b.png", "c.png")) {
            File file = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(Color.RED));
            }
            DeviceImages.paths.add(file.getPath());
        }
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);

        // the picker lists the device's images newest first; two are ticked
        Activity gallery = host.start(new Intent(pick).setClassName(context, picker.activityInfo.name));
        ViewGroup grid = gallery.findViewById(R.id.gridGallery);
        // The grid lists the newest first, so box 0 is c (paths.get(2)) and box 1 is b
        // (paths.get(1)); the result keeps the order they were ticked in.
        assertTrue(host.runUntil(() -> selectBoxes(grid).size() == 3));
        selectBoxes(grid).get(0).performClick();
        selectBoxes(grid).get(1).performClick();
        // the count strip previews the ticked images
        gallery.findViewById(R.id.ll_picture_count).performClick();
        ClassJobsTest.shown(host, gallery, ImagePickerFragment.class);
        gallery.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList(DeviceImages.paths.get(2), DeviceImages.paths.get(1)),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("com.tv189.pearson.lew.extra.PHOTO_PATHS"));
        // Hands the gallery's result back to the album screen as the system would, which makes it
        // ask for the new album's name.
        shadowOf(fragment.getActivity()).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        nameAlbum("秋游");
        assertTrue(host.runUntil(() -> backend.albums(no).containsKey("秋游")));
        // Both the backend and the new album row show the two picked photos.
        assertEquals(2, backend.albums(no).get("秋游").size());
        assertEquals(2, photos(album(fragment, "秋游")).getImageViews().size());
    }

    @Test
    public void teacherRenamesAnAlbumMovesAndDeletesPhotos() throws IOException {
        Activity main = ClassJobsTest.signIn(host, "13600000004", "04");
        String no = backend.addCrowd("13600000004", "五年级三班", "01");
        backend.addPhoto(no, "春游", "spring.png", png(Color.GREEN));
        backend.addPhoto(no, "运动会", "run.png", png(Color.BLUE));
        backend.addPhoto(no, "运动会", "jump.png", png(Color.BLUE));
        ClassPhotoFragment fragment = teacherOpensAlbum(main, "五年级三班");

        // Clicking an album title opens the name dialog, which renames the album.
        album(fragment, "春游").findViewById(R.id.tv_rc_show_img_title).performClick();
        nameAlbum("春游记");
        assertTrue(host.runUntil(() -> backend.albums(no).containsKey("春游记")));

        // long press starts the selection; the check box picks a photo
        MultiChooseImageView sports = photos(album(fragment, "运动会"));
        // The long press turns on selection and the check box picks the first sports photo, which
        // is run.png since jump.png is what remains afterwards.
        sports.getImageViews().get(0).imageView.performLongClick();
        sports.getImageViews().get(0).checkBox.performClick();
        fragment.getView().findViewById(R.id.bt_class_photo_grouping).performClick();
        // Moving into the existing album gives it 2 photos: the spring photo and the moved one.
        nameAlbum("春游记");
        assertTrue(host.runUntil(() -> backend.albums(no).get("春游记").size() == 2));
        assertEquals(Arrays.asList("jump.png"), backend.albums(no).get("运动会"));

        MultiChooseImageView left = photos(album(fragment, "运动会"));
        assertTrue(host.runUntil(() -> left.getImageViews().size() == 1));
        left.getImageViews().get(0).imageView.performLongClick();
        left.getImageViews().get(0).checkBox.performClick();
        fragment.getView().findViewById(R.id.bt_class_photo_delete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Deleting the last photo of an album removes the album from the backend entirely.
        assertTrue(host.runUntil(() -> !backend.albums(no).containsKey("运动会")));
    }
}
