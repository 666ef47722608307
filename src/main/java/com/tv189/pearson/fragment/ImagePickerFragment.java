package com.tv189.pearson.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.lew.R;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked images, one page per image, with a check icon that selects or
 * unselects the shown image. Args: "all" (true: every image, starting at "position"; false: only
 * the selected ones) and "datas", the list to show.
 */
public class ImagePickerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager viewPager = null;

	private ImageView selectView = null;

	private ImagePreviewAdapter adapter = null;

	private DisplayImageOptions displayOptions = null;

	private ArrayList<ImageBean> images = null;

	private ImageGridFragment.ImageItemListener listener = null;

	private boolean loadAll = false;

	private int position = 0;

	public static ImagePickerFragment newInstance(
			DisplayImageOptions displayImageOptions) {
		final ImagePickerFragment f = new ImagePickerFragment();
		f.displayOptions = displayImageOptions;

		return f;
	}

	public void setListener(ImageGridFragment.ImageItemListener listener) {
		this.listener = listener;
	}

	/**
	 * A new list from the loader. Without "all", only its selected images are kept.
	 */
	public void setImages(ArrayList<ImageBean> images) {
		if (images != null && !loadAll) {
			ArrayList<ImageBean> selectedImages = new ArrayList<ImageBean>();
			for (ImageBean img : images) {
				if (img.isSeleted()) {
					selectedImages.add(img);
				}
			}
			images = selectedImages;
		}
		this.images = images;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			updateSelectView();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			loadAll = args.getBoolean("all");
			images = (ArrayList<ImageBean>) args.getSerializable("datas");
			position = args.getInt("position", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_image_picker, null);
		viewPager = (ViewPager) v.findViewById(R.id.vp_image_picker);
		selectView = (ImageView) v.findViewById(R.id.cb_select_tag);

		adapter = new ImagePreviewAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(position);
		selectView.setOnClickListener(this);
		updateSelectView();

		return v;
	}

	private int getCount() {
		return images == null ? 0 : images.size();
	}

	/**
	 * Shows the check state of the current page; hidden when there is nothing to show.
	 */
	private void updateSelectView() {
		if (position >= getCount()) {
			position = viewPager.getCurrentItem();
		}
		if (position >= getCount()) {
			selectView.setVisibility(View.GONE);
			return;
		}
		selectView.setVisibility(View.VISIBLE);
		if (images.get(position).isSeleted()) {
			selectView.setImageResource(R.drawable.image_check_on);
		} else {
			selectView.setImageResource(R.drawable.image_check_off);
		}
	}

	@Override
	public void onClick(View v) {
		// As in the grid, the listener changes the bean, and the icon follows only when it agrees.
		if (listener == null || position >= getCount()) {
			return;
		}
		ImageBean bean = images.get(position);
		if (bean.isSeleted()) {
			if (listener.onImageUnselected(bean, position)) {
				selectView.setImageResource(R.drawable.image_check_off);
			}
		} else {
			if (listener.onImageSelected(bean, position)) {
				selectView.setImageResource(R.drawable.image_check_on);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		updateSelectView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * One ImageView a page, loaded from the image file.
	 */
	private class ImagePreviewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ImagePickerFragment.this.getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage("file://" + images.get(position).getPath(), imageView, displayOptions);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are redrawn after setImages, since the list may have changed under them.
			return POSITION_NONE;
		}
	}

}
