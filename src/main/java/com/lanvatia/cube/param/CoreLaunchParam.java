package com.lanvatia.cube.param;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.param.request.ScoreParam;
import com.lanvatia.cube.pattern.App;
import com.lanvatia.cube.pattern.Audio;
import com.lanvatia.cube.pattern.AudioCompress;
import com.lanvatia.cube.pattern.AudioType;
import com.lanvatia.cube.pattern.Continue;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.pattern.RefText;
import com.lanvatia.cube.pattern.RequestWrapper;
import com.lanvatia.cube.pattern.Vad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class of evaluating configuration parameter class.
 */
public class CoreLaunchParam extends CoreParam {

	/**
	 * Information configuration object app.
	 */
	private App _app;
	/**
	 * Audio configuration object.
	 */
	private Audio _audio;
	/**
	 * The core type object in current evaluation parameters.
	 */
	private CoreType coreType;
	/**
	 * Evaluated parameters in the configuration parameters object.
	 */
	private RequestWrapper _request;
	/**
	 * Evaluation refText parameters.
	 */
	private String _refText;
	/**
	 * Voice decibel state.
	 */
	private boolean _soundIntensityEnable;
	
	/**
	 * content type
	 */
	private int textMode;

	/** VAD Configuration Information Object */
	private Vad _vad;

	/**
	 * Whether the parameters were given as a raw JSON configuration.
	 */
	private boolean isManual;

	/**
	 * Creates the parameters from a JSON configuration {@link #jsonConfig}.
	 * 
	 * @param jsonConfig
	 *            [in] The json configuration parameters.
	 */
	public CoreLaunchParam(String jsonConfig) {
		// JSON mode. The app, audio, request and VAD sections stay null, and getCoreLaunchParams
		// returns the string unchanged. Guarded accessors return neutral values; unguarded ones
		// need a non-JSON instance.
		isManual = true;
		setJsonConfig(jsonConfig);
		
		// Every constructor sets the stored last Chinese word, so a value from an earlier
		// parameter set does not carry over.
		coreService.setLastCnWord(null);
	}

	/**
	 * The resources constructor configuration parameters.
	 * 
	 * @param online
	 *            [in] Source core engine configuration setter methods cloud and
	 *            native.
	 * @param coreType
	 *            [in] The core type that current evaluational parameter used.
	 * @param refText
	 *            [in] Evaluated reference text.
	 * @param vadEnable
	 *            [in] Voice skipping and segmentation Fuctions opened the state
	 *            monitoring method.
	 */
	public CoreLaunchParam(boolean online, CoreType coreType, RefText refText,
			boolean vadEnable) {
		// This form does not store the text in _refText, so getRefText returns null. No phonetic
		// conversion is done.
		setOnline(online);
		setVad(new Vad(vadEnable));

		// App gets the same online flag as setOnline, so the two agree unless setOnline is called
		// later.
		setApp(new App(online));
		setAudio(new Audio());
		// Sound intensity output is off unless enabled afterwards.
		setSoundIntensityEnable(false);
		setCoreType(coreType);
		setRequestWrapper(new RequestWrapper(coreType, refText));
		
		coreService.setLastCnWord(null);
	}

	/**
	 * The resources constructor configuration parameters.
	 * 
	 * @param online
	 *            [in] Source core engine configuration setter methods cloud and
	 *            native.
	 * @param coreType
	 *            [in] The core type that current evaluational parameter used.
	 * @param refText
	 *            [in] Evaluated reference text.
	 * @param vadEnable
	 *            [in] Voice skipping and segmentation Fuctions opened the state
	 *            monitoring method.
	 */
	public CoreLaunchParam(boolean online, CoreType coreType, String refText,
			boolean vadEnable) {
		// Defaults phoneticMode to true, so the reference text is used exactly as given.
		this(online, coreType, true, refText, vadEnable);
	}
	
