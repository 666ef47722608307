/*
 * Lays out a list of image beans as square thumbnails, four per row, each with a check icon that
 * can be shown or hidden, and passes clicks, long clicks and check-icon taps to listeners. Tile
 * size comes from the static screenWidth, which onMeasure sets from the first exact width spec and
 * which every instance shares. setImageList stores the beans and, once a width is known, derives
 * the tile size and layout params; rebuildLayout then recreates every child view. If the list
 * arrives before any width is known, a placeholder is shown and onMeasure calls setImageList again
 * later. Item views are kept in imageViews in bean order, so a bean's index also indexes its view.
 */
package com.tv189.pearson.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张展开的
 */
public class MultiChooseImageView extends LinearLayout {

    /**
     * Side of each square tile in px; it stays 0 until setImageList runs with a known screenWidth,
     * and onMeasure reads 0 as the signal to lay out again.
     */
    private int itemSize = 0;

    /**
     * Gap between tiles in a row and between rows: 4 dp converted to px at construction.
     */
    private int spacing = DensityUtils2.dpToPx(getContext(), 4);

    /**
     * Tiles in creation order, which is bean index order; rebuildLayout replaces the list, so it
     * is null before the first build.
     */
    public List<ImageCheckItem> imageViews;

    public List<ImageBean> imageBeans;

    private LinearLayout.LayoutParams spacedParams;

    private LinearLayout.LayoutParams firstColumnParams;

    private LinearLayout.LayoutParams rowParams;

    private LinearLayout.LayoutParams imageParams;

    /**
     * 每行的列数(默认为四列)
     */
    private int columnCount = 4;

    private Context context;

    private OnItemClickListener itemClickListener;

    /**
     * Static, so one measured width serves every instance; once it is set, onMeasure never reads a
     * new width, even for a view of a different width.
     */
    public static  int screenWidth;

    //设置最大高度，大于最大高度图片按比例缩放，显示居中
    private int maxHeight;

    /**
     * 点击选择框的监听
     */
    private GridItemListener selectionListener;
    /**
     * Receives long presses on a tile's image.
     */
    private OnItemLongClickListener itemLongClickListener;
    private boolean selectable;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


    public MultiChooseImageView(Context context) {
        super(context);
        this.context = context;
        selectionListener = null;
    }

