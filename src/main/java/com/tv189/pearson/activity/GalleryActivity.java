/*
 * Hosts a photo picker in which a grid fragment lists device images, a preview fragment shows them
 * full size, and a bottom bar counts the chosen ones. onCreate configures the shared Universal
 * Image Loader, installs the grid fragment and starts loader 0. The ImageLoader2 result is stored
 * in images and pushed into whichever fragment is in R.id.content. Fragments report taps through
 * the ImageItemListener callbacks, which flip the bean's selected flag and keep selectedCount in
 * step. The bottom bar is hidden whenever the back stack is non-empty, which is while a preview is
 * showing.
 */
package com.tv189.pearson.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.fragment.ImageGridFragment;
import com.tv189.pearson.fragment.ImagePickerFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ImageLoader2;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements
		FragmentManager.OnBackStackChangedListener,
		LoaderManager.LoaderCallbacks<ArrayList<ImageBean>>, ImageGridFragment.ImageItemListener {
	private RelativeLayout backLayout;
	private TextView titleView;

	private DisplayImageOptions imageOptions = null;
	private ArrayList<ImageBean> images = null;
	private RelativeLayout bottomContainer = null;
	private LinearLayout pictureCountLayout = null;
	private TextView previewText = null;
	ImageView okButton = null;
	/**
	 * Counts the beans currently flagged as selected. Only the two selection callbacks change it,
	 * and it is never recomputed from images.
	 */
	int selectedCount = 0;
	/**
	 * Maximum number of selected photos, read from the intent in onCreate. Without the extra it
	 * stays Integer.MAX_VALUE, so the limit never triggers.
	 */
	private int photoLimit = Integer.MAX_VALUE;

	/**
	 * Pushes a new list, or null on loader reset, into the fragment currently in R.id.content. Any
	 * other fragment type is ignored.
	 */
	private void updateFragmentImages(ArrayList<ImageBean> images) {
		Fragment fmt = getSupportFragmentManager().findFragmentById(R.id.content);
		if (fmt instanceof ImagePickerFragment) {
			ImagePickerFragment pickerFragment = (ImagePickerFragment) fmt;
			pickerFragment.setImages(images);
		} else if (fmt instanceof ImageGridFragment) {
			ImageGridFragment gridFragment = (ImageGridFragment) fmt;
			gridFragment.setImages(images);
		}
	}

	// show preview UI
	void showImageFragment(boolean loadAll, int pos) {
		ImagePickerFragment fmt = ImagePickerFragment.newInstance(imageOptions);
		fmt.setListener(this);
		Bundle args = new Bundle();
		args.putBoolean("all", loadAll);
		if (loadAll) {
			args.putSerializable("datas", images);
			args.putInt("position", pos);
		} else {
			args.putSerializable("datas", getSelectedImages());
		}
		fmt.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, fmt);
		ft.addToBackStack(null);
		ft.commit();
		bottomContainer.setVisibility(View.GONE);
	}

	/**
	 * Both selection helpers walk images, so the loader must already have delivered a list. The
	 * result keeps the order of images.
	 */
	private ArrayList<ImageBean> getSelectedImages() {
		ArrayList<ImageBean> selectedImages = new ArrayList<ImageBean>();
		for (ImageBean img : images) {
			if (img.isSeleted()) {
				selectedImages.add(img);
			}
		}
		return selectedImages;
	}

	final ArrayList<String> getSelectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for (ImageBean img : images) {
			if (img.isSeleted()) {
				paths.add(img.getPath());
			}
		}
		return paths;
	}

	private void updateSelectionUi() {
		if (selectedCount <= 0) {
			pictureCountLayout.setVisibility(View.GONE);
			previewText.setText("");
			okButton.setEnabled(false);
		} else {
			pictureCountLayout.setVisibility(View.VISIBLE);
			previewText.setText("" + selectedCount);
			okButton.setEnabled(true);
		}
	}

	private void initImageLoader() {
		if (imageOptions == null) {
			DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
			b.cacheInMemory(true);
			b.cacheOnDisk(true);
			b.showImageOnLoading(R.drawable.default_photo);
			b.showImageForEmptyUri(R.drawable.default_photo);
			b.considerExifParams(true);
			// RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory but
			// dropping alpha.
			b.bitmapConfig(Bitmap.Config.RGB_565);
			b.imageScaleType(ImageScaleType.EXACTLY);
			b.displayer(new FadeInBitmapDisplayer(300));
			imageOptions = b.build();
		}

		// The image loader is a process-wide singleton, so it is configured only on first use. If
		// another screen initialised it first, that configuration stays in effect instead of the
		// one below.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(
					getApplication());
			b.memoryCacheSize(calculateMemoryCacheSize());
			File cacheDir = new File(getExternalCacheDir() + File.separator
					+ "images");
			b.diskCache(new LruDiscCache(cacheDir, DefaultConfigurationFactory
					.createFileNameGenerator(), 500 * 1024 * 1024));
			ImageLoader.getInstance().init(b.build());
		}
	}

	private int calculateMemoryCacheSize() {
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Leaves room for three full-screen bitmaps at 4 bytes per pixel. On a 1080x1920 screen,
		// 1080 * 1920 * 4 = 8,294,400, and times 3 that gives 24,883,200 bytes, about 24 MB.
		final int limit = 3 * (metrics.widthPixels * metrics.heightPixels * 4);
		return limit;
	}

	@Override
	public Loader<ArrayList<ImageBean>> onCreateLoader(int id, Bundle args) {
		return new ImageLoader2(this);
	}

	@Override
	public void onBackStackChanged() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			bottomContainer.setVisibility(View.GONE);
		} else {
			bottomContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<ImageBean>> loader) {
		updateFragmentImages(null);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<ImageBean>> loader,
			ArrayList<ImageBean> imgs) {
		images = imgs;
		updateFragmentImages(imgs);
	}

	@Override
	public boolean onImageSelected(ImageBean image, int pos) {
		// Rejects the tap once the limit is reached and leaves the bean unselected. The false
		// return reports to the caller that no selection happened.
		if (selectedCount >= photoLimit) {
			Toast
					.makeText(getApplicationContext(),
							R.string.arrive_limit_count, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		image.setSeleted(true);
		selectedCount += 1;
		updateSelectionUi();
		return true;
	}

	@Override
	public boolean onImageUnselected(ImageBean image, int pos) {
		image.setSeleted(false);
		// Decrements without a floor. updateSelectionUi treats any count at or below zero as
		// nothing selected, hiding the badge and disabling OK.
		selectedCount -= 1;
		updateSelectionUi();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_images);

		bottomContainer = (RelativeLayout) findViewById(R.id.llBottomContainer);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("请选择照片");
		backLayout.setOnClickListener(new GalleryBackClickListener(this));
		pictureCountLayout = (LinearLayout) findViewById(R.id.ll_picture_count);
		pictureCountLayout.setOnClickListener(new GalleryCloseClickListener(this));
		previewText = (TextView) findViewById(R.id.tv_preview_image);
		okButton = (ImageView) findViewById(R.id.btn_ok);
		okButton.setEnabled(false);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new GalleryConfirmClickListener(this));
		photoLimit = getIntent().getIntExtra(
				"com.tv189.pearson.lew.extra.PHOTO_LIMIT", Integer.MAX_VALUE);
		initImageLoader();

		// The grid gets the options built by initImageLoader, so that call has to come first.
		Fragment fragment = ImageGridFragment.newInstance(imageOptions);
		((ImageGridFragment) fragment).setListener(this);
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
		// make sure the Loader is running
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getSupportLoaderManager().destroyLoader(0);
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			// The up button first leaves the preview by popping the back stack. It finishes the
			// activity only from the grid.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

}