	/**
	 * The resources constructor configuration parameters.
	 * 
	 * @param online
	 *            [in] Source core engine configuration setter methods cloud and
	 *            native.
	 * @param coreType
	 *            [in] The core type that current evaluational parameter used.
	 * @param phoneticMode 
	 * 			  [in] False to convert a Chinese reference text to its
	 *            phonetic form first.
	 * @param refText
	 *            [in] Evaluated reference text.
	 * @param vadEnable
	 *            [in] Voice skipping and segmentation Fuctions opened the state
	 *            monitoring method.
	 */
	public CoreLaunchParam(boolean online, CoreType coreType, boolean phoneticMode, String refText,
			boolean vadEnable) {
		// Only the two Chinese scoring types are touched. With phoneticMode false, the original
		// text is kept as the last word and refText is replaced by its phonetic form. For other
		// types this constructor leaves the stored last word as it was.
		if(coreType == CoreType.cn_word_score || coreType == CoreType.cn_sent_score){
			if(phoneticMode){
				coreService.setLastCnWord(null);
			}else{
				coreService.setLastCnWord(refText);
				refText = coreService.getChinesePhonetic(refText);
			}
		}
		
		// Runs after the conversion so that both _refText and the RequestWrapper receive the
		// converted text.
		setOnline(online);
		setVad(new Vad(vadEnable));
		
		setApp(new App(online));
		setAudio(new Audio());
		setSoundIntensityEnable(false);
		setCoreType(coreType);
		setRefText(refText);
		setRequestWrapper(new RequestWrapper(coreType, refText));
	}
	
	private App getApp() {
		return _app;
	}

	private Audio getAudio() {
		return _audio;
	}

	private RequestWrapper getRequestWrapper() {
		return _request;
	}

	private Vad getVad() {
		return _vad;
	}

	private void setApp(App app) {
		_app = app;
	}

	private void setAudio(Audio audio) {
		_audio = audio;
	}

	private void setRequestWrapper(RequestWrapper request) {
		_request = request;
	}

	private void setVad(Vad vad) {
		_vad = vad;
	}

	/**
	 * The getter method of user id field {@link App#getUserId()}.
	 * 
	 * @return returns the app user id.
	 */
	public String getAppUserId() {
		if (isManual)
			return null;
		return getApp().getUserId();
	}

	/**
	 * The getter and setter method of channel field {@link Audio#getChannel()}
	 * .
	 * 
	 * @return returns the audio channel, which represents the tracks of one
	 *         audio stream data.
	 */
	public int getAudioChannel() {
		if (isManual)
			return 0;
		return getAudio().getChannel();
	}

	/**
	 * The getter and setter method of compress field {@link Audio#getCompress()}
	 * .
	 * 
	 * @return returns the audio data compression algorithm.
	 */
	public AudioCompress getAudioCompress() {
		if (isManual)
			return null;
		return getAudio().getCompress();
	}

	/**
	 * The getter and setter method of sampleBytes field
	 * {@link Audio#getSampleBytes()}.
	 * 
	 * @return returns the audio sample size.
	 */
	public int getAudioSampleBytes() {
		if (isManual)
			return 0;
		return getAudio().getSampleBytes();
	}

	/**
	 * The getter and setter method of sampleRate field
	 * {@link Audio#getSampleRate()}.
	 * 
	 * @return returns the audio sample rate.
	 */
	public int getAudioSampleRate() {
		if (isManual)
			return 0;
		return getAudio().getSampleRate();
	}

	/**
	 * The getter and setter method of audioType field
	 * {@link Audio#getAudioType()}.
	 * 
	 * @return returns the audio media format.
	 */
	public AudioType getAudioType() {
		if (isManual)
			return null;
		return getAudio().getAudioType();
	}

	/**
	 * The getter method of contiSpeechConn field
	 * {@link ScoreParam#getContiSpeechConnForEnSentScore()}.
	 * 
	 * @return returns the connected seven speech conditions.
	 */
	public Continue[] getContiSpeechConnForEnSentScore() {
		// This and the other EnSentScore and EnPredScore accessors have no isManual guard. They
		// need the RequestWrapper built by a non-JSON constructor.
		return getRequestWrapper().getRequest()
				.getContiSpeechConnForEnSentScore();
	}

	/**
	 * The getter method of contiSpeechNoConn field
	 * {@link ScoreParam#getContiSpeechNoConnForEnSentScore()}.
	 * 
	 * @return returns the no connection nine voice kinds situation.
	 */
	public Continue[] getContiSpeechNoConnForEnSentScore() {
		return getRequestWrapper().getRequest()
				.getContiSpeechNoConnForEnSentScore();
	}

