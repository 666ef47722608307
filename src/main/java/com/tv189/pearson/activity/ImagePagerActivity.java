/*
 * startImagePagerActivity packs the URL list, start index and tapped thumbnail size into the
 * intent. onCreate unpacks them, adds one indicator dot per URL and hands the list to
 * ImagePagerAdapter, which inflates a page per URL and loads it through Glide. The listeners it
 * creates receive the activity or the adapter, and onPageSettled keeps the dots on the page shown.
 * SaveImageTask copies Glide's cached file off the main thread and then messages the adapter's
 * handler.
 */
package com.tv189.pearson.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.dialog.SavePictureSuccessDialog;
import com.tv189.pearson.lew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image URLs, with one indicator dot per image. Delete removes
 * the current image; confirm returns the remaining URLs under "image_data". A long press offers
 * to save the image to DCIM/Camera.
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Log tag of the save task's failure message.
     */
    static String TAG = "ImagePagerActivity";

    /**
     * Extra keys written by startImagePagerActivity and read back in onCreate.
     */
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IMAGE_SIZE = "image_size";

    ImagePagerAdapter adapter;
    int currentPosition;
    /**
     * Set once the pager shows its start page, so that scroll callbacks fired while it is being
     * set up do not move the indicators.
     */
    boolean notifyOnScroll;
    /**
     * One dot per URL in page order, so a page index is also a dot index.
     */
    List<View> indicators = new ArrayList<View>();
    ViewGroup indicatorLayout;

    /**
     * Size of the thumbnail that was tapped; the pager loads the image at this size first.
     */
    public static class ImageSize implements Serializable {
        int width;
        int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The list is copied into a new ArrayList of strings, so later changes to the caller's list do
     * not reach the opened pager; position is not checked here.
     */
    public static void startImagePagerActivity(Context context, List imageUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<String>(imageUrls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IMAGE_SIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Without the URL extra the pager opens empty, with no dots and no pages.
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // May be null; the adapter then loads each image without a thumbnail step.
        ImageSize imageSize = (ImageSize) getIntent().getSerializableExtra(EXTRA_IMAGE_SIZE);

        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
        indicatorLayout = (ViewGroup) findViewById(R.id.image_pager_indicator);
        findViewById(R.id.image_pager_delete).setOnClickListener(new ImagePagerDeleteClickListener(this));
        findViewById(R.id.image_pager_confirm).setOnClickListener(new ImagePagerConfirmListener(this));

        // 8 dp in pixels: at density 2.0 each dot is 16 px with 8 px on each side, so neighbouring
        // dots are 16 px apart.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.selected_state_color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            // Only the start page's dot begins selected.
            dot.setSelected(i == currentPosition);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }

        adapter = new ImagePagerAdapter(this, imageUrls, imageSize);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ImagePagerPageChangeListener(this));
        // Runs after setAdapter so the pages exist; ViewPager clamps the index, e.g. 7 with 3 URLs
        // shows the last page.
        viewPager.setCurrentItem(currentPosition);
        notifyOnScroll = true;
    }

    /**
     * The pager came to rest on this page, which may follow a deletion that onPageSelected does
     * not report: the indicators follow it.
     */
    void onPageSettled(int position) {
        // A position beyond the dot list leaves every dot unselected.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setSelected(i == position);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        /**
         * getCount and instantiateItem read this list directly, so removing an entry shows once
         * the adapter is notified.
         */
        ArrayList<String> imageUrls;
        Context context;
        /**
         * The save dialog of the last long press.
         */
        Dialog dialog;
        /**
         * Success notice from showToast, kept so that resetState can dismiss it.
         */
        private Dialog savedDialog;
        private final ImageSize imageSize;
        private final LayoutInflater inflater;
        /**
         * SaveImageTask sends it message 1 after each successful save.
         */
        private final Handler handler = new ImagePagerHandler(this);

        ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ImageSize imageSize) {
            this.context = context;
            this.imageUrls = imageUrls;
            this.imageSize = imageSize;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, returned by instantiateItem.
            return view == object;
        }

        /**
         * Pages are rebuilt after a deletion, so that none keeps showing a removed image.
         */
        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged therefore destroys and re-creates the pages in place,
            // reloading their images through Glide.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; PagerAdapter expects instantiateItem itself to add the
            // page, which happens below.
            View view = inflater.inflate(R.layout.item_image_pager, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ProgressBar loading = (ProgressBar) view.findViewById(R.id.image_pager_loading);
            String imageUrl = imageUrls.get(position);
            // Each page's long-press handler is bound to that page's URL.
            imageView.setOnLongClickListener(new ImagePagerLongClickListener(this, imageUrl));

            DrawableRequestBuilder<String> request = Glide.with(context).load(imageUrl);
            // With a known size, e.g. 120 by 90, a second request at that size is shown first and
            // then replaced by the full image; zero or negative sizes skip it.
            if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
                request = request.thumbnail(Glide.with(context).load(imageUrl).override(imageSize.width, imageSize.height));
            }
            request.into(new ImagePagerImageTarget(this, imageView, loading));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView of instantiateItem for a page leaving the pager's range.
            container.removeView((View) object);
        }

        void showSaveDialog(Context context, String imageUrl) {
            // Each long press builds a new dialog and replaces the previous reference.
            dialog = new Dialog(context, R.style.SavePictureDialog);
            dialog.setContentView(R.layout.dialog_image_pager_save);
            // Save gets the URL to store; cancel gets the adapter.
            dialog.findViewById(R.id.image_pager_save).setOnClickListener(new ImagePagerSaveClickListener(this, imageUrl));
            dialog.findViewById(R.id.image_pager_save_cancel).setOnClickListener(new ImagePagerDialogDismissListener(this));
            dialog.show();
        }

        /**
         * Tells the user that the picture was saved; resetState takes the notice away.
         */
        void showToast(Context context) {
            savedDialog = SavePictureSuccessDialog.show(context, true);
            ((TextView) savedDialog.findViewById(R.id.tv_message)).setText(R.string.image_pager_saved);
            savedDialog.show();
        }

        void resetState() {
            // Null after dismissal, so a second call does nothing.
            if (savedDialog != null) {
                savedDialog.dismiss();
                savedDialog = null;
            }
        }

        /**
         * Fetches the image through Glide's cache and copies it into DCIM/Camera.
         */
        class SaveImageTask extends AsyncTask<String, Void, File> {

            @Override
            protected File doInBackground(String... params) {
                // Only the first argument is used.
                String imageUrl = params[0];
                try {
                    // get blocks this background thread until Glide has the original image file in
                    // its disk cache, or throws, which ends in the catch below.
                    File cached = Glide.with(context).load(imageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // Created if missing under the external storage root.
                    File dir = new File(Environment.getExternalStorageDirectory().getPath(), "DCIM/Camera");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The URL's last path segment names the copy, e.g. ".../img/a.png" gives
                    // "a.png"; with no segment a millisecond timestamp plus ".jpg" is used.
                    String name = Uri.parse(imageUrl).getLastPathSegment();
                    if (name == null || name.length() == 0) {
                        name = System.currentTimeMillis() + ".jpg";
                    }
                    File target = new File(dir, name);
                    InputStream in = new FileInputStream(cached);
                    OutputStream out = null;
                    try {
                        // An existing file of the same name is overwritten.
                        out = new FileOutputStream(target);
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        // in is closed first, and out is still closed if that throws.
                        try {
                            in.close();
                        } finally {
                            if (out != null) {
                                out.close();
                            }
                        }
                    }
                    return target;
                } catch (Exception e) {
                    // Any failure is logged and gives null, for which onPostExecute shows nothing.
                    Log.e(TAG, "save image failed: " + imageUrl, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    // Runs on the main thread; the scan broadcast lets the media store list the
                    // new file before the handler is told.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
