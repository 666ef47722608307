/*
 * Bridges JavaScript in a WebView to native features: the page calls invokeJsApi with an action
 * name and a JSON string, and the matching helper either answers at once (saved data, local book
 * or courseware text, the resources folder path) or hands the raw JSON to a listener that the
 * hosting screen registers through a setter or a public field. Voice rating goes through
 * SpeechRater; its result arrives later in a callback, is packed into a CustomJsInfo JSON and is
 * passed, with the page's success callback name and pass field, to VoliceRatingListener. Listeners
 * must be set before the page sends the matching action, since most forwarding helpers simply skip
 * an unset listener.
 */
package com.tv189.pearson.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.tv189.education.user.beans.GetSaveBean;
import com.tv189.education.user.beans.SaveBean;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.MainActivity;
import com.tv189.pearson.beans.BaseJsBeans;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.H5AlipayBean;
import com.tv189.pearson.beans.JsAnswerBeans;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.beans.ResolveCoursewareBean;
import com.tv189.pearson.beans.UpLoadImgBean;
import com.tv189.pearson.beans.VoiceRatingBean;
import com.tv189.pearson.beans.VoiceRatingParamsBean;
import com.tv189.pearson.beans.VoiceRecordBean;
import com.tv189.pearson.beans.VoiceRecordParams;
import com.tv189.pearson.netroid.toolbox.params.TypedRequestParams;
import com.tv189.pearson.mediaplayer.speech.SpeechRater;
import com.tv189.pearson.utils.LogUtils;
import com.tv189.pearson.utils.ToastUtils;
import com.tv189.pearson.utils.UploadVoiceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与h5\js通信
 */
public class JsInvokeJavaInterface {
    /**
     * Receives the raw JSON of "sendRequest" calls; when unset, the request is dropped and
     * JavaScript still gets null.
     */
    private JsInvokeListener jsInvokeListener;
    /**
     * Public listeners such as this one can be assigned directly as well as through a setter; a
     * few (takePictureListener, fileExistListener, isLateListener, videoRecordListener) have no
     * setter here, so direct assignment is their only way in.
     */
    public GetFileContentListener getFileContentListener;
    /**
     * Created lazily on the first "voiceRating" call and reused after that, so action 2 (stop)
     * only reaches an evaluator that an earlier call created.
     */
    private SpeechRater speechRater;
    public VoliceRatingListener voliceRatingListener;
    public VoliceRatingDetailsListener voliceRatingDetailsListener;
    public PlayAudioListener playAudioListener;
    private VoicePlayListener voicePlayListener;
    private VoiceRecordListener voiceRecordListener;
    public VoiceStopListener voiceStopListener;
    private JsPayListener jsPayListener;
    public TakePictureListener takePictureListener;
    private JsUploadImgListener jsUploadImgListener;
    private GetLoginUserListener getLoginUserListener;
    private GetConfigDataListener getConfigDataListener;
    private PracticeCurrentListener practiceCurrentListener;
    private GetBookFolderListener getBookFolderListener;
    public JsSetFileContentListener jsSetFileContentListener;
    public FileExistListener fileExistListener;
    public IsLateListener isLateListener;
    public VideoRecordListener videoRecordListener;
    private MediaPlayListener mediaPlayListener;
    private BuyGoodsListener buyGoodsListener;
    private AutoPlayHotspotListener autoPlayHotspotListener;
    /**
     * Reference text of the latest rating start (action 1); the result callback reads this field
     * when the result arrives, not when the call is made, so it always sees the text from the most
     * recent start.
     */
    String sentence;
    /**
     * Raw XML string of the last final evaluator result, kept after parsing.
     */
    String lastResultString;

    Gson gson = new Gson();
    private Handler handler;
    Context context;

    public interface VoliceRatingListener {
        void voliceRatingResult(String result, String successCb, String passField);
    }

    public interface VoliceRatingDetailsListener {

    }

    public void setVoliceRatingDetailsListener(VoliceRatingDetailsListener voliceRatingDetailsListener) {
        this.voliceRatingDetailsListener = voliceRatingDetailsListener;
    }