	/**
	 * Not supported for launch parameters.
	 * 
	 * @return throw the forbidden tips.
	 * @throws JSONException
	 *             json build exception.
	 */
	@Override
	public String getCoreCreateParams() throws JSONException {
		// Launch parameters never produce create parameters; this always throws.
		throw new JSONException("Forbiddened.");
	}

	/**
	 * The getter method of json field {@link #jsonConfig}.
	 * 
	 * @return returns the input param string for launching the core
	 *         engine.
	 * @throws JSONException
	 *             json build exception.
	 */
	@Override
	public String getCoreLaunchParams() throws JSONException {
		// A JSON configuration always takes precedence; none of the typed setters affect it.
		if (null != jsonConfig)
			return jsonConfig;

		JSONObject root = new JSONObject();
		root.put("coreProvideType", isOnline ? "cloud" : "native");
		// The serial number is sent only in native mode.
		if (!isOnline()) {
			root.put("serialNumber", getSerialNumber());
		}
		root.put("app", getApp().toJsonObject());
		root.put("audio", getAudio().toJsonObject());
		root.put("request", getRequestWrapper().toJsonObject());
		// Written as 1 or 0 rather than as a boolean.
		root.put("soundIntensityEnable", isSoundIntensityEnable() ? 1 : 0);
		// Uses the launch form of the VAD section; CoreCreateParam sends the create form.
		root.put("vad", getVad().toLaunchJsonObject());
		return root.toString();
	}

	/**
	 * The getter method of coreType field {@link #coreType}.
	 * 
	 * @return returns the current evaluation of core type.
	 */
	public CoreType getCoreType() {
		return coreType;
	}

	/**
	 * The getter method of lm field {@link ScoreParam#getLmForEnPredScore()}.
	 * 
	 * @return returns the study configuration and Language Model (LM) file
	 *         parameters.
	 */
	public String getLmForEnPredScore() {
		return getRequestWrapper().getRequest().getLmForEnPredScore();
	}

	/**
	 * The getter method of precision field
	 * {@link ScoreParam#getPrecision()}.
	 * 
	 * @return returns the quantised coefficient.
	 */
	public float getPrecision() {
		if (isManual)
			return 0;
		return getRequestWrapper().getRequest().getPrecision();
	}

	/**
	 * The getter method of qid field {@link ScoreParam#getQidForEnPredScore()}
	 * .
	 * 
	 * @return returns the question number.
	 */
	public String getQidForEnPredScore() {
		return getRequestWrapper().getRequest().getQidForEnPredScore();
	}

	/**
	 * The getter method of rank field {@link ScoreParam#getRank()}.
	 * 
	 * @return returns the rank.
	 */
	public Rank getRank() {
		if (isManual)
			return null;
		return getRequestWrapper().getRequest().getRank();
	}

	/**
	 * The getter and setter method of refText field {@link #_refText}.
	 * 
	 * @return returns the ReferText.
	 */
	public String getRefText() {
		// Null after the RefText and JSON constructors. It holds the converted text when phonetic
		// conversion ran.
		return _refText;
	}

	/**
	 * The getter method of relaxationFactor field
	 * {@link ScoreParam#getRelaxationFactorForEnSentScore()}.
	 * 
	 * @return returns the relaxation factor of sentence pause.
	 */
	public int getRelaxationFactorForEnSentScore() {
		return getRequestWrapper().getRequest()
				.getRelaxationFactorForEnSentScore();
	}

	/**
	 * The getter method of relaxationFactor field
	 * {@link ScoreParam#getRelaxationFactorForEnWordScore()}.
	 * 
	 * @return returns the relaxation factor.
	 */
	public int getRelaxationFactorForEnWordScore() {
		return getRequestWrapper().getRequest()
				.getRelaxationFactorForEnWordScore();
	}

	/**
	 * The getter method of request field
	 * {@link RequestWrapper#getRequest()}.
	 * 
	 * @return returns the ScoreParam object of evaluating configuration
	 *         parameters.
	 */
	public ScoreParam getRequest() {
		if (isManual)
			return null;
		return getRequestWrapper().getRequest();
	}

