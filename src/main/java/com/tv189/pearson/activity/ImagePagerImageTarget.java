/*
 * Glide target for a pager image that ties a ProgressBar to the load: the bar is shown when
 * loading starts and hidden when the image arrives or the load fails.
 */
package com.tv189.pearson.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

 class ImagePagerImageTarget extends GlideDrawableImageViewTarget {

    final ProgressBar progressBar;
    final ImagePagerActivity.ImagePagerAdapter adapter;

    ImagePagerImageTarget(ImagePagerActivity.ImagePagerAdapter imagePagerAdapter, ImageView view, ProgressBar bar) {
        super(view);
        adapter = imagePagerAdapter;
        progressBar = bar;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Each override calls super first so Glide still sets the placeholder, error or loaded
        // drawable on the ImageView.
        super.onLoadFailed(e, errorDrawable);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
        // Hiding the bar on both success and failure keeps the spinner from staying on after any
        // finished load.
        progressBar.setVisibility(View.GONE);
    }
}
