/*
 * Drives English sentence-reading evaluation through one shared iFlytek SpeechEvaluator. start()
 * derives an optional .wav recording path, then calls configure() to create and set up a fresh
 * evaluator. It then starts evaluating the text with the caller's listener. stop() ends the
 * session and does nothing before the first configure().
 */
package com.tv189.pearson.mediaplayer.speech;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.tv189.pearson.utils.FileUtils;

/**
 * 语音评测控制类
 */

public class SpeechRater {
	protected static  final String tag="a"; 
	private  boolean busy=false;
	private String folder;
	private String audioPath;
	private SpeechEvaluator evaluator;
	private static SpeechRater instance;

	private SpeechRater()
	{
	}

	public static SpeechRater getInstance(Context context)
	{
		if(instance==null)
			instance=new SpeechRater();

		return instance;
	}
	/**
	 * 配置评测器
	 * @param context
	 * @param audio_path 录音路径
	 */
	public void configure(Context context,String audio_path)
	{
		evaluator = SpeechEvaluator.createEvaluator(context, null);
		evaluator.setParameter("language", "en_us");
		evaluator.setParameter("category", "read_sentence");
		evaluator.setParameter("text_encoding", "utf-8");
		// 设置音频保存格式与路径

		evaluator.setParameter("audio_format", "wav");
		if (!TextUtils.isEmpty(audio_path))
		{

			evaluator.setParameter("ise_audio_path", audio_path);
		}

		evaluator.setParameter("speech_timeout", "-1");
		evaluator.setParameter("result_level", "complete");

	}
	private  void startRating(String text,EvaluatorListener listener)
	{

		Log.i(tag, "startRating");
		// With a null listener nothing is started and no error is raised.
		if(listener!=null)
			evaluator.startEvaluating(text, null, listener);
	}
	
	/**
	 * 启动评测
	 * @param context
	 * @param file_name  录音名字
	 * @param text
	 * @param root_dir
	 * @param listener
	 */
	public void start(Context context,String file_name,String text,String root_dir,EvaluatorListener listener)
	{
		// Reset first so that a call without file_name does not reuse the previous recording path.
		audioPath="";
		folder=root_dir;
		if(!TextUtils.isEmpty(file_name))
		{
			// root_dir is concatenated as given, so it needs leading and trailing slashes: storage
			// /storage/emulated/0, root_dir /rec/ and file_name a1 give
			// /storage/emulated/0/rec/a1.wav.
			audioPath=Environment.getExternalStorageDirectory().getPath()+folder+file_name+".wav";
			FileUtils.prepareFile(audioPath);
		}

		configure(context, audioPath);
		startRating(text,listener);
	}

	/**
	 * 停止评测
	 */
	public void stop(RatingCallback mCallback)
	{
		if(evaluator!=null)
			evaluator.stopEvaluating();
		
		
	}
	
	public interface RatingCallback
	{
		
	}
	
}