	/**
	 * The getter and setter method of res field {@link ScoreParam#getRes()}.
	 * 
	 * @return returns the evaluation resource information.
	 */
	public String getRes() {
		// Goes through getRequest, which is null in JSON mode. getRes, getTextMode, setRes and
		// setTextMode therefore need a non-JSON instance.
		return getRequest().getRes();
	}
	
	/**
	 * The getter method of textMode field
	 * {@link ScoreParam#getTextMode()}.
	 * 
	 * @return returns textMode
	 */
	public int getTextMode() {
		return getRequest().getTextMode();
	}

	/**
	 * The getter and setter method of refDuration field {@link Vad#getRefDuration()}
	 * .
	 * 
	 * @return returns the recorded reference time.
	 */
	public long getVadRefDuration() {
		if (isManual)
			return 0;
		return getVad().getRefDuration();
	}

	/**
	 * The getter method of clientParamsExtCurSnt field
	 * {@link ScoreParam#isClientParamsExtCurSntForEnPredScore()} .
	 * 
	 * @return returns true if client has been caching data.
	 */
	public boolean isClientParamsExtCurSntForEnPredScore() {
		return getRequestWrapper().getRequest()
				.isClientParamsExtCurSntForEnPredScore();
	}

	/**
	 * The getter method of clientParamsExtPhnDetails field
	 * {@link ScoreParam#isClientParamsExtPhnDetailsForEnPredScore()} .
	 * 
	 * @return returns true if caching word record data.
	 */
	public boolean isClientParamsExtPhnDetailsForEnPredScore() {
		return getRequestWrapper().getRequest()
				.isClientParamsExtPhnDetailsForEnPredScore();
	}

	/**
	 * The getter method of clientParamsExtSubitemRank4 field
	 * {@link ScoreParam#isClientParamsExtSubitemRank4ForEnPredScore()}.
	 * 
	 * @return returns true if generating four subgrading data.
	 */
	public boolean isClientParamsExtSubitemRank4ForEnPredScore() {
		return getRequestWrapper().getRequest()
				.isClientParamsExtSubitemRank4ForEnPredScore();
	}

	/**
	 * The getter method of clientParamsExtWordDetails field
	 * {@link ScoreParam#isClientParamsExtWordDetailsForEnPredScore()} .
	 * 
	 * @return returns true if caching word record data.
	 */
	public boolean isClientParamsExtWordDetailsForEnPredScore() {
		return getRequestWrapper().getRequest()
				.isClientParamsExtWordDetailsForEnPredScore();
	}

	/**
	 * The getter method of contiSpeechUseOnlyConti field
	 * {@link ScoreParam#isContiSpeechUseOnlyContiForEnSentScore()}.
	 * 
	 * @return returns true if only using the connected seven levels as the
	 *         grade credibility.
	 */
	public boolean isContiSpeechUseOnlyContiForEnSentScore() {
		return getRequestWrapper().getRequest()
				.isContiSpeechUseOnlyContiForEnSentScore();
	}

	/**
	 * The getter method of resultDetailsRaw field
	 * {@link ScoreParam#isResultDetailsRawForEnSentScore()} .
	 * 
	 * @return returns true if using WordsRawScore to generate detail rank.
	 */
	public boolean isResultDetailsRawForEnSentScore() {
		return getRequestWrapper().getRequest()
				.isResultDetailsRawForEnSentScore();
	}

	/**
	 * The getter method of resultDetailsSym field
	 * {@link ScoreParam#isResultDetailsSymForEnSentScore()}.
	 * 
	 * @return returns true if using symbolic symbols to generate detail rank.
	 */
	public boolean isResultDetailsSymForEnSentScore() {
		return getRequestWrapper().getRequest()
				.isResultDetailsSymForEnSentScore();
	}

	/**
	 * The getter method of resultUseContiSpeech field
	 * {@link ScoreParam#isResultUseContiSpeechForEnSentScore()} .
	 * 
	 * @return returns true if recognizing as a long speech and give credibility
	 *         to give the core to rank.
	 */
	public boolean isResultUseContiSpeechForEnSentScore() {
		return getRequestWrapper().getRequest()
				.isResultUseContiSpeechForEnSentScore();
	}

