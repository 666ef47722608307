/*
 * Fragment that lays out image items in a grid, with a blank header above them and a column count
 * based on the screen width. newInstance stores the display options. setListener must be called
 * before onCreateView, because the listener reaches the adapter only there. setImages can be
 * called at any time: it keeps the list in a field and also passes it to an adapter that already
 * exists. Image loading pauses while the grid is dragged or flung.
 */
package com.tv189.pearson.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tv189.pearson.adapter.ImageGridAdapter;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.DensityUtils2;
import com.tv189.pearson.views.GridItemListener;
import com.tv189.pearson.views.HeaderGridView;

import java.util.ArrayList;

public class ImageGridFragment extends Fragment {

	private HeaderGridView gridView = null;

	private ImageGridAdapter adapter = null;

	private DisplayImageOptions displayOptions = null;

	private ArrayList<ImageBean> images = null;

	private ImageItemListener listener = null;

	public static ImageGridFragment newInstance(
			DisplayImageOptions displayImageOptions) {
		final ImageGridFragment f = new ImageGridFragment();
		f.setDisplayOptions(displayImageOptions);

		return f;
	}

	private void setDisplayOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	public void setListener(ImageItemListener listener) {
		this.listener = listener;
	}

	/**
	 * A different previous list object is cleared before being replaced.
	 */
	public void setImages(ArrayList<ImageBean> images) {

		// Passing the same list object again skips the clear, which would otherwise empty the very
		// list being set.
		if (this.images != null && this.images != images) {
			this.images.clear();
			this.images = null;
		}

		this.images = images;
		if (adapter != null) {
			adapter.setImages(this.images);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_image_grid_layout, null);
		gridView = (HeaderGridView) v.findViewById(R.id.gridGallery);

		// Usable width is the screen width minus 6dp, and each column takes 116dp; integer
		// division drops the remainder. Example: on a 1080px screen where 6dp and 116dp convert to
		// 18px and 348px, (1080 - 18) / 348 = 3 columns.
		int gridViewWidth = this.getResources().getDisplayMetrics().widthPixels - DensityUtils2.dpToPx(getActivity(), 6);
		int columns = gridViewWidth / DensityUtils2.dpToPx(getActivity(), 116);
		gridView.setNumColumns(columns);
		gridView.setVerticalScrollBarEnabled(false);

		// An empty view 82dp tall, added as the header, pushes the first row of images down.
		View headerView = new View(getActivity());
		headerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				DensityUtils2.dpToPx(getActivity(), 82)));
		gridView.addHeaderView(headerView, null, false);

		// A new adapter is built each time the view is created, and it receives the current
		// listener and image list.
		adapter = new ImageGridAdapter(getActivity(), displayOptions);

		adapter.setSelectionCallback(listener);
		adapter.setImages(images);

		// 用来控制滚动过程中图片是否加载
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		gridView.setOnScrollListener(listener);
		gridView.setAdapter(adapter);

		return v;
	}

	public interface ImageItemListener extends GridItemListener {
	}

}
