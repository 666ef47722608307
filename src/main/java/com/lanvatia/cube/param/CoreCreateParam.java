package com.lanvatia.cube.param;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.pattern.Cloud;
import com.lanvatia.cube.pattern.Key;
import com.lanvatia.cube.pattern.Native;
import com.lanvatia.cube.pattern.Provision;
import com.lanvatia.cube.pattern.Vad;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class of cloud configuration parameters of the core; And enabled status;
 * The provide way of account, mandatory and optional; JSON data supported
 */
public class CoreCreateParam extends CoreParam {

	static final String TAG = "CoreCreateParam";
	/** The cloud configuration object */
	private Cloud _cloud;
	/** The account information object */
	private Key _key;
	/** The core configuration information object native */
	private Native _native;

	/**
	 * Authentication configuration information object allowed object Or
	 * configuration information authentication file path
	 */
	private Provision _provision;

	/** VAD Configuration Information Object */
	private Vad _vad;

	/**
	 * Engine parameters object built from the configuration objects.
	 */
	private volatile JSONObject engineParams;

	/**
	 * Whether the parameters were given as a raw JSON configuration.
	 */
	private boolean isManual;

	/**
	 * Default is cloud mode with the built-in server, VAD off and no native section. Key and
	 * Provision are created so their setters have a target.
	 */
	public CoreCreateParam() {
		setNative(null);
		setOnline(true);
		setKey(new Key());
		setProvisionConfig(new Provision());
		setCloud(new Cloud("ws://cloud.lanvatia.com:8080"));
		setVad(new Vad(false));
	}

	/**
	 * Creates the parameters from a JSON configuration {@link #jsonConfig}.
	 * 
	 * @param jsonConfig
	 *            [in] The json configuration parameters.
	 */
	public CoreCreateParam(String jsonConfig) {
		// Set before parsing, so every typed getter returns null, 0 or false and the guarded
		// setters do nothing. Only the raw string is sent to the engine.
		isManual = true;
		setJsonConfig(jsonConfig);
		try {
			JSONObject root = new JSONObject(jsonConfig);
			// Only the online flag and the appKey, secretKey and userId entries are copied out.
			// Every other entry reaches the engine only through the unchanged jsonConfig string.
			setOnline(root.has("cloud"));
			if (root.has("appKey"))
				getConfig().setAppKey(root.getString("appKey"));
			if (root.has("secretKey"))
				getConfig().setSecretKey(root.getString("secretKey"));
			if (root.has("userId"))
				getConfig().setUserId(root.getString("userId"));
		} catch (JSONException e) {
			// A parse failure is only printed. The object keeps jsonConfig, and
			// getCoreCreateParams still returns it as given.
			e.printStackTrace();
		}
	}

	/**
	 * The cloud constructor configuration parameters.
	 * 
	 * @param httpServer
	 *            [in] The configuration cloud server.
	 * @param connectTimeout
	 *            [in] The client configuration timeouts.
	 * @param serverTimeout
	 *            [in] The server configuration timeouts.
	 * @param vadEnable
	 *            [in] VAD enabled status.
	 */
	public CoreCreateParam(String httpServer, int connectTimeout,
			int serverTimeout, boolean vadEnable) {
		// Same defaults as the no-argument constructor, except for the given server, timeouts and
		// VAD state.
		setNative(null);
		setOnline(true);
		setKey(new Key());
		setProvisionConfig(new Provision());
		setCloud(new Cloud(httpServer, connectTimeout, serverTimeout));
		setVad(new Vad(vadEnable));
	}

	/**
	 * The resources constructor configuration parameters.
	 * 
	 * @param nativeResources
	 *            [in] The list of configuration resources.
	 * @param vadEnable
	 *            [in] VAD enabled status.
	 * 
	 * @see com.lanvatia.cube.NativeResource
	 */
	public CoreCreateParam(List<NativeResource> nativeResources, boolean vadEnable) {
		// _cloud stays null, which getCoreCreateParams and getSupportCoreTypes treat as
		// native-only. The cloud setters then do nothing, and the cloud getters need a Cloud, so
		// they are for cloud instances only.
		setCloud(null);
		setOnline(false);
		setKey(new Key());
		setNative(new Native(nativeResources));
		setProvisionConfig(new Provision());
		setVad(new Vad(vadEnable));
	}