	/**
	 * The getter method of soundIntensityEnable field
	 * {@link #_soundIntensityEnable}.
	 * 
	 * @return status If true, then you can request voice decibels exist.
	 */
	public boolean isSoundIntensityEnable() {
		return _soundIntensityEnable;
	}
	
	/**
	 * The getter and setter method of vadEnable field {@link Vad#isVadEnable()}
	 * .
	 * 
	 * @return returns if true then enable VAD.
	 */
	public boolean isVadEnable() {
		if (isManual)
			return false;
		return getVad().isVadEnable();
	}
	
	/**
	 * The setter method of user id field {@link App#setUserId(String)}.
	 * 
	 * @param appUserId
	 *            [in] The user ID.
	 */
	public void setAppUserId(String appUserId) {
		if (isManual)
			return;
		getApp().setUserId(appUserId);
	}

	/**
	 * The setter method of channel field {@link Audio#setChannel(int)}.
	 * 
	 * @param audioChannel
	 *            [in] The Audio Channel.
	 */
	public void setAudioChannel(int audioChannel) {
		if (isManual)
			return;
		getAudio().setChannel(audioChannel);
	}

	/**
	 * The setter method of compress field {@link Audio#setCompress(AudioCompress)}
	 * .
	 * 
	 * @param audioCompress
	 *            [in] The audio data compression algorithm.
	 */
	public void setAudioCompress(AudioCompress audioCompress) {
		if (isManual)
			return;
		getAudio().setCompress(audioCompress);
	}

	/**
	 * The setter method of sampleBytes field {@link Audio#setSampleBytes(int)}.
	 * 
	 * @param audioSampleBytes
	 *            [in] The audio sample size.
	 */
	public void setAudioSampleBytes(int audioSampleBytes) {
		if (isManual)
			return;
		getAudio().setSampleBytes(audioSampleBytes);
	}

	/**
	 * The setter method of sampleRate field {@link Audio#setSampleRate(int)}.
	 * 
	 * @param audioSampleRate
	 *            [in] The audio sample rate.
	 */
	public void setAudioSampleRate(int audioSampleRate) {
		if (isManual)
			return;
		getAudio().setSampleRate(audioSampleRate);
	}

	/**
	 * The setter method of audioType field {@link Audio#setAudioType(AudioType)}.
	 * 
	 * @param audioType
	 *            [in] The audio media format.
	 */
	public void setAudioType(AudioType audioType) {
		if (isManual)
			return;
		getAudio().setAudioType(audioType);
	}

	/**
	 * The setter method of clientParamsExtCurSnt field
	 * {@link ScoreParam#setClientParamsExtCurSntForEnPredScore(boolean)}.
	 * 
	 * @param clientParamsExtCurSnt
	 *            [in] True if client has been caching data.
	 */
	public void setClientParamsExtCurSntForEnPredScore(boolean clientParamsExtCurSnt) {
		getRequestWrapper().getRequest().setClientParamsExtCurSntForEnPredScore(
				clientParamsExtCurSnt);
	}

	/**
	 * The setter method of clientParamsExtPhnDetails field
	 * {@link ScoreParam#setClientParamsExtPhnDetailsForEnPredScore(boolean)}.
	 * 
	 * @param clientParamsExtPhnDetails
	 *            [in] True if caching word record data.
	 */
	public void setClientParamsExtPhnDetailsForEnPredScore(boolean clientParamsExtPhnDetails) {
		getRequestWrapper().getRequest().setClientParamsExtPhnDetailsForEnPredScore(
				clientParamsExtPhnDetails);
	}

	/**
	 * The setter method of clientParamsExtSubitemRank4 field
	 * {@link ScoreParam#setClientParamsExtSubitemRank4ForEnPredScore(boolean)}.
	 * 
	 * @param clientParamsExtSubitemRank4
	 *            [in] True if generating four subgrading data.
	 */
	public void setClientParamsExtSubitemRank4ForEnPredScore(
			boolean clientParamsExtSubitemRank4) {
		getRequestWrapper().getRequest().setClientParamsExtSubitemRank4ForEnPredScore(
				clientParamsExtSubitemRank4);
	}