    public void setVoliceRatingListener(VoliceRatingListener voliceRatingListener) {
        this.voliceRatingListener = voliceRatingListener;
    }

    public interface JsInvokeListener {
        void sendRequest(String message);
    }

    public void setJsInvokeListener(JsInvokeListener jsInvokeListener) {
        this.jsInvokeListener = jsInvokeListener;
    }

    public interface TakePictureListener {
        void takeGallery(String message);

        void takeCamera(String message);
    }

    public interface JsUploadImgListener {
        void UpLoadImg(UpLoadImgBean message);
    }

    public interface JsPayListener {
        void pay(H5AlipayBean result);
    }

    public interface PlayAudioListener {
        void playAudioResult(String fileName, String filePath, String onlinePath, String successCb, String passField);
    }

    public interface GetFileContentListener {
        void getFileContent(String filePath);
    }

    public void setGetFileContentListener(GetFileContentListener getFileContentListener) {
        this.getFileContentListener = getFileContentListener;
    }

    public interface JsSetFileContentListener {
        void setJsFileContent(String message);
    }

    public void setJsSetFileContentListener(JsSetFileContentListener jsSetFileContentListener) {
        this.jsSetFileContentListener = jsSetFileContentListener;
    }

    public interface VoicePlayListener {
        void voicePlay(String message);

        void voicePause(String message);

        void voiceStop(String message);
    }

    public interface VoiceRecordListener {
        void start(String message);

        void stop(String message);
    }

    public interface VoiceStopListener {
        void VoiceStop();
    }

    public void setVoiceStopListener(VoiceStopListener voiceStopListener) {
        this.voiceStopListener = voiceStopListener;
    }

    public interface MediaPlayListener {
        void mediaPlay(String message);
    }

    public interface BuyGoodsListener {
        void buyGoods(String message);
    }

    public interface GetLoginUserListener {
        void getLoginUser(String message);
    }

    public interface GetConfigDataListener {
        void getConfigData(String message);
    }

    public interface PracticeCurrentListener {
        void setPracticeCurrent(String message);
    }

    public interface GetBookFolderListener {
        void getBookFolder(String message);
    }

    public interface FileExistListener {
        void fileIsExist(String message);
    }

    public interface IsLateListener {
        void isLateResult(String result);
    }

    public interface VideoRecordListener {
        void videoRecord(String result);
    }

    public interface AutoPlayHotspotListener {
        void autoPlayHotspot(String result);
    }

    public void setAutoPlayHotspotListener(AutoPlayHotspotListener autoPlayHotspotListener) {
        this.autoPlayHotspotListener = autoPlayHotspotListener;
    }

    public void setGetBookFolderListener(GetBookFolderListener getBookFolderListener) {
        this.getBookFolderListener = getBookFolderListener;
    }

    public void setGetConfigDataListener(GetConfigDataListener getConfigDataListener) {
        this.getConfigDataListener = getConfigDataListener;

    }

    public void setGetLoginUserListener(GetLoginUserListener getLoginUserListener) {
        this.getLoginUserListener = getLoginUserListener;
    }

    public void setMediaPlayListener(MediaPlayListener mediaPlayListener) {
        this.mediaPlayListener = mediaPlayListener;
    }

    public void setPracticeCurrentListener(PracticeCurrentListener practiceCurrentListener) {
        this.practiceCurrentListener = practiceCurrentListener;
    }

    public void setVoiceRecordListener(VoiceRecordListener voiceRecordListener) {
        this.voiceRecordListener = voiceRecordListener;
    }

