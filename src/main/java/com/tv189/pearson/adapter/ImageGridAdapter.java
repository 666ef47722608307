/*
 * Backs an image-picking grid. Each cell shows a local file thumbnail through Universal Image
 * Loader, plus a check icon and a tinted frame that follow the bean's selected state. Taps on the
 * check icon go to a GridItemListener, which decides whether the change is accepted and updates
 * the bean; the adapter changes only the icons. The list is replaced as a whole with setImages,
 * and a null or empty list shows no cells.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.GridItemListener;

import java.util.ArrayList;

/**
 * 图片选择适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * 保存图片Bean
     */
    private ArrayList<ImageBean> images = null;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * 图片显示选项
     */
    private DisplayImageOptions displayOptions = null;

    /**
     * 回调接口
     */
    private GridItemListener selectionCallback = null;

    /**
     * 构造方法
     *
     * @param ctx
     * @param options
     */
    public ImageGridAdapter(Context ctx, DisplayImageOptions options) {
        super();

        this.inflater = LayoutInflater.from(ctx);
        this.displayOptions = options;
    }

    /**
     * 返回指定位置的图片Bean
     *
     * @param index
     * @return 图片Bean
     */
    public ImageBean getImage(int index) {
        // Throws if no list has been set or if the index is out of range. getItem and the click
        // listener both depend on it.
        return this.images.get(index);
    }

    /**
     * 注册回调接口
     *
     * @param listener
     */
    public void setSelectionCallback(GridItemListener listener) {
        // Until a callback is set, taps on the check icon do nothing.
        this.selectionCallback = listener;
    }

    /**
     * 设置保存图片
     *
     * @param images
     */
    public void setImages(ArrayList<ImageBean> images) {
        // A different previous list object is emptied, not just dropped, so any other holder of it
        // sees it empty.
        if (this.images != null && this.images != images) {
            this.images.clear();
            this.images = null;
        }
        this.images = images;

        // Notifies even when the same list is passed again, so changes made in place can be shown
        // this way.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be shown before setImages is called.
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an image when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ImageGridViewHolder holder = null;
        View returnView = view;

        if (view == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            returnView = inflater.inflate(R.layout.image_grid_item, null);

            holder = new ImageGridViewHolder();
            holder.imageView = (ImageView) returnView.findViewById(R.id.imgQueue);
            holder.selectView = (ImageView) returnView.findViewById(R.id.cb_select_tag);
            holder.frameView = returnView.findViewById(R.id.v_selected_frame);
            returnView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) returnView.getTag();
            // A recycled cell drops its old listener first, so if the binding below fails the cell
            // cannot act on its previous position.
            holder.selectView.setOnClickListener(null);
        }
        // Any exception while binding is printed and the cell is still returned, possibly only
        // partly bound.
        try {
            ImageLoader.getInstance().displayImage("file://" + images.get(position).getPath(), holder.imageView, displayOptions);
            if (images.get(position).isSeleted()) {
                holder.selectView.setImageResource(R.drawable.image_check_on);
                holder.frameView.setBackgroundResource(R.color.image_selected_color);
            } else {
                holder.selectView.setImageResource(R.drawable.image_check_off);
                holder.frameView.setBackgroundResource(R.color.transparent);
            }
            // A new listener on each bind carries this cell's position.
            holder.selectView.setOnClickListener(new SelectClickListener(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnView;
    }

    /**
     * 选择按钮点击事件监听器
     */
    private class SelectClickListener implements View.OnClickListener {

        /**
         * 保存位置
         */
        private int position = -1;

        /**
         * 构造方法
         *
         * @param pos
         */
        public SelectClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View arg0) {

            // Without a callback the tap is ignored and the icon and frame stay as they are.
            if (null == selectionCallback) {
                return;
            }

            ImageBean bean = getImage(position);
            View frame = null;

            // The tint goes to the icon's parent when that parent is a ViewGroup; otherwise only
            // the icon changes.
            if (arg0.getParent() instanceof ViewGroup) {
                frame = (View) arg0.getParent();
            }
            // A selected image goes to onImageUnselected and an unselected one to onImageSelected. The icon and
            // frame change only if the callback returns true, and the bean is changed by the
            // callback, not here.
            if (bean.isSeleted()) {
                if (!selectionCallback.onImageUnselected(getImage(position), position)) {
                    return;
                }
                ((ImageView) arg0).setImageResource(R.drawable.image_check_off);
                if (null != frame) {
                    frame.setBackgroundResource(R.color.transparent);
                }
            } else {
                if (!selectionCallback.onImageSelected(getImage(position), position)) {
                    return;
                }
                ((ImageView) arg0).setImageResource(R.drawable.image_check_on);
                if (null != frame) {
                    frame.setBackgroundResource(R.color.image_selected_color);
                }
            }
        }

    }

    /**
     * 图片浏览列表适配器视图保存器
     */
    public class ImageGridViewHolder {

        /**
         * 缩略图
         */
        ImageView imageView;

        /**
         * 选中标识
         */
        ImageView selectView;

        /**
         * 选中背景框
         */
        View frameView;
    }

}