	/**
	 * The setter method of clientParamsExtWordDetails field
	 * {@link ScoreParam#setClientParamsExtWordDetailsForEnPredScore(boolean)}.
	 * 
	 * @param clientParamsExtWordDetails
	 *            [in] True if caching word recorded data.
	 */
	public void setClientParamsExtWordDetailsForEnPredScore(boolean clientParamsExtWordDetails) {
		getRequestWrapper().getRequest().setClientParamsExtWordDetailsForEnPredScore(
				clientParamsExtWordDetails);
	}

	/**
	 * The setter method of contiSpeechConn field
	 * {@link ScoreParam#setContiSpeechConnForEnSentScore(Continue[])}.
	 * 
	 * @param contiSpeechConn
	 *            [in] Connecting state of any of the seven.
	 */
	public void setContiSpeechConnForEnSentScore(Continue[] contiSpeechConn) {
		getRequestWrapper().getRequest().setContiSpeechConnForEnSentScore(
				contiSpeechConn);
	}

	/**
	 * The setter method of contiSpeechNoConn field
	 * {@link ScoreParam#setContiSpeechNoConnForEnSentScore(Continue[])}.
	 * 
	 * @param contiSpeechNoConn
	 *            [in] The connection nine speech conditions.
	 */
	public void setContiSpeechNoConnForEnSentScore(Continue[] contiSpeechNoConn) {
		getRequestWrapper().getRequest().setContiSpeechNoConnForEnSentScore(
				contiSpeechNoConn);
	}

	/**
	 * The setter method of contiSpeechUseOnlyConti field
	 * {@link ScoreParam#setContiSpeechUseOnlyContiForEnSentScore(boolean)}
	 * 
	 * @param contiSpeechUseOnlyConti
	 *            [in] True using only the connected seven levels as grade
	 *            credibility.
	 */
	public void setContiSpeechUseOnlyContiForEnSentScore(boolean contiSpeechUseOnlyConti) {
		getRequestWrapper().getRequest().setContiSpeechUseOnlyContiForEnSentScore(
				contiSpeechUseOnlyConti);
	}

	/**
	 * The setter method of coreType field {@link #coreType} .
	 * 
	 * @param coreType
	 *            [in] The core type that current evaluated by parameters.
	 */
	public void setCoreType(CoreType coreType) {
		// Changes only this field. The RequestWrapper keeps the core type given to the
		// constructor.
		this.coreType = coreType;
	}

	/**
	 * The setter method of lm field {@link ScoreParam#setLmForEnPredScore(String)}.
	 * 
	 * @param lm
	 *            [in] The study configuration.
	 */
	public void setLmForEnPredScore(String lm) {
		getRequestWrapper().getRequest().setLmForEnPredScore(lm);
	}

	/**
	 * The setter method of precision field
	 * {@link ScoreParam#setPrecision(float)} .
	 * 
	 * @param precision
	 *            [in] The quantised coefficient.
	 */
	public void setPrecision(float precision) {
		if (isManual)
			return;
		getRequestWrapper().getRequest().setPrecision(precision);
	}

	/**
	 * The setter method of qid field {@link ScoreParam#setQidForEnPredScore(String)}.
	 * 
	 * @param qid
	 *          [in] The number of the question.
	 */
	public void setQidForEnPredScore(String qid) {
		getRequestWrapper().getRequest().setQidForEnPredScore(qid);
	}

	/**
	 * The setter method of rank field {@link ScoreParam#setRank(Rank)}.
	 * 
	 * @param rank
	 *            [in] The module used to identify the different sub score
	 *            products or services the system.
	 */
	public void setRank(Rank rank) {
		if (isManual)
			return;
		getRequestWrapper().getRequest().setRank(rank);
	}

	/**
	 * The getter and setter method of refText field {@link #_refText}.
	 * 
	 * @param refText
	 *            [in] The referText evaluated.
	 */
	public void setRefText(String refText) {
		// Changes only _refText. The text already held by the RequestWrapper, which is what
		// getCoreLaunchParams sends, stays the same.
		_refText = refText;
	}

	/**
	 * The setter method of relaxationFactor field
	 * {@link ScoreParam#setRelaxationFactorForEnSentScore(int)}.
	 * 
	 * @param relaxationFactor
	 *            [in] The relaxation coefficient of sentence pause.
	 */
	public void setRelaxationFactorForEnSentScore(int relaxationFactor) {
		getRequestWrapper().getRequest().setRelaxationFactorForEnSentScore(
				relaxationFactor);
	}

