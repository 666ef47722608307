/*
 * Records microphone audio to an MPEG-4 file under the external storage root. The constructor
 * fixes the output path once. start checks the storage state, creates the parent directory,
 * configures the shared MediaRecorder and begins capture, and stop releases the recorder. Each
 * object builds one MediaRecorder, and a released MediaRecorder cannot be configured again, so an
 * object can record only once.
 */
package com.tv189.pearson.mediaplayer;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

  final String outputPath;
  final MediaRecorder recorder = new MediaRecorder();
  private int audioSource = MediaRecorder.AudioSource.MIC;
  private static int SAMPLE_RATE = 48000;

  public AudioRecorder(
      String outputDir, String subFileName) {

    outputPath = buildOutputPath(outputDir,subFileName);
  }

  /**
   * The path is the external storage root followed directly by outputDir, with no separator added,
   * so outputDir needs a leading slash. ".mp4" is appended to outputDir only when subFileName
   * contains no dot. Example: root /sdcard, outputDir /rec/a and subFileName x give
   * /sdcard/rec/a.mp4.
   */
  private String buildOutputPath(String outputDir, String subFileName) {
	  String fileName = outputDir;
	  if(!subFileName.contains("."))fileName+=".mp4";
    StringBuilder sb = new StringBuilder();
    sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());    
    sb.append(fileName);
    return sb.toString();
  }

  public void start() throws IOException {
    String state = android.os.Environment.getExternalStorageState();
    if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
      throw new IOException("SD Card is not mounted,It is  " + state
          + ".");
    }

    // make sure the directory we plan to store the recording in exists
    File directory = new File(outputPath).getParentFile();
    if (!directory.exists() && !directory.mkdirs()) {
      throw new IOException("Path to file could not be created");
    }

    // MediaRecorder needs the source, then the format, then the encoder and its settings, then the
    // output file, all before prepare and start. Calling these out of that order throws
    // IllegalStateException.
    recorder.setAudioSource(audioSource);    
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    recorder.setAudioEncodingBitRate(96000);
    recorder.setAudioChannels(2);
    recorder.setAudioSamplingRate(44100);
    
    recorder.setOutputFile(outputPath);
    recorder.prepare();
    recorder.start();
  }

  public void stop() {
    recorder.release();
  }
}
