/*
 * Downloads a URL to downloadVideo.mp4 under the newvideo directory on a background thread while a
 * loading dialog is shown. On success it hands the same dialog, the handler and nextTag (as the
 * title) to a new VideoComposer and starts it; on failure it closes the dialog and stops.
 */
package com.tv189.pearson.kalaok;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.tv189.pearson.dialog.LoadingDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VideoDownloader extends AsyncTask<Void, Integer, Boolean> {

    private static final String storageDir = Environment.getExternalStorageDirectory().getPath();

    private String downloadPath = storageDir + "/newvideo/downloadVideo.mp4";

    private String url = null;

    /**
     * Passed to VideoComposer as its title, which becomes the second source decoded by SplitTask.
     */
    private String nextTag = null;

    private Context context;

    private Handler handler;

    private LoadingDialog progressDialog;

    /**
     * Checked by the copy loop, which stops early when it is true.
     */
    private boolean cancelled = false;


    public VideoDownloader(Context context, String url, String nextTag,Handler handler) {
        this.context = context;
        this.url = url;
        this.nextTag = nextTag;
        this.handler = handler;
    }

    protected Boolean downloadFile(Void... params) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection conn = null;
        try {
            File file = new File(downloadPath);
            String fileName = file.getName();
            URL videoUrl = new URL(url);
            conn = (HttpURLConnection) videoUrl
                    .openConnection();
            conn.connect();

            int contentLength = conn.getContentLength();
            // An HTTP error status makes getInputStream throw an IOException, so the method
            // returns false instead of saving the error body.
            input = conn.getInputStream();
            File dir = file.getParentFile();
            if (!dir.exists()) {
                // mkdir creates only the last directory, so the parent of newvideo must already
                // exist.
                dir.mkdir();
            }
            File downloadFile = new File(downloadPath);
            output = new FileOutputStream(downloadFile);

            byte[] buffer = new byte[1024];

            int i = 0;
            // Copies 1 KiB at a time until read returns 0 or -1. The FileOutputStream truncated
            // the file first, so an interrupted download leaves a partial file.
            while ((i = input.read(buffer)) > 0 && !cancelled) {
                output.write(buffer, 0, i);
            }
            output.close();
            input.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both paths; the streams may already be closed, and any close error is only
            // logged.
            closeQuietly(output);
            closeQuietly(input);
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Network and file errors return false, and the composer chain does not start.
        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog opened in onPreExecute is handed down the chain and dismissed by VideoComposer's
     * CombineTask, or dismissed here when the download fails.
     */
    protected void startComposer(Boolean result) {
        super.onPostExecute(result);

        if (!result) {
            progressDialog.dismiss();
            return;
        }

        // From here on, the composer chain is responsible for dismissing the dialog.
        VideoComposer videoComposer = new VideoComposer(context, nextTag, progressDialog, handler);
        videoComposer.execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return downloadFile(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        startComposer(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = LoadingDialog.show(context, false);
        progressDialog.show();
    }
}