    public void setVoicePlayListener(VoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    public void setPlayAudioListener(PlayAudioListener playAudioListener) {
        this.playAudioListener = playAudioListener;
    }

    /**
     * The context is used for toasts, stored preferences, the speech rater and the upload service,
     * and previousPage requires it to be a MainActivity.
     */
    public JsInvokeJavaInterface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Also reachable through invokeJsApi("showToast", text); the "" + prefix turns a null argument
     * into the text "null" instead of passing null to makeText.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, "" + toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提供给Js调用的注册方法
     *
     * @param jsonParams json参数
     * @return 参数传递是String类型
     */
    @JavascriptInterface
    public String invokeJsApi(String interfaceFunction, String jsonParams) {
        // Stays null for every action except getData, resolveBook, resolveCourseware and
        // getResourcesURL; all other helpers return null or nothing, so their answers must reach
        // the page through the listeners.
        String result = null;
        LogUtils.debug("invokeJsApi", "action=" + interfaceFunction + ">>> json=" + jsonParams);
        // An empty or null action name returns null before any matching, which also keeps the
        // equals calls below from running on null.
        if (TextUtils.isEmpty(interfaceFunction)) {
            return result;
        }
        // Each action is tested with its own if rather than else-if, so every comparison runs on
        // each call, but only one name can match.
        if (interfaceFunction.equals("sendRequest")) {
            result = sendRequest2(jsonParams);
        }
        if (interfaceFunction.equals("getFileContent")) {
            result = getFileContent2(jsonParams);
        }
        if (interfaceFunction.equals("getLoginUser")) {
            result = getLoginUser2(jsonParams);
            Log.i("JsInvokeJavaInterface", String.valueOf(result));
        }
        if (interfaceFunction.equals("getConfigData")) {

            result = getConfigData2(jsonParams);
        }
        if (interfaceFunction.equals("voiceRating")) {
            result = voiceRating(jsonParams);
        }
        if (interfaceFunction.equals("mediaPlay")) {
            mediaPlay2(jsonParams);
        }
        if (interfaceFunction.equals("audioMute")) {
            result = stopVoice();
        }
        if (interfaceFunction.equals("getBookFolder")) {

            result = getBookFolder2(jsonParams);
        }
        if (interfaceFunction.equals("setPracticeCurrent")) {
            result = setPracticeCurrent2(jsonParams);
        }
        interfaceFunction.equals("buttonClick");
        if (interfaceFunction.equals("saveData")) {
            result = saveData(jsonParams);
        }
        if (interfaceFunction.equals("getData")) {
            result = getData(jsonParams);
        }
        if (interfaceFunction.equals("showToast")) {
            showToast(jsonParams);
        }
        if (interfaceFunction.equals("newActivity")) {
            newActivity(jsonParams);
        }
        if (interfaceFunction.equals("resolveBook")) {
            result = resolveBook(jsonParams);
        }
        if (interfaceFunction.equals("resolveCourseware")) {
            result = resolveCourseware(jsonParams);
        }
        if (interfaceFunction.equals("getResourcesURL")) {
            result = getResourcesURL(jsonParams);
        }
        if (interfaceFunction.equals("previousPage")) {
            result = previousPage(jsonParams);
        }
        if (interfaceFunction.equals("pageRefresh")) {
            result = null;
            pageRefresh(jsonParams);
        }
        if (interfaceFunction.equals("zhifuPay")) {
            result = null;
            zhifuPay(jsonParams);
        }
        if (interfaceFunction.equals("takeGallery")) {
            result = null;
            takeGallery2(jsonParams);
        }
        if (interfaceFunction.equals("takeCamera")) {
            result = null;
            takeCamera2(jsonParams);
        }
        if (interfaceFunction.equals("uploadImg")) {
            result = null;
            uploadImg(jsonParams);
        }
        if (interfaceFunction.equals("setFileContent")) {
            result = null;
            setFileContent(jsonParams);
        }
        interfaceFunction.equals("pageFinish");
        if (interfaceFunction.equals("fileExist")) {
            result = null;
            fileExist(jsonParams);
        }
        if (interfaceFunction.equals("isLate")) {
            result = null;
            isLate(jsonParams);
        }
        if (interfaceFunction.equals("videoRecord")) {
            result = null;
            videoRecord2(jsonParams);
        }
        // handleVoiceRecord, mediaPlay2, buyGoods2 and autoPlayHotspot2 leave result untouched, so
        // these actions always return null.
        if (interfaceFunction.equals("voiceRecord")) {
            handleVoiceRecord(jsonParams);
        }
        if (interfaceFunction.equals("buyGoods")) {
            buyGoods2(jsonParams);
        }
        if (interfaceFunction.equals("autoPlayHotspot")) {
            autoPlayHotspot2(jsonParams);
        }
        return result;
    }

    /**
     * Routes the page's voice recording commands by params.action: 1 and 2 start and stop
     * recording through VoiceRecordListener, 3 plays the recorded file, 4 stops audio, and 5 or
     * any other value does nothing.
     */
    private void handleVoiceRecord(String jsonParams) {
        // An empty JSON string makes fromJson return null, and the next line then throws, so the
        // page must always send a body with params.
        VoiceRecordBean voiceRecordBean = gson.fromJson(jsonParams, VoiceRecordBean.class);

        VoiceRecordParams voiceRecordParams = voiceRecordBean.getParams();
        int action = voiceRecordParams.getAction();

        switch (action) {
            case 1:
                if (voiceRecordListener != null)
                    voiceRecordListener.start(jsonParams);

                break;
            case 2:
                if (voiceRecordListener != null)
                    voiceRecordListener.stop(jsonParams);
                break;
            case 3:
                // Playback reuses the play-audio path with a single space as the online path, so
                // the listener receives fileName, filePath, " ", successCb and passField in that
                // order.
                notifyPlayAudioResult(voiceRecordParams.getFileName(), voiceRecordParams.getFilePath(), " ", voiceRecordBean.getSuccessCb(), voiceRecordBean.getPassField());

                break;

            case 4:

                stopVoice();
                break;
            case 5:
                break;

        }
    }


    /**
     * Deserializes the request into a GetSaveBean and lets UserPrefs build the JSON answer, which
     * is the string returned to JavaScript.
     */
    private String getData(String jsonParams) {
        GetSaveBean getSaveBean = gson.fromJson(jsonParams, GetSaveBean.class);
        return UserPrefs.getInstance(context).toJsonString(getSaveBean);

    }

    /**
     * Stores the values through UserPrefs and returns null, so the page gets no confirmation
     * value.
     */
    private String saveData(String jsonParams) {
        SaveBean saveBean = gson.fromJson(jsonParams, SaveBean.class);
        UserPrefs.getInstance(context).saveData(saveBean);
        return null;
    }

    /**
     * Only the exact string "1" locks MainActivity; any other value is ignored, and "1" with a
     * context that is not a MainActivity throws IllegalStateException back into the bridge call.
     */
    private String previousPage(String configData) {
        if ("1".equals(configData)) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).setLocked(true);
            }else{
                throw new IllegalStateException("mContext is Not the student.MainActivity!");
            }
        }
        return null;
    }

    private void newActivity(String getLoginUser) {
    }

    /**
     * Parses the JSON as a BaseJsBeans whose params is a MediaPlayBean; params.type picks the
     * target, where 1 is voice playback with actions 1 play, 2 pause and 3 stop, and 2 is media
     * playback where only action 1 is handled.
     */
    private void mediaPlay2(String media2) {
        MediaPlayBean mediaPlayBean = gson.fromJson(media2, BaseJsBeans.class).getParams();
        // A body without params returns here, and any other type or action value falls through
        // every branch, so nothing is forwarded.
        if(mediaPlayBean==null) return;
        int parameter = mediaPlayBean.getType();
        int action = mediaPlayBean.getAction();
        if (parameter == 1) {
            switch (action) {
                case 1:
                    // 播放
                    if(voicePlayListener != null)
                        voicePlayListener.voicePlay(media2);
                    break;
                case 2:
                    // 暂停
                    if(voicePlayListener != null)
                        voicePlayListener.voicePause(media2);
                    break;
                case 3:
                    // 停止
                    if(voicePlayListener != null)
                        voicePlayListener.voiceStop(media2);
                    break;
            }
        } else if (parameter == 2) {
            switch (action) {
                case 1:
                    // play
                    if(mediaPlayListener != null)
                        mediaPlayListener.mediaPlay(media2);
                    break;
            }
        }
    }

    /**
     * Like the other pass-through helpers below, this hands the raw JSON to its listener and
     * returns null, so the page must get its data back through whatever the listener does.
     */
    private String getConfigData2(String getSaveData) {
        if (getConfigDataListener != null) {
            getConfigDataListener.getConfigData(getSaveData);
        }
        return null;
    }

    private String getLoginUser2(String login) {
        if (getLoginUserListener != null) {
            getLoginUserListener.getLoginUser(login);
        }
        return null;
    }

    private String setPracticeCurrent2(String practiceCurrent) {

        if (practiceCurrentListener != null) {
            practiceCurrentListener.setPracticeCurrent(practiceCurrent);
        }
        return null;

    }

    private String getBookFolder2(String bookFolder) {
        if (getBookFolderListener != null) {
            getBookFolderListener.getBookFolder(bookFolder);
        }
        return null;
    }

    /**
     * Shared by "audioMute", voice record action 4 and voice rating action 4; all three reach the
     * same VoiceStopListener.
     */
    private String stopVoice() {
        if (voiceStopListener != null) {
            voiceStopListener.VoiceStop();
        }
        return null;
    }

    private String sendRequest2(String sendRequest) {
        if (jsInvokeListener != null) {
            jsInvokeListener.sendRequest(sendRequest);
        }
        return null;
    }

    private String takeGallery2(String gallery) {
        if (takePictureListener != null) {
            takePictureListener.takeGallery(gallery);
        }
        return null;
    }

    private String takeCamera2(String camera) {
        if (takePictureListener != null) {
            takePictureListener.takeCamera(camera);
        }
        return null;
    }

    private String videoRecord2(String videoRecord) {
        if (videoRecordListener != null) {
            videoRecordListener.videoRecord(videoRecord);
        }
        return null;
    }

    /**
     * The path request is forwarded unchanged, and the log line runs only when a listener is
     * present.
     */
    private String getFileContent2(String param) {

        if (getFileContentListener != null) {
            getFileContentListener.getFileContent(param);
            Log.d("invokeJsApi", "getFileContent json = " + param);
        }

        return null;
    }

    /**
     * Package-visible so code inside the rating callbacks can report both success and error JSON
     * through the single VoliceRatingListener.
     */
    final String notifyVoiceRatingResult(String json, String successCb, String passField) {
        if (voliceRatingListener != null) {
            voliceRatingListener.voliceRatingResult(json, successCb, passField);
        }
        return null;
    }

    /**
     * Arguments are passed through by position: file name, file path, online path, success
     * callback name, pass field; the parameter names do not match these roles.
     */
    private String notifyPlayAudioResult(String subscription, String json, String successCb, String errorCb, String subcription) {
        if (playAudioListener != null) {
            playAudioListener.playAudioResult(subscription, json, successCb, errorCb, subcription);
        }
        return null;
    }

    private String fileExist(String configData) {
        if (fileExistListener != null) {
            fileExistListener.fileIsExist(configData);
            Log.d("invokeJsApi", "checkFileExist json = " + configData);
        }
        return null;
    }

    private String isLate(String late) {
        if (isLateListener != null) {
            isLateListener.isLateResult(late);
        }
        return null;
    }

    /**
     * Only action 3 forwards the raw JSON to AutoPlayHotspotListener; actions 1 and 2 and any
     * other value are accepted and ignored, and a body without params returns early.
     */
    private void autoPlayHotspot2(String autoPlayHotspot) {
        BaseJsBeans baseJsBeans = gson.fromJson(autoPlayHotspot, BaseJsBeans.class);
        MediaPlayBean mediaPlayBean = baseJsBeans.getParams();
        if(mediaPlayBean==null) return;
        int action = mediaPlayBean.getAction();
        switch (action) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (autoPlayHotspotListener != null) {
                    autoPlayHotspotListener.autoPlayHotspot(autoPlayHotspot);
                }
                break;
        }

    }

    private void buyGoods2(String getSaveData) {
        if (buyGoodsListener != null)
            buyGoodsListener.buyGoods(getSaveData);

    }

    /**
     * Ignores its argument and returns the external storage root plus "/.TYSXBOOK/", the same
     * folder that resolveBook and resolveCourseware read from.
     */
    private String getResourcesURL(String getSaveData) {
        return Environment.getExternalStorageDirectory().getPath() + "/" + ".TYSXBOOK" + "/";
    }

    /**
     * Answers with a TypedRequestParams JSON where priority 0 means success with the file text in
     * value, and priority 1 means failure with the reason in name: file missing, storage not
     * mounted, or "失败" for any exception caught inside the try.
     */
    private String resolveCourseware(String resolveCourseware) {
        ResolveCoursewareBean resolveCoursewareBean = gson.fromJson(resolveCourseware, ResolveCoursewareBean.class);
        TypedRequestParams result = new TypedRequestParams();
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
                File bookDir = new File(sdCardDir.getPath() + "/" + ".TYSXBOOK");
                // The file is .TYSXBOOK/bookId/groupNode/groupId.txt; for example bookId "b1",
                // groupNode "n2" and groupId "g3" give .TYSXBOOK/b1/n2/g3.txt.
                File sdFile = new File(sdCardDir.getPath() + "/" + ".TYSXBOOK" + "/" + resolveCoursewareBean.getBookId() + "/" + resolveCoursewareBean.getGroupNode() + "/" + resolveCoursewareBean.getGroupId() + ".txt");
                // The containment check runs before exists(), so a path whose parts contain ".."
                // and resolve outside .TYSXBOOK is reported as missing even if such a file exists.
                if (isInsideDir(bookDir, sdFile) && sdFile.exists()) {
                    result.setPriority(0);
                    result.setName("成功");
                    result.setValue(readFile(sdFile));
                    return gson.toJson(result);
                }
                result.setPriority(1);
                result.setName("文件不存在");
                return gson.toJson(result);
            }
            result.setPriority(1);
            result.setName("SD卡不存在");
            return gson.toJson(result);
        } catch (Exception e) {
            e.printStackTrace();
            result.setPriority(1);
            result.setName("失败");
            return gson.toJson(result);
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links; the added separator keeps
     * a sibling such as ".TYSXBOOK2/x" from passing as a prefix match of ".TYSXBOOK".
     * getCanonicalPath can throw IOException, which callers catch as a failure.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Reads the file line by line with the platform default charset and adds "\n" after each line,
     * so "\r\n" endings become "\n" and the result always ends with a newline unless the file is
     * empty.
     */
    private String readFile(File sdFile) throws IOException {

        FileInputStream in = new FileInputStream(sdFile);
        InputStreamReader istr = new InputStreamReader(in);
        BufferedReader buf = new BufferedReader(istr);

        String str = "";  // 行
        StringBuffer sb = new StringBuffer("");  // 文件内容

        try {
            while ((str = buf.readLine()) != null) {  // 文件内容添加到sb中
                sb.append(str);
                sb.append("\n");
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and stream, and the
            // finally runs even when readLine throws.
            buf.close();
        }
        return sb.toString();
    }

    /**
     * The argument is used as is for both the folder and the file name: "b1" reads
     * .TYSXBOOK/b1/b1.txt, and the reply uses the same priority and name scheme as
     * resolveCourseware.
     */
    private String resolveBook(String resolveBook) {
        TypedRequestParams result = new TypedRequestParams();
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
                File bookDir = new File(sdCardDir.getPath() + "/" + ".TYSXBOOK");
                File sdFile = new File(sdCardDir.getPath() + "/" + ".TYSXBOOK" + "/" + resolveBook + "/" + resolveBook + ".txt");
                if (isInsideDir(bookDir, sdFile) && sdFile.exists()) {
                    result.setPriority(0);
                    result.setName("成功");
                    result.setValue(readFile(sdFile));
                    return gson.toJson(result);
                } else {
                    result.setPriority(1);
                    result.setName("文件不存在");
                    return gson.toJson(result);
                }

            } else {
                result.setPriority(1);
                result.setName("SD卡不存在");
                return gson.toJson(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            result.setPriority(1);
            result.setName("失败");
            return gson.toJson(result);
        }
    }

    private void pageRefresh(String pageRefresh) {
    }

    private void zhifuPay(String s) {
        H5AlipayBean bean = new Gson().fromJson(s, H5AlipayBean.class);
        jsPayListener.pay(bean);
    }

    private void uploadImg(String img) {
        UpLoadImgBean bean = new Gson().fromJson(img, UpLoadImgBean.class);
        if (jsUploadImgListener != null)
            jsUploadImgListener.UpLoadImg(bean);
    }

    private String setFileContent(String configData) {
        if (jsSetFileContentListener != null) {
            jsSetFileContentListener.setJsFileContent(configData);
        }
        return null;
    }

    /**
     * Dispatches on params.action: 1 starts a speech evaluation of the file against the reference
     * sentence, 2 stops the evaluator, 3 plays audio through PlayAudioListener, and 4 stops audio;
     * the method always returns null because the score is delivered later through
     * VoliceRatingListener.
     */
    private String voiceRating(String voiceRating) {

        VoiceRatingBean voiceRatingBean = gson.fromJson(voiceRating, VoiceRatingBean.class);
        VoiceRatingParamsBean voiceRatingParamsBean = voiceRatingBean.getParams();
        if (speechRater == null) {
            speechRater = SpeechRater.getInstance(context);
        }
        // A body without params makes voiceRatingParamsBean null and this line throws, so every
        // request needs params.action.
        int action = voiceRatingParamsBean.getAction();
        switch (action) {
            case 1:
                String subscription = voiceRatingParamsBean.getFileName();
                String json = voiceRatingParamsBean.getFilePath();
                sentence = voiceRatingParamsBean.getSentence();

                // The listener below is the only path for the result: onResult acts only on the
                // final chunk, and onError reports a failure to the page; the other callbacks are
                // empty.
                speechRater.start(context, subscription, sentence, json,
                        new EvaluatorListener() {
                            @Override
                            public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
                                // Partial results with isLast false are skipped, so a rating
                                // produces one answer to the page.
                                if (isLast) {
                                    lastResultString = evaluatorResult.getResultString();
                                    XmlResultParser resultParser = new XmlResultParser();
                                    Result result = resultParser.parse(lastResultString);
                                    // The parsed total_score is multiplied by 20 and later cut to
                                    // an int; a total_score of 4.5 gives 90, and 3.37 gives 67.4,
                                    // which becomes 67.
                                    float score = result.total_score * 20;
                                    Log.d("invokeJsApi", "====result===" + lastResultString);
                                    Log.d("invokeJsApi", "====total_score===" + String.valueOf((int) score));
                                    String detailsJson = toDetailsJson(result.sentences);
                                    Log.d("invokeJsApi", "====aaaaa===" + detailsJson);
                                    CustomJsInfo jsInfo = new CustomJsInfo();
                                    jsInfo.code = 0;
                                    jsInfo.msg = "ok";
                                    CustomJsInfo.Info info = jsInfo.new Info();
                                    // A reference text with a space after trimming, such as "good
                                    // morning", is scored per word and averaged; a single word
                                    // such as "apple" uses the whole-result score and a one-item
                                    // details array holding that score and the text.
                                    if (sentence.trim().contains(" ")) {
                                        info.setScore(getAverageScore(result.sentences));
                                        info.setDetails(detailsJson);
                                    } else {
                                        JSONArray jsonArray = new JSONArray();
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put(JsAnswerBeans.SCORE, (int) score);
                                            jsonObject.put(JsAnswerBeans.CHAR, sentence);
                                            jsonArray.put(jsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        info.setDetails(jsonArray.toString());
                                        info.setScore((int) score);
                                    }
                                    jsInfo.info = info;
                                    String currentjson = gson.toJson(jsInfo);
                                    // The score reaches the page before the upload starts, so the
                                    // reply does not wait on the upload.
                                    notifyVoiceRatingResult(currentjson, voiceRatingBean.getSuccessCb(), voiceRatingBean.getPassField());
                                    // The upload runs only when the original request JSON is
                                    // non-empty; VoiceRatingBean.getVoicewav() is a static call,
                                    // so it is read from the class at this moment and not from
                                    // this request's bean.
                                    if (voiceRating.equals("") || TextUtils.isEmpty(voiceRating)) {
                                        LogUtils.error("invokeJsApi", "upload fail", "java.lang.NullPointerException,json=null");
                                    } else {
                                        UploadVoiceUtils.startUploadService(voiceRating, VoiceRatingBean.getVoicewav(), context);
                                    }

                                }

                            }

                            @Override
                            public void onEndOfSpeech() {

                            }

                            @Override
                            public void onBeginOfSpeech() {

                            }

                            @Override
                            public void onVolumeChanged(int i, byte[] bytes) {

                            }

                            @Override
                            public void onEvent(int i, int i1, int i2, Bundle bundle) {

                            }

                            // Shows the error description and code as a toast, then answers the
                            // page with code -1 and msg "error" through the same success callback
                            // name and pass field as a normal result, so the page must check code
                            // to tell the two apart.
                            @Override
                            public void onError(SpeechError speechError) {
                                String errorMessage = speechError.getErrorDescription();
                                int code = speechError.getErrorCode();
                                ToastUtils.show(context, errorMessage + "(" + code + ")");
                                CustomJsInfo jsInfo = new CustomJsInfo();
                                jsInfo.code = -1;
                                jsInfo.msg = "error";
                                CustomJsInfo.Info info = jsInfo.new Info();
                                String json = gson.toJson(jsInfo);
                                String successCb = voiceRatingBean.getSuccessCb();
                                String pass = voiceRatingBean.getPassField();
                                notifyVoiceRatingResult(json, successCb, pass);
                            }
                        });


                break;
            case 2:
                // Stops the shared rater created by an earlier call; the final result, if any,
                // still arrives through the listener registered at start.
                speechRater.stop(null);
                break;

            case 3:
                String subscription1 = voiceRatingParamsBean.getFileName();
                String subscription2 = voiceRatingParamsBean.getFilePath();

                String successCb = voiceRatingBean.getSuccessCb();
                String errorCb = voiceRatingBean.getPassField();
                // Sends the file name, file path and online path with the success callback name
                // and the pass field, in the order notifyPlayAudioResult expects.
                notifyPlayAudioResult(subscription1, subscription2, voiceRatingParamsBean.getOnlinePath(), successCb, errorCb);
                break;
            case 4:
                stopVoice();

                break;
        }

        return null;
    }

    /**
     * jsone格式返回
     */
    public String toDetailsJson(ArrayList<Sentence> sentences) {
        // Builds a JSON array with one object per scored word across all sentences, each holding
        // the word's total_score times 20 as an int and its content, for example [{score: 80,
        // char: "good"}], using the JsAnswerBeans key names.
        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < sentences.size(); i++) {
                ArrayList<Word> words = sentences.get(i).words;
                for (int j = 0; j < words.size(); j++) {
                    Word word = words.get(j);
                    JSONObject jsonObject = new JSONObject();
                    float score = words.get(j).total_score * 20;
                    // Words whose sylls list is null are left out, so the array can be shorter
                    // than the word count, or empty; a JSONException makes the method return null
                    // instead.
                    if (word.sylls != null) {
                        jsonObject.put(JsAnswerBeans.SCORE, (int) score);
                        jsonObject.put(JsAnswerBeans.CHAR, words.get(j).content);
                        jsonArray.put(jsonObject);
                    }

                }
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 该语音作为总分
     */

    public Integer getAverageScore(ArrayList<Sentence> sentences) {
        // Averages the word scores using the same filter and scaling as toDetailsJson, so the
        // score matches the details list; it returns 0 when no word has syllables.
        int sum = 0;
        int avg = 0;
        int n = 0;

        for (int i = 0; i < sentences.size(); i++) {
            ArrayList<Word> words = sentences.get(i).words;
            for (int j = 0; j < words.size(); j++) {
                Word word = words.get(j);
                if(word.sylls != null){
                    float score = words.get(j).total_score * 20;
                    n++;
                    // Each word score is cut to an int before it is added, and the division is
                    // integer division: scores 3.7 and 4.13 give 74 and 82, a sum of 156 and an
                    // average of 78.
                    sum += (int) score;
                    // The average is recomputed after every counted word, so after the loop it
                    // holds the value for all counted words.
                    avg=sum / n;
                }
            }
        }
        Log.d("invokeJsApi", "====avg===" + String.valueOf(n) + "====sum===" + String.valueOf(sum));
        return avg;
    }

}
