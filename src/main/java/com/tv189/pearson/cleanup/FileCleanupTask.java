/*
 * Deletes the stored files for a list of ids on a background thread. Unless started from
 * BackgroudDownloadService, it shows a non-cancelable loading dialog while it runs. For each id it
 * removes one folder under the download directory and one under ZipPackage.RESOURCE_DIR. When it
 * completes, it dismisses the dialog and calls back BookDeleteActivity or ActivateActivity.
 * Dismissing the dialog early cancels the task through DismissCancelListener, and cancellation
 * only dismisses the dialog.
 */
package com.tv189.pearson.cleanup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.tv189.education.user.views.LoadingDialog;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.activity.BookDeleteActivity;
import com.tv189.pearson.beans.DownLoadBean;
import com.tv189.pearson.service.BackgroudDownloadService;
import com.tv189.pearson.update.download.ZipPackage;
import com.tv189.pearson.utils.FileUtils;

import java.io.File;
import java.util.List;

public class FileCleanupTask extends AsyncTask<List<String>, Void, Void> {
    private Context context;
    private LoadingDialog progressDialog;

    public FileCleanupTask(Context context) {
        this.context = context;
    }

    protected Void cleanPaths(List<String>... paths) {
        // Only the first list passed to execute is used. A failure on one id is printed and the
        // loop moves to the next id, so one undeletable folder does not stop the rest.
        List<String> ids = paths[0];
        for (int i = 0; i < ids.size(); i++) {
            try {
                deleteFiles(ids.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(List<String>... paths) {
        return cleanPaths(paths);
    }

    /**
     * Runs on the main thread. For any other context, including the service, nothing happens after
     * deletion.
     */
    protected void onDeleteDone(Void v) {
        super.onPostExecute(v);
        if (this.context instanceof BookDeleteActivity) {
            this.progressDialog.dismiss();
            ((BookDeleteActivity) this.context).saveSelectionAndFinish();
        } else if (this.context instanceof ActivateActivity) {
            this.progressDialog.dismiss();
            ((ActivateActivity) this.context).removeActivatedIds();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!(this.context instanceof BackgroudDownloadService)) {
            // The dialog is assigned before the activity checks, so progressDialog is non-null for
            // any activity context by the time onDeleteDone dismisses it.
            this.progressDialog = LoadingDialog.show(this.context, "正在删除已选书本");
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                // A finishing or destroyed activity can no longer show the dialog
                if (activity.isFinishing()) {
                    return;
                }
                // isDestroyed exists only from API 17, which is why the version is checked first.
                if (Build.VERSION.SDK_INT > 16 && activity.isDestroyed()) {
                    return;
                }
            }
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnDismissListener(new DismissCancelListener(this));
        }
    }

    private void deleteFiles(String id) {
        File pdf = new File(DownLoadBean.getDownloadDir(), id);
        // This condition fails only when the path is a directory and cleanDirectory returns false.
        // A plain file skips cleaning and is deleted directly, and a missing path passes both
        // checks. Throwing here also skips the resource folder of the same id.
        if (!(!pdf.isDirectory() || FileUtils.cleanDirectory(pdf))) {
            throw new RuntimeException(pdf.getAbsolutePath() + " can not be cleaned.");
        } else if (pdf.exists() && !pdf.delete()) {
            throw new RuntimeException(pdf.getAbsolutePath() + " can not be deleted.");
        } else {
            // The id is appended to RESOURCE_DIR with no separator added.
            File sysfiles = new File(ZipPackage.RESOURCE_DIR + id);
            if (!(!sysfiles.isDirectory() || FileUtils.cleanDirectory(sysfiles))) {
                throw new RuntimeException(sysfiles.getAbsolutePath() + " can not be cleaned.");
            } else if (sysfiles.exists() && !sysfiles.delete()) {
                throw new RuntimeException(sysfiles.getAbsolutePath() + " can not be deleted.");
            }
        }
    }

    @Override
    protected void onPostExecute(Void v) {
        onDeleteDone(v);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