	/**
	 * The setter method of relaxationFactor field
	 * {@link ScoreParam#setRelaxationFactorForEnWordScore(int)}.
	 * 
	 * @param relaxationFactor
	 *            [in] The relaxation coefficient.
	 */
	public void setRelaxationFactorForEnWordScore(int relaxationFactor) {
		getRequestWrapper().getRequest().setRelaxationFactorForEnWordScore(
				relaxationFactor);
	}

	/**
	 * The setter method of request field
	 * {@link RequestWrapper#setRequest(ScoreParam)}.
	 * 
	 * @param request
	 *            [in] Evaluation of request object.
	 */
	public void setRequest(ScoreParam request) {
		if (isManual)
			return;
		// Replaces the ScoreParam. All later For… setters, setRes and setTextMode act on the new
		// one.
		getRequestWrapper().setRequest(request);

	}

	/**
	 * The setter method of res field
	 * {@link ScoreParam#setRes(String)}.
	 * 
	 * @param res
	 *            [in] The information score resources.
	 */
	public void setRes(String res) {
		getRequest().setRes(res);
	}

	/**
	 * The setter method of resultDetailsRaw field
	 * {@link ScoreParam#setResultDetailsRawForEnSentScore(boolean)}.
	 * 
	 * @param resultDetailsRaw
	 *            [in] True using WordsRawScore to generate detailed sub item
	 *            grading.
	 */
	public void setResultDetailsRawForEnSentScore(boolean resultDetailsRaw) {
		getRequestWrapper().getRequest().setResultDetailsRawForEnSentScore(
				resultDetailsRaw);
	}

	/**
	 * The setter method of resultDetailsSym field
	 * {@link ScoreParam#setResultDetailsSymForEnSentScore(boolean)}.
	 * 
	 * @param resultDetailsSym
	 *            [in] True using symbolic symbol to generate detailed sub item
	 *            grading.
	 */
	public void setResultDetailsSymForEnSentScore(boolean resultDetailsSym) {
		getRequestWrapper().getRequest().setResultDetailsSymForEnSentScore(
				resultDetailsSym);
	}

	/**
	 * The setter method of resultUseContiSpeech field
	 * {@link ScoreParam#setResultUseContiSpeechForEnSentScore(boolean)}.
	 * 
	 * @param resultUseContiSpeech
	 *            [in] True recognizing as a long speech and give reliability
	 *            for the core grades.
	 */
	public void setResultUseContiSpeechForEnSentScore(boolean resultUseContiSpeech) {
		getRequestWrapper().getRequest().setResultUseContiSpeechForEnSentScore(
				resultUseContiSpeech);
	}

	/**
	 * The setter method of enable field {@link #_soundIntensityEnable}.
	 * 
	 * @param soundIntensityEnable
	 *            [in] True then you can find and request voice decibels.
	 */
	public void setSoundIntensityEnable(boolean soundIntensityEnable) {
		// Has no isManual guard. In JSON mode it has no effect on the output, since the raw string
		// is returned as is.
		this._soundIntensityEnable = soundIntensityEnable;
	}

	/**
	 * The setter method of textMode field
	 * {@link ScoreParam#setTextMode(int)}.
	 * 
	 * @param textMode
	 *          [in] The number of content type.
	 */
	public void setTextMode(int textMode) {
		getRequest().setTextMode(textMode);
	}

	/**
	 * The setter method of enable field {@link Vad#setVadEnable(boolean)} .
	 * 
	 * @param vadEnable
	 *            [in] True then enable VAD.
	 */
	public void setVadEnable(boolean vadEnable) {
		if (isManual)
			return;
		getVad().setVadEnable(vadEnable);
	}

	/**
	 * The setter method of refDuration field {@link Vad#setRefDuration(long)}.
	 * 
	 * @param vadRefDuration
	 *            [in] The recorded reference time.
	 */
	public void setVadRefDuration(long vadRefDuration) {
		if (isManual)
			return;
		getVad().setRefDuration(vadRefDuration);
	}

}