    public MultiChooseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectionListener = null;
    }

    /**
     * Only an EXACTLY spec can give a positive width here: AT_MOST resolves to min(0, size), which
     * is 0 for any non-negative size, and UNSPECIFIED resolves to 0, so onMeasure waits for an
     * exact width.
     */
    private int resolveMeasureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return result;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(0, result);
        } else {
            result = 0;
        }

        return result;
    }


    /**
     * Children are rebuilt before super.onMeasure, so tiles added by setImageList are measured in
     * this same pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 能进行布局时，则重新布局
        if (screenWidth == 0) {
            // 获取屏幕宽度
            int width = resolveMeasureSize(widthMeasureSpec);
            if (width > 0) {
                screenWidth = width;
                if (imageBeans != null && imageBeans.size() > 0) {
                    setImageList(imageBeans);
                }
            }
        } else if (itemSize == 0 && imageBeans != null && imageBeans.size() > 0) {
            // Reached when screenWidth became known, possibly through another instance, after this
            // view's list had already been set, which leaves itemSize at 0.
            setImageList(imageBeans);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 创建每项布局
     */
    private View createItemView(int index, boolean isAtAllRows) {
        // Builds the tile for one bean index, binds its handlers to that index and appends it to
        // imageViews, so calls must run in index order to keep views and beans aligned.
        String path = imageBeans.get(index).getDestPath();
        ImageCheckItem convertView = new ImageCheckItem(getContext(), null, 0);
        convertView.checkBox.setVisibility(imageBeans.get(index).getIsVisiableTag() ? View.VISIBLE : View.GONE);
        if (isAtAllRows) {
            // Example: index 5 gives 5 % 4 = 1, so it gets spacedParams with a left margin of
            // spacing; indexes 0, 4 and 8 start rows and get no margin, so four tiles and three
            // gaps fit the width.
            convertView.setLayoutParams((index % columnCount == 0) ? firstColumnParams : spacedParams);
            convertView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            convertView.setLayoutParams(imageParams);
            convertView.imageView.setAdjustViewBounds(true);
            convertView.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.imageView.setMaxHeight(maxHeight);
        }
        // The view id comes from the path's hash, so two beans with the same path give their
        // images the same id.
        convertView.imageView.setId(path.hashCode());
        convertView.imageView.setOnClickListener(new ItemClickHandler(index));
        convertView.imageView.setOnLongClickListener(new ItemLongClickHandler(index));
        convertView.checkBox.setOnClickListener(new CheckBoxClickHandler(index, convertView.checkBox));

        // A lone image and a grid use different error drawables when loading fails; both loads
        // cache on disk through Glide.
        if(imageBeans.size() > 1) {
            Glide.with(getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.pic_lost01_3x).into(convertView.imageView);
        } else {
            Glide.with(getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.pic_lost02_3x).into(convertView.imageView);
        }

        imageViews.add(convertView);

        return convertView;
    }

    /**
     * Forwards a click on a tile's image together with the bean index fixed when the tile was
     * built.
     */
    private class ItemClickHandler implements View.OnClickListener {
        private int position;

        public ItemClickHandler(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);

            }
        }
    }

    private class ItemLongClickHandler implements OnLongClickListener {

        private int position;
        public ItemLongClickHandler(int position) {
            super();
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, position);
            }

            // Always reports the long press as consumed, so no click follows it, even when no
            // listener is set.
            return true;
        }

    }

    /**
     * checkbox点击回调
     */
    private class CheckBoxClickHandler implements View.OnClickListener {
        /**
         * 点击的位置(判断第几项)
         */
        private int position = -1;

        /**
         * 当前点击的checkview
         */
        private ImageView checkView;

        public CheckBoxClickHandler(int position, ImageView checkView) {
            super();
            this.position = position;
            this.checkView = checkView;
        }

        @Override
        public void onClick(View v) {
            if (selectionListener == null) {
                // checkbox不可选择
                return;
            }

            // The bean's selected flag is read here but never changed, so which way the next tap
            // goes depends on what the listener does to the bean.
            ImageBean data = imageBeans.get(position);

            View convertView = null;
            // 获取被点击的主体区
            if (v.getParent() instanceof ViewGroup) {
                convertView = (View) v.getParent();
            }
            // 根据当前选中状态切换勾选
            if (data.isSeleted()) {
                // The listener's return value decides the tap: true swaps the icon, false leaves
                // it as it was.
                if (selectionListener.onImageUnselected(data, position)) {
                    ((ImageView) v).setImageResource(R.drawable.image_check_off);
                } else {
                    return;
                }
            } else {
                if (selectionListener.onImageSelected(data, position)) {
                    ((ImageView) v).setImageResource(R.drawable.image_check_on);
                } else {
                    return;
                }
            }

        }

    }


    public List<ImageCheckItem> getImageViews() {
        if(imageViews == null) {
            return null;
        }

        return imageViews;
    }

    /**
     * Sets the visibility, a View visibility constant, and the on/off icon of the tile at
     * position; position indexes imageViews, so it must be below the number of tiles built, and
     * the bean is not touched.
     */
    public void updateItem(int visiable,boolean isSelected,int position) {
        imageViews.get(position).checkBox.setVisibility(visiable);
        if(isSelected) {
            imageViews.get(position).checkBox.setImageResource(R.drawable.image_check_on);
        } else {
            imageViews.get(position).checkBox.setImageResource(R.drawable.image_check_off);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * 点击checkbox的监听设置
     */
    public void setSelectionListener(GridItemListener listener) {
        selectionListener = listener;
    }

    /**
     * The list is kept as given and not copied, so later rebuilds from onMeasure read its contents
     * at that time.
     */
    public void setImageList(List<ImageBean> imageBeans) {

        if (imageBeans == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imageBeans = imageBeans;
        if(screenWidth > 0) {// 分享页面加载布局时机会晚于获取屏幕宽度
            // Example: width 1080 and spacing 12 px give itemSize (1080 - 36) / 4 = 261 and
            // maxHeight 1080 * 2 / 4 = 540.
            itemSize = (screenWidth - (spacing*(columnCount - 1)) )/columnCount;
            maxHeight = screenWidth*2/4; //最大高度为屏幕宽度的一半
            initLayoutParams();
        }
        rebuildLayout();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Must run after itemSize is computed, because both square params take its value at this
     * moment.
     */
    private void initLayoutParams() {
        imageParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        firstColumnParams = new LinearLayout.LayoutParams(itemSize, itemSize);

        spacedParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        spacedParams.setMargins(spacing, 0, 0, 0);

        // 包装行的参数
        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Discards all rows and tiles and recreates them from imageBeans, so each call loads every
     * image through Glide again.
     */
    private void rebuildLayout() {
        // 初始化布局
        imageViews = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        this.removeAllViews();
        if(screenWidth == 0) {  // 分享页面加载布局时机会晚于获取屏幕宽度
            // Placeholder child until a width is known; onMeasure then calls setImageList again,
            // which removes it.
            this.addView(new View(getContext()));
            return;
        }

        if (imageBeans == null) {
            return;
        } else if (imageBeans.size() == 0) {
            return;
        } else if(imageBeans.size() == 1) {
            // A single image becomes one tile added directly, without a row wrapper.
            this.addView(createItemView(0, true));
            return;
        } else{
            int itemSize = imageBeans.size();
            columnCount = 4;
            int realColumnCount = imageBeans.size() % columnCount > 0 ? 1 : 0; // 是否有不足4的行
            // rowCount is the count divided by four, rounded up: 6 images give 6 / 4 + 1 = 2 rows,
            // and 8 give exactly 2.
            int rowCount = itemSize / columnCount + realColumnCount;

            for (int i = 0; i < rowCount; i++) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(rowParams);
                if(i != 0) {
                    // Rows after the first get spacing above them, the same as the gap between
                    // columns.
                    layout.setPadding(0,spacing,0,0);
                }
                // Only the last row can be short: with 6 images it holds 6 % 4 = 2 tiles, and a
                // remainder of 0 means a full last row of 4.
                int realItemCount = (imageBeans.size()%columnCount == 0 ? columnCount:imageBeans.size()%columnCount);
                if(i != rowCount -1) { //行数不等于总显示数时每行显示item个数为4
                    realItemCount = columnCount;
                }
                this.addView(layout);
                int realIndex;
                int pos = i * columnCount;
                for (int j = 0; j < realItemCount; j++) {
                    // Row i starts at bean index i * 4, so row 1 covers indexes 4 to 7.
                    realIndex = pos + j;
                    layout.addView(createItemView(realIndex,true));
                }
            }
        }
    }



}
