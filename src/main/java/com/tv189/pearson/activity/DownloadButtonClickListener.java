/*
 * Handles taps on a unit's download button, using the button's Integer tag to tell a start tap
 * from a stop tap. Both cases take the progress view and the unit from tags on the button and pass
 * the unit to toggleUnitDownload.
 */
package com.tv189.pearson.activity;

import android.view.View;
import android.widget.TextView;

import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.DonutProgress;

class DownloadButtonClickListener implements View.OnClickListener {
	
	final BookDownloadActivity.UnitAdapter adapter;
	final BookDownloadActivity.UnitAdapter.UnitViewHolder holder;

	DownloadButtonClickListener(BookDownloadActivity.UnitAdapter adapter,
			BookDownloadActivity.UnitAdapter.UnitViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		// The view must carry an Integer tag. A tag matching neither drawable id does nothing.
		switch ((Integer) view.getTag()) {
		case R.drawable.download:
			holder.progressView = (DonutProgress) view
					.getTag(R.id.bookmanage_download);
			holder.nameView = (TextView) view.getTag(R.id.unit_name_tv);

			DownloadItem downloadItem = (DownloadItem) view
					.getTag(R.drawable.download);
			adapter.activity.toggleUnitDownload(downloadItem);
			break;
		case R.drawable.download_stop:
			adapter.activity.downloadingAll = false;
			DownloadItem downloadStopItem = (DownloadItem) view
					.getTag(R.drawable.download_stop);
			holder.progressView = (DonutProgress) view
					.getTag(R.id.bookmanage_download);
			// Before toggling, the plain download icon is shown when the unit is new, selected or
			// not paused. The new-download icon is shown only for a paused, unselected, not-new
			// unit.
			if (adapter.activity.isUnitNew(downloadStopItem)
					|| downloadStopItem.isSelected()
					|| !downloadStopItem.isPaused()) {
				holder.progressView
						.setBackgroundResource(R.drawable.download);
			} else {
				holder.progressView
						.setBackgroundResource(R.drawable.download_new);
			}
			adapter.activity.toggleUnitDownload(downloadStopItem);
			break;
		default:
			break;
		}
	}
}
