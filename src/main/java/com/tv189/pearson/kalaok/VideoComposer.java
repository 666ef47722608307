/*
 * Runs a chain of AsyncTasks that rebuilds the downloaded video with remixed audio. The composer
 * splits the download into video-only and audio-only files, SplitTask decodes two sources into
 * decode1.mp4 and decode2.mp4, DecodeTask mixes them with SampleMixer and encodes finalMix.mp4,
 * and CombineTask muxes that audio with the saved video into a timestamped file. Each
 * onPostExecute starts the next task only when its background step returned true; otherwise
 * abortOnFailure closes the dialog and the chain stops. workDir, set by SplitTask and read by
 * DecodeTask, carries state between tasks.
 */
package com.tv189.pearson.kalaok;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tv189.pearson.dialog.LoadingDialog;
import com.tv189.pearson.utils.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoComposer extends AsyncTask<Void, Integer, Boolean>{
    /**
     * Evaluated once when the class loads; every path below is built from it under the newvideo
     * directory.
     */
    private static final String storageDir= Environment.getExternalStorageDirectory().getPath();

    private String downloadedVideoPath = storageDir + "/newvideo/downloadVideo.mp4";
    private String videoPath = storageDir + "/newvideo/shipin.mp4";
    private String audioPath = storageDir + "/newvideo/audio1.mp4";
    private String finalMixPath = storageDir + "/newvideo/finalMix.mp4";
    private String newAudioPath = storageDir + "/newvideo/newAudioMix.mp4";
    /**
     * This is only a prefix: CombineTask appends a timestamp and .mp4 to this field in place.
     */
    private String combinedPath = storageDir + "/newvideo/combineVideo";

    private String audioMimePrefix = "audio/";
    private String videoMimePrefix = "video/";

    private Context context;
    private Handler handler;

    private LoadingDialog progressDialog;

    private File workDir = null;

    private List<String> segmentPaths = new ArrayList<>();
    private String workRoot = storageDir + "/newvideo/";
    private String title = null;

    class DecodeTask extends AsyncTask<Void, Integer, Boolean> {
        private Context context = null;
        private int fileCount;

        /**
         * SplitTask passes 2, matching the two decoded paths filled in below.
         */
        DecodeTask(Context context,int count) {
            this.context = context;
            this.fileCount = count;
        }

        protected Boolean decodeAndMix(Void... params) {
            String[] paths = new String[2];
            paths[0] = workDir.getAbsolutePath() + "/decode1.mp4";
            paths[1] = workDir.getAbsolutePath() + "/decode2.mp4";

            File files[] = new File[fileCount];
            int fileIndex = 0;
            StringBuilder suffixBuilder = new StringBuilder();
            // Builds the suffix "01" from the indexes of the two inputs; the mixed output name
            // comes from MixFileNames for that string.
            for (int i = 0; i < paths.length; i++) {
                File f = new File(paths[i]);
                files[fileIndex++] = f;
                suffixBuilder.append("" + i);
            }
            String outputPath = workDir.getAbsolutePath() + "/decode" + MixFileNames.suffixFor(suffixBuilder.toString());
            try {
                SampleMixer mixer = SampleMixer.create();
                // Opening the sink is the only failure reported here. Errors inside mixFiles go to
                // FileSink.onError and are not thrown, so this method still goes on to encode.
                mixer.setListener(new FileSink(this,outputPath));
                mixer.mixFiles(files);
            }catch (FileNotFoundException e){
                e.printStackTrace();
                outputPath = null;
                return false;
            }

            // workDir is the newvideo directory, so this writes the same finalMix.mp4 that
            // CombineTask reads through finalMixPath.
            AudioEncoder.fromPath(outputPath).encodeTo(workDir.getAbsolutePath() + "/finalMix.mp4");
            // Reaching here means the mix ran, so CombineTask is started.
            return true;
        }

        protected void startCombine (Boolean result){
            super.onPostExecute(result);
            if (abortOnFailure(result)) {
                return;
            }

            CombineTask combineTask = new CombineTask(context);
            combineTask.execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return decodeAndMix(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            startCombine(result);
        }
    }

    class SplitTask extends AsyncTask<Void, Integer, Boolean> {
        private String videoSource = null;
        private String audioSource = null;
        private Context context = null;

        SplitTask(Context context, String video, String audio) {
            this.context = context;
            videoSource = video;
            audioSource = audio;
        }

        private void splitToPart(String path, String suffix) throws IOException {
            // Sets the shared workDir that DecodeTask later reads, and creates the directory if
            // needed.
            workDir = new File(workRoot);

            if (!workDir.exists()) {
                workDir.mkdirs();
            }

            String fileName = workDir.getAbsolutePath() + "/decode" + suffix + ".mp4";

            // Part 1 becomes decode1.mp4 and part 2 becomes decode2.mp4, the two files DecodeTask
            // mixes.
            AudioDecoder.fromPath(path).decodeTo(fileName);
        }

        protected Boolean splitSources(Void... params) {
            try {
                splitToPart(videoSource, "1");
                splitToPart(audioSource, "2");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * DecodeTask starts only when splitSources returned true.
         */
        protected void startDecode(Boolean data) {
            super.onPostExecute(data);
            if (abortOnFailure(data)) {
                return;
            }
            new DecodeTask(context, 2).execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return splitSources(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            startDecode(aBoolean);
        }
    }

    class CombineTask extends AsyncTask<Void, Integer, Boolean> {
        private Context context = null;

        CombineTask(Context c) {
            context = c;
        }

        protected Boolean mixAndCombine(Void... params) {
            // The MediaUtils calls log and swallow their IOExceptions, so success is judged only
            // by whether the combined file exists afterwards.
            MediaUtils.copyTrack(finalMixPath, audioMimePrefix, newAudioPath);
            DateUtils dateUtils = DateUtils.getInstance();
            String timeStamp = dateUtils.formatCurrentTime("yyyyMMddHHmmss");
            // Appends to the field itself, so showResult hands the timestamped path to the
            // handler.
            combinedPath = combinedPath + timeStamp + ".mp4";
            MediaUtils.mixVideoAudio(videoPath, newAudioPath, combinedPath);
            return new File(combinedPath).isFile();
        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            if (abortOnFailure(result)) {
                return;
            }

            Toast.makeText(context, "合成视频成功", Toast.LENGTH_SHORT).show();
            if(progressDialog!=null){
                progressDialog.dismiss();
            }

            // A message with what 1 and the path under newCombineVideo is how the handler learns
            // of the finished file; handler must be non-null.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("newCombineVideo",combinedPath);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return mixAndCombine(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }
    }

    public VideoComposer (Context context, String title,LoadingDialog progressDialog,Handler handler){
        this.context = context;
        this.title = title;
        this.progressDialog = progressDialog;
        this.handler = handler;
    }

    /**
     * Returns true, after dismissing the dialog, when a stage failed; a null result counts as
     * failure.
     */
    private boolean abortOnFailure(Boolean result) {
        if (result != null && result) {
            return false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return true;
    }

    /**
     * Writes a video-only copy (shipin.mp4) and an audio-only copy (audio1.mp4) of the downloaded
     * file. A failed video step (an IOException or no video track) returns false.
     */
    protected Boolean extractTracks(Void... params) {
        try {
            if (!MediaUtils.muxVideoTrack(downloadedVideoPath, videoPath)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // copyTrack reports neither a missing audio track nor an IOException, so its outcome does
        // not affect the returned value.
        MediaUtils.copyTrack(downloadedVideoPath, audioMimePrefix, audioPath);
        return true;
    }

    protected void startSplit(Boolean result) {
        super.onPostExecute(result);
        if (abortOnFailure(result)) {
            return;
        }

        // The argument order makes audio1.mp4 the part decoded as decode1.mp4 and the title string
        // the path decoded as decode2.mp4.
        SplitTask splitTask = new SplitTask(context, audioPath, title);
        splitTask.execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return extractTracks(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        startSplit(result);
    }
}