	private Cloud getCloud() {
		return _cloud;
	}

	private Key getKey() {
		return _key;
	}

	private Native getNative() {
		return _native;
	}

	private Provision getProvisionConfig() {
		return _provision;
	}

	private Vad getVad() {
		return _vad;
	}

	/**
	 * A null section adds nothing. Key and Provision entries are passed in flat at the top level,
	 * while cloud, native and vad are passed under their own names.
	 */
	private void insertJson(JSONObject jsonObject) throws JSONException {
		if (null != jsonObject) {
			Iterator<?> itr = jsonObject.keys();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				engineParams.put(key, jsonObject.get(key));
			}
		}
	}

	private void setCloud(Cloud cloud) {
		_cloud = cloud;
	}

	private void setKey(Key key) {
		_key = key;
	}

	private void setNative(Native n) {
		_native = n;
	}

	private void setProvisionConfig(Provision provision) {
		_provision = provision;
	}

	private void setVad(Vad vad) {
		_vad = vad;
	}

	/**
	 * The getter and setter method of appKey field {@link Key#getAppKey()}.
	 * 
	 * @return returns the account appKey.
	 */
	public String getAppKey() {
		// In JSON mode the typed sections are never built, so this and the other guarded getters
		// return a neutral value instead of reading them.
		if (isManual)
			return null;
		return getKey().getAppKey();
	}

	/**
	 * The getter and setter method of connectTimeout field
	 * {@link Cloud#getConnectTimeout()} .
	 * 
	 * @return returns client configuration timeouts.
	 */
	public int getCloudConnectTimeout() {
		if (isManual)
			return 0;
		return getCloud().getConnectTimeout();
	}

	/**
	 * The getter and setter method of httpServer field
	 * {@link Cloud#getServer()} .
	 * 
	 * @return returns the configuration cloud server.
	 */
	public String getCloudServer() {
		if (isManual)
			return null;
		return getCloud().getServer();
	}

	/**
	 * The getter and setter method of httpServerlist field
	 * {@link Cloud#getServerList()} .
	 * 
	 * @return returns the cloud servers.
	 */
	public String getCloudServerList() {
		if (isManual)
			return null;
		return getCloud().getServerList();
	}

	/**
	 * The getter and setter method of serverTimeout field
	 * {@link Cloud#getServerTimeout()} .
	 * 
	 * @return returns configuration server timeouts.
	 */
	public int getCloudServerTimeout() {
		if (isManual)
			return 0;
		return getCloud().getServerTimeout();
	}

	/**
	 * The getter method of json field {@link #jsonConfig}.
	 * 
	 * @return returns the initialized input param string for creating core
	 *         engine.
	 * @throws JSONException
	 *             json build exception.
	 */
	@Override
	public String getCoreCreateParams() throws JSONException {
		// A JSON configuration always takes precedence over the typed sections.
		if (null != jsonConfig)
			return jsonConfig;

		// Rebuilt from scratch on every call, so output from an earlier call or an earlier setter
		// state does not carry over.
		engineParams = new JSONObject();
		// Key, then Provision, then cloud, native and vad. A null section is left out of the
		// output.
		if (null != _key) {
			insertJson(getKey().toJsonObject());
		}
		if (null != _provision) {
			insertJson(getProvisionConfig().toJsonObject());
		}
		if (null != _cloud) {
			engineParams.put("cloud", getCloud().toJsonObject());
		}
		if (null != _native) {
			engineParams.put("native", getNative().toJsonObject());
		}
		if (null != _vad) {
			engineParams.put("vad", getVad().toCreateJsonObject());
		}

		return engineParams.toString();
	}

	/**
	 * Not supported for create parameters.
	 * 
	 * @return throw the forbidden tips.
	 * @throws JSONException Json exception.
	 */
	@Override
	public String getCoreLaunchParams() throws JSONException {
		// Create parameters never produce launch parameters; this always throws.
		throw new JSONException("Forbiddened.");
	}

	/**
	 * The getter and setter method of nativeResources field
	 * {@link Native#getNativeResources()}.
	 * 
	 * @return returns the list of configuration resources.
	 */
	public List<NativeResource> getNativeResources() {
		if (isManual || null == _native)
			return null;
		return getNative().getNativeResources();
	}

	/**
	 * The getter and setter method of provisionPath field
	 * {@link Provision#getProvisionPath()}.
	 * 
	 * @return returns the authentication configuration information object
	 *         allowed object.
	 */
	public String getProvision() {
		if (isManual)
			return null;
		return getProvisionConfig().getProvisionPath();
	}

	/**
	 * The getter and setter method of secretKey field
	 * {@link Key#getSecretKey()}.
	 * 
	 * @return returns the account secretKey.
	 */
	public String getSecretKey() {
		if (isManual)
			return null;
		return getKey().getSecretKey();
	}

	/**
	 * The getter method of coreTypes field in method.
	 * 
	 * @return returns support for core type.
	 */
	public CoreType[] getSupportCoreTypes() {
		// A cloud section wins, and returns this fixed set of seven types whatever native
		// resources are listed.
		if (null != _cloud) {
			CoreType[] coreTypes = new CoreType[] { CoreType.en_word_score,
					CoreType.en_sent_score, CoreType.en_pred_score,
					CoreType.en_sent_syn, CoreType.cn_word_score,
					CoreType.cn_sent_score, CoreType.cn_sent_syn };
			return coreTypes;
		}

		// Null when there is neither a cloud section nor a non-empty resource list.
		CoreType[] coreTypes = null;
		if (null != _native) {
			List<NativeResource> nativeResources = _native
					.getNativeResources();
			if (null != nativeResources && !nativeResources.isEmpty()) {
				coreTypes = new CoreType[nativeResources.size()];
				for (int i = 0; i < nativeResources.size(); i++) {
					// Slots follow list order, one slot per entry, including equal resources.
					coreTypes[i] = nativeResources.get(i)
							.getCoreType();
				}
				return coreTypes;
			}
		}

		return coreTypes;
	}

	/**
	 * The getter and setter method of VadResPath field
	 * {@link Vad#getVadPath()}.
	 * 
	 * @return returns the VAD configuration path.
	 */
	public String getVadResPath() {
		if (isManual)
			return null;
		return getVad().getVadPath();
	}

	/**
	 * The getter and setter method of sampleRate field
	 * {@link Vad#getSampleRate()}.
	 * 
	 * @return returns the VAD sample rate.
	 */
	public int getVadSampleRate() {
		if (isManual)
			return 0;
		return getVad().getSampleRate();
	}

	/**
	 * The getter and setter method of speechLowSeek field
	 * {@link Vad#getSpeechLowSeek()}.
	 * 
	 * @return returns the VAD configuration speaking threshold levels.
	 */
	public int getVadSpeechLowSeek() {
		if (isManual)
			return 0;
		return getVad().getSpeechLowSeek();
	}

	/**
	 * The getter and setter method of enable field
	 * {@link Cloud#isEnable()}.
	 * 
	 * @return returns if true then support cloud access.
	 */
	public boolean isCloudEnable() {
		if (isManual)
			return false;
		return getCloud().isEnable();
	}

	/**
	 * The getter and setter method of enable field
	 * {@link Native#isEnable()}.
	 * 
	 * @return returns if true then support native access.
	 */
	public boolean isNativeEnable() {
		if (isManual || null == _native)
			return false;
		return getNative().isEnable();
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
	 * The getter and setter method of enable field {@link Vad#getStrip()} .
	 * 
	 * @return returns if true then enable voice stripping.
	 */
	public boolean isVadStrip() {
		if (isManual)
			return false;
		return getVad().getStrip();
	}

	/**
	 * The setter method of appKey field {@link Key#setAppKey(String)} .
	 * 
	 * @param appKey
	 *            [in] The account appKey.
	 */
	public void setAppKey(String appKey) {
		// Has no isManual guard and needs the Key that only the non-JSON constructors create. The
		// same holds for setSecretKey and setProvision.
		getKey().setAppKey(appKey);
	}

	/**
	 * The setter method of connectTimeout field
	 * {@link Cloud#setConnectTimeout(int)}.
	 * 
	 * @param connectTimeout
	 *            [in] The client configuration timeouts.
	 */
	public void setCloudConnectTimeout(int connectTimeout) {
		// In JSON mode the guarded setters return silently, leaving the raw configuration as the
		// only source. Without a cloud section the cloud setters return the same way.
		if (isManual || null == _cloud)
			return;
		getCloud().setConnectTimeout(connectTimeout);
	}

	/**
	 * The setter method of enable field {@link Cloud#setEnable(boolean)}.
	 * 
	 * @param enable
	 *            [in] True then support cloud access.
	 */
	public void setCloudEnable(boolean enable) {
		if (isManual || null == _cloud)
			return;
		getCloud().setEnable(enable);
	}

	/**
	 * The setter method of httpServer field
	 * {@link Cloud#setServer(String)} .
	 * 
	 * @param httpServer
	 *            [in] The cloud server configuration.
	 */
	public void setCloudServer(String httpServer) {
		if (isManual || null == _cloud)
			return;
		getCloud().setServer(httpServer);
	}

	/**
	 * The setter method of httpServerlist field
	 * {@link Cloud#setServerList(String)} .
	 * 
	 * @param httpServerList
	 *            [in] The cloud server list configuration.
	 */
	public void setCloudServerList(String httpServerList) {
		if (isManual || null == _cloud)
			return;
		getCloud().setServerList(httpServerList);
	}

	/**
	 * The setter method of serverTimeout field
	 * {@link Cloud#setServerTimeout(int)} .
	 * 
	 * @param serverTimeout
	 *            [in] The server configuration timeouts.
	 */
	public void setCloudServerTimeout(int serverTimeout) {
		if (isManual || null == _cloud)
			return;
		getCloud().setServerTimeout(serverTimeout);
	}

	/**
	 * The setter method of enable field {@link Native#setEnable(boolean)}.
	 * 
	 * @param enable
	 *            [in] True then support native access.
	 */
	public void setNativeEnable(boolean enable) {
		if (isManual)
			return;
		getNative().setEnable(enable);
	}

	/**
	 * The setter method of nativeResources field
	 * {@link Native#setNativeResources(List)}.
	 * 
	 * @param nativeResources
	 *            [in] The list of configuration resources.
	 */
	public void setNativeResources(List<NativeResource> nativeResources) {
		if (isManual)
			return;
		getNative().setNativeResources(nativeResources);
	}

	/**
	 * The setter method of provisionPath field
	 * {@link Provision#setProvisionPath(String)}.
	 * 
	 * @param provisionPath
	 *            [in] The authentication configuration information object
	 *            allowed object.
	 */
	public void setProvision(String provisionPath) {
		getProvisionConfig().setProvisionPath(provisionPath);
	}

	/**
	 * The setter method of secretKey field {@link Key#setSecretKey(String)}.
	 * 
	 * @param secretKey
	 *            [in] The account secretKey.
	 */
	public void setSecretKey(String secretKey) {
		getKey().setSecretKey(secretKey);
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
	 * The setter method of VadResPath field {@link Vad#setVadPath(String)}.
	 * 
	 * @param vadPath
	 *            [in] The VAD configuration path.
	 */
	public void setVadResPath(String vadPath) {
		if (isManual)
			return;
		getVad().setVadPath(vadPath);
	}

	/**
	 * The setter method of sampleRate field {@link Vad#setSampleRate(int)} .
	 * 
	 * @param sampleRate
	 *            [in] The VAD sample rate.
	 */
	public void setVadSampleRate(int sampleRate) {
		if (isManual)
			return;
		getVad().setSampleRate(sampleRate);
	}

	/**
	 * The setter method of speechLowSeek field {@link Vad#setSpeechLowSeek(int)}.
	 * 
	 * @param speechLowSeek
	 *            [in] The VAD configuration speaking threshold levels.
	 */
	public void setVadSpeechLowSeek(int speechLowSeek) {
		if (isManual)
			return;
		getVad().setSpeechLowSeek(speechLowSeek);
	}

	/**
	 * The setter method of enable field {@link Vad#setStrip(boolean)}.
	 * 
	 * @param strip
	 *            [in] True then enable voice stripping.
	 */
	public void setVadStrip(boolean strip) {
		if (isManual)
			return;
		getVad().setStrip(strip);
	}

}
