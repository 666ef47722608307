/*
 * Binds groups of photos to RecyclerView rows, each row showing a title, a time and a multi-choose
 * image grid, and tracks which images are selected across all groups. Selection state is kept on
 * the ImageBean objects themselves: isVisiableTag marks a shown checkbox and isSeleted marks a
 * tick. This lets bindItem and refreshCheckState redraw a row after it is recycled. userType,
 * status and checkType decide whether a row gets title clicks, long-press selection and restored
 * check marks. selectAll and clearSelection change the beans, then report the total selected count
 * to the owner's Handler through sendSelectMessage.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.fragment.ClassPhotoFragment.OnEditClickListener;
import com.tv189.pearson.fragment.ClassPhotoFragment.OnItemRenameListener;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ImageCheckItem;
import com.tv189.pearson.views.MultiChooseImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GradePhotoAdapter extends BaseListAdapter<GradePhotoBean> {
	Context						context;
	int							selectedPosition				= -1;
	private Handler				handler;
	/**
	 * Read from the stored user in the constructor; only "04" enables the selection features in
	 * bindItem, and "-1" marks a failed read.
	 */
	private String				userType						= "";
	/**
	 * Grid checkbox views per adapter position, filled by setCheckBoxesVisible; bindItem restores
	 * check state only for positions that have an entry here.
	 */
	TreeMap<Integer, List<ImageCheckItem>>	checkedViews			= new TreeMap<>();
	OnEditClickListener			chooseListener;
	/**
	 * While this equals "3", bindItem attaches no title click or long-press selection listener.
	 */
	private String				status							= "";
	OnItemRenameListener		selectListener;
	private String				checkType;

	class ViewHolder extends HeaderViewHolder {
		TextView				titleView;
		TextView				timeView;
		MultiChooseImageView	imageGrid	= null;
		LinearLayout	itemLayout;
		View			divider;
		Button			selectAllButton;

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_rc_show_img_title);
			timeView = (TextView) itemView.findViewById(R.id.tv_rc_show_title_time);
			imageGrid = (MultiChooseImageView) itemView.findViewById(R.id.iv_rc_show_img);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_photo_item);
			divider = itemView.findViewById(R.id.view_rc_item_line);
			selectAllButton = (Button) itemView.findViewById(R.id.bt_rc_show_select_item_all);


		}
	}


	@Override
	public int getItemCount() {
		return items.size();
	}


	@Override
	public void bindItem(final RecyclerView.ViewHolder holder, final int position, final GradePhotoBean item) {
		final ViewHolder vh = (ViewHolder) holder;
		vh.imageGrid.setSelectable(true);
		if (item != null) {
			// Source paths, in list order, handed to the pager opener for image clicks.
			List<String> images = new ArrayList<>();
			for (ImageBean imageBean : item.getImageBeanList()) {
				images.add(imageBean.getSourcePath());
			}
			if (item.getImageBeanList().size() != 0) {
				vh.titleView.setVisibility(View.VISIBLE);
				vh.titleView.setText(item.getTitle());
				vh.divider.setVisibility(View.VISIBLE);
				vh.timeView.setVisibility(View.VISIBLE);
				vh.timeView.setText(item.getTime());
			}
			System.currentTimeMillis();
			vh.imageGrid.setImageList(item.getImageBeanList());
			if (item.getImageBeanList().size() == 0) {
				vh.titleView.setVisibility(View.GONE);
				vh.divider.setVisibility(View.GONE);
				vh.timeView.setVisibility(View.GONE);
			}
			// Runs after the empty-list hiding, so for an empty group whose visibBtn is false the
			// time view ends up VISIBLE again.
			updateButtonVisibility(vh, item);

			// Check marks are restored and title clicks enabled only for userType "04" outside
			// status "3".
			if (!"3".equals(status) && "04".equals(userType)) {
				if (checkedViews.get(position) != null) {
					refreshCheckState(vh, position, item);
				}
				vh.titleView.setOnClickListener(new PhotoClickListener(this, position));
			}
			vh.imageGrid.setOnItemClickListener(new ImagePagerOpener(this, images));
			// 长按图片选中
			if (!"3".equals(status) && "04".equals(userType) && checkType.equals("01")) {
				vh.imageGrid.setOnItemLongClickListener(new ImageSelectionListener(this, position, holder, item));
			}
			vh.selectAllButton.setOnClickListener(new ItemCheckClickListener(this, holder, position, item));
			vh.imageGrid.setSelectionListener(new ImageSelectionCallback(this, position));

		}

	}



	public void showSelectButton(final ViewHolder vh, final int position, GradePhotoBean item) {
		item.setVisibBtn(true);
		updateButtonVisibility(vh, item);
	}



	/**
	 * The select-all button and the time view take turns: one is VISIBLE, the other GONE.
	 */
	private void updateButtonVisibility(ViewHolder vh, GradePhotoBean item) {
		if (item.isVisibBtn()) {
			vh.selectAllButton.setVisibility(View.VISIBLE);
			vh.timeView.setVisibility(View.GONE);
		}else {
			vh.selectAllButton.setVisibility(View.GONE);
			vh.timeView.setVisibility(View.VISIBLE);
		}
	}




	/**
	 * Saves this grid's checkbox views under position, which lets bindItem refresh that row later,
	 * and resets each box to the unchecked image; INVISIBLE keeps each box's space in the layout.
	 */
	public void setCheckBoxesVisible(final ViewHolder vh, final int position, final Boolean visible) {
		checkedViews.put(position, vh.imageGrid.getImageViews());
		for (int k = 0; k < checkedViews.get(position).size(); k++) {
			if (visible) {
				checkedViews.get(position).get(k).checkBox.setVisibility(View.VISIBLE);
			}else {
				checkedViews.get(position).get(k).checkBox.setVisibility(View.INVISIBLE);
			}
			checkedViews.get(position).get(k).checkBox.setImageResource(R.drawable.image_check_off);
		}
	}



	/**
	 * Does nothing for position -1. newxbig copies only the list, so the flags land on the item's
	 * own ImageBeans. Example: 3 images here plus 2 selected images in other groups gives
	 * selectNumb "5" in message 1.
	 */
	public void selectAll(final ViewHolder vh, Boolean deselect, final int position, final GradePhotoBean gradePhotoBean) {

		if (position != -1) {
			List<ImageBean> newxbig = new ArrayList<ImageBean>();
			newxbig.addAll(gradePhotoBean.getImageBeanList());
			for (int i = 0; i < newxbig.size(); i++) {
				newxbig.get(i).setIsVisiableTag(true);
				newxbig.get(i).setSeleted(true);
				vh.imageGrid.updateItem(View.VISIBLE, true, i);

			}
			sendSelectMessage(1);
		}
	}


	public void setChooseListener(OnEditClickListener chooseListener) {
		this.chooseListener = chooseListener;
	}

	public void setSelectListener(OnItemRenameListener selectListener) {
		this.selectListener = selectListener;
	}


	/**
	 * 设置状态
	 *
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * A null user or user type makes the chain throw NullPointerException, which sets userType to
	 * "-1", so the "04" branches in bindItem are skipped.
	 */
	public GradePhotoAdapter(Handler handler, FragmentActivity c) {
		super();
		this.context = c;
		this.handler = handler;
		try {
			userType = UserPrefs.getInstance(context).loadUser().getUserType().toString().trim();
		}catch (NullPointerException e) {
			userType = "-1";
		}
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Inflated against parent without attaching, so the parent's layout params apply and the
		// RecyclerView adds the view itself.
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.re_phone_item_layout, parent, false);
		ViewHolder myViewHolder = new ViewHolder(layoutView);
		return myViewHolder;
	}


	/**
	 * 刷新选中的编辑状态
	 *
	 * @param vh
	 * @param position
	 * @param gradePhotoBean
	 */
	public void refreshCheckState(final ViewHolder vh, final int position, final GradePhotoBean gradePhotoBean) {
		// Redraws each grid cell p from the bean at index p: isVisiableTag picks VISIBLE or
		// INVISIBLE for the box, and isSeleted picks checked or not.
		List<ImageBean> temp = new ArrayList<>();
		temp.addAll(gradePhotoBean.getImageBeanList());
		for (int p = 0; p < temp.size(); p++) {
			if (temp.get(p).getIsVisiableTag()) {
				if (temp.get(p).isSeleted()) {
					vh.imageGrid.updateItem(View.VISIBLE, true, p);
				}else {
					vh.imageGrid.updateItem(View.VISIBLE, false, p);
				}
			}else {
				if (temp.get(p).isSeleted()) {
					vh.imageGrid.updateItem(View.INVISIBLE, true, p);
				}else {
					vh.imageGrid.updateItem(View.INVISIBLE, false, p);
				}
			}
		}
	}

	/**
	 * 设置拍照片类型为编辑或者非编辑状态
	 */
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}


	/**
	 * Case 1 sets isVisiableTag on every image of the item at position; 2 and 3 change nothing.
	 * There is no notify call here, so rows change only when next bound.
	 */
	void applyMode(int position, final int editType) {
		switch (editType) {
			case 1: {
				List<ImageBean> beanList = items.get(position).getImageBeanList();
				for (int i = 0; i < beanList.size(); i++) {
					beanList.get(i).setIsVisiableTag(true);
				}
				items.get(position).setImageBeanList(beanList);
				break;
			}
			case 2:
			case 3:{
				break;
			}
			default:
				return;
		}
	}



	/**
	 * The message is sent after the reset, so its selectNumb is empty. Positions stay in
	 * checkedViews, so a rebind from notifyDataSetChanged that reaches refreshCheckState draws
	 * INVISIBLE unchecked boxes.
	 */
	public void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getImageBeanList().size() > 0) {
				for (int j = 0; j < items.get(i).getImageBeanList().size(); j++) {
					// 重置点击状态
					if (items.get(i).getImageBeanList().get(j).isSeleted()) {
						items.get(i).getImageBeanList().get(j).setSeleted(false);
					}
					items.get(i).getImageBeanList().get(j).setIsVisiableTag(false);

				}
			}
			items.get(i).setVisibBtn(false);
		}

		sendSelectMessage(2);
		notifyDataSetChanged();
	}

	/**
	 * @param position
	 * @return 某个phototitle下所有图片的id，以逗号分隔
	 */
	String getIdsString(int position) {
		// Example: ids 7, 8, 9 give "7,8,9"; an empty list gives "".
		List<ImageBean> imglist = items.get(position).getImageBeanList();
		String opq = "";
		for (int i = 0; i < imglist.size(); i++) {
			Long id = imglist.get(i).getId();
			if (i == imglist.size() - 1) {
				opq = opq + id;
			}else {
				opq = opq + id + ",";
			}
		}
		return opq;
	}

	/**
	 * selectNumb is the selected count across all items as a decimal string, or empty when none;
	 * what is 1 after selectAll and 2 after clearSelection.
	 */
	final void sendSelectMessage(int what) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		List<Long> ids = getSelectedIds();
		bundle.putString("selectNumb", ids.size() == 0 ? "" : ids.size() + "");
		msg.setData(bundle);
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 获取整个recycleview的图片选中的id
	 */
	public List<Long> getSelectedIds() {
		// Ordered by item, then by image within each item; an id held by two selected beans
		// appears twice.
		List<Long> list = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			for (int j = 0; j < items.get(i).getImageBeanList().size(); j++) {
				if (items.get(i).getImageBeanList().get(j).isSeleted()) {
					list.add(items.get(i).getImageBeanList().get(j).getId());
				}
			}
		}
		return list;
	}

}
