/*
 * Singleton front end for a speech engine. initCore checks its arguments, asks for audio
 * permissions, records the network type and registers a connectivity receiver. It then starts
 * init, config and log threads and submits an engine-load task to the thread pool. recordStart,
 * synthStart and replayStart each build an Assignment and offer it to a one-slot queue, and a task
 * is submitted only when that offer succeeds. The assignment stays in the queue until
 * pollAssignment takes it out. Stop calls and resource lookups go to CoreHelper, while the serial
 * number is cached in memory and in a file.
 */
package com.lanvatia.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.lanvatia.AIConfig;
import com.lanvatia.AIEngineProxy;
import com.lanvatia.core.mini.CoreImpl;
import com.lanvatia.cube.AssignType;
import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.android.NetworkReceiver;
import com.lanvatia.cube.crash.IllegalParameterException;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.util.CommonUtil;
import com.lanvatia.cube.util.FileHelper;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;
import com.lanvatia.media.AIRecorder;
import com.lanvatia.media.OnRecordStateListener;
import com.lanvatia.media.OnReplayListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jsonutil.JsonData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CoreService {
	
	private static final String TAG = "CoreService";
	private static final int SUCCESS = 0;
	
	/**
	 * Holds the serial number after the first successful file read or registration. Once it is
	 * non-null, getSerialNumber returns it without touching the file or registering again.
	 */
	private volatile String serialNumber;
	/**
	 * One-slot handoff created lazily by getSerialNumber and filled with each registration result,
	 * where an empty string marks failure. recordStart waits on it for offline engines.
	 */
	private LinkedBlockingQueue<String> serialQueue;
	private String deviceId;
	Application application;
	private NetworkReceiver networkReceiver;
	private boolean receiverRegistered;
	private NetworkReceiver.NetState netState;
	/**
	 * Capacity 1 means a second start while an assignment is still queued fails its offer. The
	 * caller's listener then gets error 900000 instead of a task being submitted.
	 */
	LinkedBlockingQueue<Assignment> assignmentQueue = new LinkedBlockingQueue<Assignment>(1);
	private AIConfig mConfig;
	/**
	 * Runs engine-load, record, replay and synth tasks off the caller's thread. getChinesePhonetic
	 * also uses it but blocks on the result.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * Index into Thread.getStackTrace() that every logging block uses to pick the frame it reports
	 * as the caller. Changing it shifts which class, method and line each log entry names.
	 */
	int medStackIndex = 2;
	AIRecorder recorder = new AIRecorder();
	CoreImpl coreImpl = new CoreImpl();
	/**
	 * File replayed by the two-argument replayStart. When it is null, the null check in the File
	 * overload throws IllegalParameterException.
	 */
	File replayFile;
	private String lastCnWord;
	private Context context;
	
	CoreHelper helper = new CoreHelper();
	
	static final int MODE_ON = 1;
	static final int MODE_OFF = 0;
	
	/**
	 * Only InstanceHolder calls this, so getInstance always hands out that one holder-created
	 * object.
	 */
	private CoreService() {
	}
	
	/**
	 * Cloning is not supported.
	 */
	@Override
	protected final Object clone() {
		// CloneNotSupportedException is checked and clone() declares nothing, so sneakyThrow is
		// used to throw it anyway after logging.
		CloneNotSupportedException e = new CloneNotSupportedException();
		Logger2.error(e, e.getMessage() + ""); //$NON-NLS-1$
		throw CoreService.<RuntimeException>sneakyThrow(e);
	}
	
	/**
	 * Serialization is not supported.
	 */
	private final void writeObject(ObjectOutputStream os) throws NotSerializableException {
		throw new NotSerializableException("This object cannot be serialized"); //$NON-NLS-1$
	}
	
	/**
	 * Deserialization is not supported.
	 */
	private final void readObject(ObjectInputStream is) throws NotSerializableException {
		throw new NotSerializableException("This object cannot be deserialized"); //$NON-NLS-1$
	}
	
	/**
	 * Verify each parameter's value.
	 * @param value - the target parameter's value.
	 * @param msg - the corresponding error message of the parameter.
	 * @throws IllegalParameterException if the parameter's value is null or empty.
	 */
	private void assertEmptyParameters(Object value, ErrorCode.ErrorMsg msg) throws IllegalParameterException {
		// The string comparison only matches an empty String. Any other non-null object passes, so
		// this mostly guards against null.
		if (value == null || "".equals(value)) { //$NON-NLS-1$
			IllegalParameterException e = new IllegalParameterException(msg.toString(), msg);
			// The logged location comes from the frame at medStackIndex, not from the exception's
			// own stack trace.
			StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
			String where = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
			Logger2.error(null, where + " " + msg.getDescription());
			throw e;
		}
	}
	
	@SuppressLint("NewApi")
	private void checkPermission(Context context, CoreCreateParam param) {
		// Runtime permission checks exist only from API 23. Below that the manifest grants
		// permissions at install time, so nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			// Online use asks only for the microphone (request code 0), and only when the context
			// is an Activity. Otherwise nothing is asked and initCore carries on without waiting.
			if (param.isOnline()) {
				if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
					if (context instanceof Activity)
						((Activity) context).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
				}
				
			} else {
				// Offline use gathers every missing permission among microphone and phone state
				// and requests them in one call with request code 1. The request is asynchronous
				// and initCore does not wait for the answer.
				List<String> permissions = new ArrayList<String>();
				if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
					permissions.add(Manifest.permission.RECORD_AUDIO);
				}
				if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
					permissions.add(Manifest.permission.READ_PHONE_STATE);
				}
				if (!permissions.isEmpty() && context instanceof Activity) {
					((Activity) context).requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
				}
			}
		}
	}
	
	private String getCommonSDKVersion() {
		// The native call writes JSON text into this buffer. Unused bytes stay zero and become NUL
		// characters, which trim() strips because they are below U+0020.
		byte[] resultBuffer = new byte[512];
		final int size = resultBuffer.length;
		AIEngineProxy.aiengineOpt(null, AIEngineProxy.AIENGINE_OPT_GET_VERSION, resultBuffer, size);
		String version = new String(resultBuffer).trim();
    	if (version != null) {
			try {
				// Reads the "version" field from the JSON. Any parse failure yields null, which
				// getSdkVersion then prints as the text "null".
				JsonData obj = new JsonData(version);
				return obj.getString("version");
			} catch (Exception e) {
				return null;
			}
		}
    	return null;
	}
	
	final String getDeviceId(Context context) {
		// When no id is cached, each call asks CoreHelper, and the answer is not stored into
		// deviceId.
		return deviceId != null ? deviceId : helper.getDeviceId(context);
	}
	
	public static CoreService getInstance() {
		return InstanceHolder.instance;
	}
	
	/*
	 * Detects the current network type.
	 */
	private void initNet(Context context) {
		
		// No active network leaves UNKNOWN, while Wi-Fi and mobile map to their states. Any other
		// connection type returns early, so netState keeps whatever value it had.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		NetworkReceiver.NetState network = NetworkReceiver.NetState.UNKNOWN;
		
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				network = NetworkReceiver.NetState.WIFI;
				
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				network = NetworkReceiver.NetState.MOBILE;
				
			} else {
				return;
			}
		}
		
		setNetState(network);
	}
	
	private void initRes(Context context, CoreCreateParam param) {
		helper.initRes(context, param);
	}
	
	private void initSDK(Context context, boolean isOffline) {
		
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		// application must be set before registerReceiver runs, because that method does nothing
		// while application is null.
		application = (Application) context.getApplicationContext();
		this.context = context;
		registerReceiver(context);
		
		// The log path is set before the background threads start, so they see it.
		LogConfig.logFilePath = FileHelper.getLogFile(application).getAbsolutePath();
			
		// InitTask, ConfigLoader and LogUploader each run on their own thread rather than the
		// pool. None of them is joined, so initSDK returns before any of them finishes.
		new Thread(new InitTask(this, isOffline)).start();
		
		new ConfigLoader().start();
		
		new LogUploader().start();
	}
	
	private boolean offerAssignment(Assignment assignment) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String where = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.debug(null, where + " " + assignment + " offered.");
		// The offer does not block. It returns false at once when the single slot is already
		// taken.
		return assignmentQueue.offer(assignment);
	}
	
	final void pollAssignment() {
		// Takes the head of the queue, or null if the queue is empty, which frees the slot for the
		// next start call. The logging still runs with a null assignment.
		Assignment assignment = assignmentQueue.poll();
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String where = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.debug(null, where + " " + assignment + " polled.");
	}
	
	/**
	 * Registers a receiver for connectivity changes.
	 */
	private void registerReceiver(Context context) {
		// The flag ensures that repeated initCore calls register the receiver only once.
		if (!receiverRegistered && application != null) {
			networkReceiver = new NetworkReceiver();
			// NetworkListener receives this instance, presumably to update the network state
			// through setNetState when connectivity changes.
			networkReceiver.setNetworkListener(new NetworkListener(this));
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			application.registerReceiver(networkReceiver, intentFilter);
			receiverRegistered = true;
		}
	}
	
	private String registerSerialNumber(Context context) {
		return helper.registerSerialNumber(context);
	}
	
	final void setNetState(NetworkReceiver.NetState netState) {
		this.netState = netState;
	}
	
	/**
	 * Unregisters the network receiver.
	 */
	private void unregisterReceiver() {
		// Called only from finalize.
		if (application != null) {
			application.unregisterReceiver(networkReceiver);
			networkReceiver.abortBroadcast();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		unregisterReceiver();
	}
	
	public String getChinesePhonetic(final String msg) {
		if (msg != null && !"".equals(msg)) { //$NON-NLS-1$
			// The caller blocks until ProgressCallback finishes on the pool. Any failure,
			// interruption included, is printed and yields null.
			Future<String> future = executor.submit(new ProgressCallback(this, msg));
			try {
				return future.get();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
	
	public AIConfig getConfig() {
		// Lazily fetches the shared AIConfig. The field is read and written without
		// synchronization.
		if (mConfig == null) {
			mConfig = AIConfig.getInstance();
		}
		
		return mConfig;
	}
	
	public String getLastCnWord() {
		return lastCnWord;
	}
	
	public NativeResource getNativeEntity(NativeResource entity, OnNativeDownloadListener listener) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		return helper.getNativeEntity(entity, listener);
	}
	
	public List<NativeResource> getNativeEntityList() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		return helper.getNativeEntityList();
	}
	
	public NetworkReceiver.NetState getNetState() {
		// Only Wi-Fi or mobile results are cached. No active network returns UNKNOWN without
		// caching, and any other type falls through and returns the still-null netState.
		if (netState == null) {
			if (application == null) {
				return NetworkReceiver.NetState.UNKNOWN;
			}
			
			ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				return NetworkReceiver.NetState.UNKNOWN;
				
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netState = NetworkReceiver.NetState.WIFI;
				return netState;
				
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				netState = NetworkReceiver.NetState.MOBILE;
				return netState;
			}
		}
		return netState;
	}
	
	/**
	 * Returns the recorder used by record assignments.
	 * 
	 * @return AIRecorder
	 */
	public AIRecorder getRecorder() {
		return recorder;
	}
	
	public String getSdkVersion() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		String commonVer = getCommonSDKVersion();
		// Joins the native version with fixed parts. For example, a native version of 2.1.0 gives
		// "2.1.0#1.0.4".
		return String.format("%s#%s.%s", commonVer, "1.0", "4"); //$NON-NLS-1$
	}
	
	/**
	 * synchronized so concurrent callers cannot register twice or write the serial file at the
	 * same moment.
	 */
	public synchronized String getSerialNumber(Context context) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		// A null context falls back to the application saved by initSDK.
		if (context == null) {
			context = application;
		}
		
		if (serialNumber != null) {
			return serialNumber;
		}
		
		File file = null;
		try {
			// A NullPointerException while building the path leaves file null. The cached file is
			// then skipped and registration runs.
			file = new File(FileHelper.getFilesDir(context), "serial_number");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// An existing file is treated as authoritative. A read error is swallowed and returns
		// whatever serialNumber holds, possibly null, without registering again.
		if (file != null && file.exists()) {
			
			try {
				serialNumber = FileHelper.readFileAsString(file);
				
			} catch (IOException e) {
				
			}
			return serialNumber;
		}
		
		if (serialQueue == null) {
			serialQueue = new LinkedBlockingQueue<String>(1);
		}
		// Clearing before registering means the next value in the queue always comes from this
		// registration.
		serialQueue.clear();
		
		Log.i(TAG, "register serialNumber begin " + serialQueue.peek()); //$NON-NLS-1$
		serialNumber = registerSerialNumber(context);
		Log.d(TAG, "register serialNumber end, obtained: " + (serialNumber != null)); //$NON-NLS-1$
		try {
			// LinkedBlockingQueue rejects null, so failure is signalled with an empty string. The
			// queue was just cleared, so the one-second wait normally succeeds at once.
			serialQueue.offer(serialNumber == null ? "" : serialNumber, 1000L, TimeUnit.MILLISECONDS); //$NON-NLS-1$
			if (serialNumber != null) {
				// Only a real serial number is written to the file, so a failed registration is
				// retried on the next call.
				FileHelper.writeFileAsString(file, serialNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialNumber;
	}
	
	public void initCore(Context context, CoreCreateParam param, OnCreateProcessListener listener) {
		
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String className = caller.getClassName();
		String methodName = caller.getMethodName();
		String fileName = caller.getFileName();
		String where = className + "." + methodName + "(" + fileName + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		/*
		 * Try to verify the parameters
		 * and make sure they are all legal.
		 */
		assertEmptyParameters(context, ErrorCode.getErrorMsg(912010, 2));
		assertEmptyParameters(param, ErrorCode.getErrorMsg(912011, 2));
		assertEmptyParameters(listener, ErrorCode.getErrorMsg(912012, 2));
		
		// Order matters: permissions are requested first, then the network type is detected, then
		// the SDK is initialised (offline when the param is not online) and resources are
		// prepared.
		checkPermission(context, param);
		
		initNet(context);
		initSDK(context, !param.isOnline());
		initRes(context, param);
		
		Logger2.debug(null, where + " load engine task submitted.");
		// Engine loading runs on the pool, so initCore returns immediately. LoadEngineTask
		// receives the caller names captured above so its logs point back here.
		executor.submit(new LoadEngineTask(this, context, param, listener, className, methodName, fileName));
	}
	
	/**
	 * Peek a assignment from the {@link CoreService#assignmentQueue}.
	 * @return the head of the queue, or null if the queue is empty.
	 */
	public Assignment peekAssignment() {
		return assignmentQueue.peek();
	}
	
	public void recordStart(Context context, Engine engine, CoreLaunchParam param, OnLaunchProcessListener listener) {
		recordStart(context, engine, param, listener, null);
	}
	
	public void recordStart(Context context, Engine engine, long timeout, CoreLaunchParam param, OnLaunchProcessListener listener) {
		recordStart(context, engine, timeout, param, listener, null);
	}
	
	public void recordStart(Context context, Engine engine, CoreLaunchParam param, OnLaunchProcessListener listener,	OnRecordStateListener recordStateListener) {
		recordStart(context, engine, 0, param, listener, recordStateListener);
	}
	
	public void recordStart(Context context, Engine engine, long timeout, CoreLaunchParam param, OnLaunchProcessListener listener,	OnRecordStateListener recordListener) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String className = caller.getClassName();
		String methodName = caller.getMethodName();
		String fileName = caller.getFileName();
		String where = className + "." + methodName + "(" + fileName + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		/*
		 * Try to verify the parameters
		 * and make sure they are all legal.
		 */
		assertEmptyParameters(context, ErrorCode.getErrorMsg(922010, 2));
		assertEmptyParameters(engine, ErrorCode.getErrorMsg(922011, 2));
		assertEmptyParameters(param, ErrorCode.getErrorMsg(922012, 2));
		assertEmptyParameters(listener, ErrorCode.getErrorMsg(922013, 2));
		
		// Called with recordListener even when it is null, so each record start replaces any
		// record-state listener set earlier.
		setOnRecordStateListener(recordListener);
		
		// For an offline engine without a serial number, the code waits up to 15 s on serialQueue.
		// getSerialNumber has usually just offered an empty marker, so the poll normally returns
		// at once.
		if (!engine.isOnline() && getSerialNumber(context) == null && serialQueue != null) {
			try {
				serialQueue.poll(15000L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (!engine.isValid()) {
			Logger2.debug(null, where + " engine invalid, record cannot start.");
			listener.onError(922014, ErrorCode.getErrorMsg(922014, 2));
			return;
		}
		
		String text = param.getRefText();
		if (timeout == 0) {
			// A timeout of 0 means the limit is derived here: no reference text gives
			// Long.MAX_VALUE, otherwise 2000 ms plus 600 ms per word counted by
			// CommonUtil.countWords. For example, 5 words give 2000 + 3000 = 5000 ms.
			timeout = text == null ? Long.MAX_VALUE : 2000L + 600L * CommonUtil.countWords(text);
		}
		// The listener learns the final timeout before the assignment exists or is queued.
		listener.onBeforeLaunch(timeout);
		
		Assignment assignment = new Assignment(AssignType.score, engine, param, new Date(), timeout);
		
		assignment.setOnLaunchProcessListener(listener);
		assignment.setRecorder(recorder);
		
		Log.d(TAG, "create assignment " + assignment); //$NON-NLS-1$
		// prepare() runs only after the slot is won. On failure the unqueued assignment is
		// finished and the listener gets error 900000.
		if (offerAssignment(assignment)) {
			Log.d(TAG, "submit assignment " + assignment); //$NON-NLS-1$
			assignment.prepare();
			Logger2.debug(null, where + "record assignment task submitted, assignment is " + assignment);
			executor.submit(new RecordTask(this, assignment, engine, className, methodName, fileName, context, param, listener));
			
		} else {
			Log.e(TAG, "record assignment offer failed"); //$NON-NLS-1$
			Logger2.warn(null, where + " assignment offer failed, record cannot start.");
			listener.onError(900000, ErrorCode.getErrorMsg(900000, 2));
			assignment.finish();
		}
	}
	
	public int recordStop(Engine engine) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		int ret = helper.recordStop(engine);
		// CoreHelper signals failure with -1. The value is logged and returned unchanged.
		if (-1 == ret) {
			Logger2.warn(null, where + " record stop failed, engine is " + engine);
			Log.e(TAG, "record stop failed"); //$NON-NLS-1$
		}
		return ret;
	}
	
	public void replayStart(Context context, File file, OnReplayListener listener) {
		
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String className = caller.getClassName();
		String methodName = caller.getMethodName();
		String fileName = caller.getFileName();
		String where = className + "." + methodName + "(" + fileName + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		assertEmptyParameters(context, ErrorCode.getErrorMsg(940010, 2));
		assertEmptyParameters(file, ErrorCode.getErrorMsg(940011, 2));
		assertEmptyParameters(listener, ErrorCode.getErrorMsg(940012, 2));
		
		// A missing audio file is reported through the listener rather than thrown, and no
		// assignment is created.
		if (!file.exists()) {
			Logger2.warn(null, where + " replay assignment audio file not exist! replay cannot start.");
			listener.onError(940013, ErrorCode.getErrorMsg(940013, 2));
			return;
		}
		
		// Replay assignments carry no engine or params and never time out (Long.MAX_VALUE).
		Assignment assignment = new Assignment(AssignType.play, new Date(), Long.MAX_VALUE);
		assignment.setOnReplayListener(listener);
		Log.d(TAG, "create replay assignment " + assignment); //$NON-NLS-1$
		if (offerAssignment(assignment)) {
			Logger2.debug(null, where + " replay assignment task submitted.");
			executor.submit(new ReplayTask(this, assignment, className, methodName, fileName, context, file, listener));
			
		} else {
			Log.e(TAG, "replay assignment offer failed"); //$NON-NLS-1$
			Logger2.error(null, where + " replay assignment offer failed, replay cannot start.");
			listener.onError(900000, ErrorCode.getErrorMsg(900000, 2));
			assignment.finish2();
		}
	}
	
	public void replayStart(Context context, OnReplayListener listener) {
		replayStart(context, replayFile, listener);
	}
	
	public void replayStart(Context context, String sessionId, OnReplayListener listener) {
		
		// A null or empty session id returns silently, and the listener is never called.
		if (sessionId == null || "".equals(sessionId)) { //$NON-NLS-1$
			return;
		}
		
		// The file is named <sessionId>.mp3, for example abc.mp3 for session abc. It is looked up
		// in the configured record directory, or in files-dir/record when none is configured.
		String recordDir = getConfig().getRecordFilePath();
		File file = null;
		String name = sessionId + ".mp3";
		
		if (recordDir == null) {
			recordDir = FileHelper.getFilesDir(context) + File.separator + "record";
		}
		if (recordDir == null || "".equals(recordDir)) { //$NON-NLS-1$
			return;
			
		} else {
			file = new File(recordDir);
			// If the directory is missing, nothing happens and the listener hears nothing. If only
			// the file is missing, the File overload reports it through the listener.
			if (file != null && file.exists()) {
				file = new File(file, name);
				replayStart(context, file, listener);
			}
		}
	}
	
	public int replayStop() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		// -1 from CoreHelper marks failure and is returned as is.
		int ret = helper.replayStop();
		if (-1 == ret) {
			Logger2.warn(null, where + " replay stop failed.");
		}
		return ret;
	}
	
	public void setImproveScore(boolean enabled) {
		getConfig().setImproveScore(enabled);
	}
	
	public void setLastCnWord(String word) {
		this.lastCnWord = word;
	}
	
	public void setOnRecordStateListener(OnRecordStateListener listener) {
		// Does nothing when setRecorder has installed null.
		if (recorder != null) {
			recorder.setOnRecordStateListener(listener);
		}
	}
	
	/**
	 * Only assignments created after this call use the new recorder. Each record assignment keeps
	 * the recorder it was given when it was built.
	 */
	public void setRecorder(AIRecorder recorder) {
		this.recorder = recorder;
	}
	
	public void synthStart(Context context, Engine engine, CoreLaunchParam param, OnSyntheProcessListener listener) {
		
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String className = caller.getClassName();
		String methodName = caller.getMethodName();
		String fileName = caller.getFileName();
		String where = className + "." + methodName + "(" + fileName + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		
		assertEmptyParameters(context, ErrorCode.getErrorMsg(932010, 2));
		assertEmptyParameters(engine, ErrorCode.getErrorMsg(932011, 2));
		assertEmptyParameters(param, ErrorCode.getErrorMsg(932012, 2));
		assertEmptyParameters(listener, ErrorCode.getErrorMsg(932013, 2));
		
		// An invalid engine is reported through the listener with no assignment queued.
		if (!engine.isValid()) {
			Logger2.error(null, where + "  engine invalid, syn cannot start.");
			listener.onError(932014, ErrorCode.getErrorMsg(932014, 2));
			return;
		}
		
		// Unlike record assignments, synth assignments are built without a timeout argument.
		Assignment assignment = new Assignment(AssignType.syn, engine, param, new Date());
		assignment.setOnSyntheProcessListener(listener);
		Log.d(TAG, "create synth assignment " + assignment); //$NON-NLS-1$
		if (offerAssignment(assignment)) {
			Logger2.debug(null, where + "  syn assignment task submitted.");
			executor.submit(new SynthTask(this, assignment, className, methodName, fileName, context, engine, param, listener));
			
		} else {
			Log.e(TAG, "synth assignment offer failed"); //$NON-NLS-1$
			Logger2.error(null, where + "  synth assignment offer failed, syn cannot start.");
			listener.onError(900000, ErrorCode.getErrorMsg(900000, 2));
			assignment.finish();
		}
	}
	
	public int synthStop(Engine engine) {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[medStackIndex];
		String methodName = caller.getMethodName();
		String where = caller.getClassName() + "." + methodName + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
		Logger2.info(null, where + " " + methodName + " invokes.");
		return helper.synthStop(engine);
	}
	
	/*
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast is unchecked at runtime. At the call site T is inferred as
		// RuntimeException, which lets a checked exception escape without a throws clause.
		throw (T) thrown;
	}
	
	private class LogUploader extends Thread {
		
		@Override
		public void run(){
			
			// Entries in the log directory are expected to be named by day in yyyyMMdd form. A
			// name that does not parse raises ParseException, which skips only that entry.
			File logDir = FileHelper.getLogFileDir(application);
			String[] fileList = logDir.list();
			if(fileList == null) return;
			for (int i = 0; i < fileList.length; i++) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); //$NON-NLS-1$
				try {
					Date date = sdf.parse(fileList[i]);
					long dateTime = date.getTime();
			
					long currentTime = System.currentTimeMillis();
					
					// 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in an int.
					// Folders at least seven days old have their files deleted before the folder
					// itself, since delete() only removes empty directories.
					if(currentTime - dateTime >= 7 * 24 * 60 * 60 * 1000) {
						File file = new File(logDir, fileList[i]);
						if(file.isDirectory()) {
							File[] logFileList = file.listFiles();
							for (File logFile : logFileList) {
								logFile.delete();
							}
						}
						file.delete();
					} else if(currentTime - dateTime > 1 * 24 * 60 * 60 * 1000) {
						
						Log.d(TAG,"隔天的日志文件：" + fileList[i]); //$NON-NLS-1$
						
						// logEnabled is set by ConfigLoader, which runs on its own thread started
						// just before this one.
						if(!LogConfig.logEnabled) continue;
						
						try {
							File dir = new File(logDir, fileList[i]);
							File logFile = null;
							if(null != dir && dir.isDirectory()) {
								// The upload reads <name>/<name>.log inside the dated folder.
								String fileName = fileList[i] + ".log"; //$NON-NLS-1$
								
								logFile = new File(dir, fileName);
							}
							
							InputStream in = null;
							if(null != logFile) {
								in = new FileInputStream(logFile);
								Log.d(TAG,"日志文件：" + logFile.getAbsolutePath() + " " + in.available()); //$NON-NLS-1$
							} else {
								dir.delete();
							}
							
							String appKey = getConfig().getAppKey();
							
							String uuid = getDeviceId(application);
							// The remote name combines the app key, the folder name, the platform
							// and the device id, and is sent with PUT as plain text.
							String fileName = appKey + "-" + fileList[i] + "-android-" + uuid + ".log"; //$NON-NLS-1$
							String url = "http://203.0.113.10/sdk-log/" + appKey + "/" + fileList[i] + "/" + fileName; //$NON-NLS-1$
							
							URL ajaxPushUrl = new URL(url);
							HttpURLConnection connectionPush = (HttpURLConnection) ajaxPushUrl.openConnection();
							connectionPush.setRequestMethod("PUT"); //$NON-NLS-1$
							connectionPush.setRequestProperty("Content-Type", "text/plain");  //$NON-NLS-1$ //$NON-NLS-2$
							 connectionPush.setDoOutput(true);
							 
							 OutputStream out = connectionPush.getOutputStream();
							 byte[] bs = new byte[1024];
							 int offset = -1;
							 
							 // Copies the log in 1 KB chunks, writing only the bytes actually read
							 // each time.
							 while(-1 != (offset = in.read(bs))) {
								 out.write(bs, 0, offset);
								 out.flush();
							 }
							 
							 // Local files and the folder are removed once the body is written,
							 // before the server response is read.
							 File[] logFileList = dir.listFiles();
							 for (File logFile2 : logFileList) {
								 logFile2.delete();
							 }
							 dir.delete();
							
					        // HttpURLConnection sends the request and waits for the reply when the
					        // response stream is opened. The body is read fully and then
					        // discarded.
					        InputStreamReader isr = new InputStreamReader(connectionPush.getInputStream(), "UTF8"); //$NON-NLS-1$
					        BufferedReader bufReader = new BufferedReader(isr);
					        StringBuilder sb = new StringBuilder();
					        String s;
					        while ((s = bufReader.readLine()) != null) {
					            sb.append(s);
					        }
				 
			        out.close();
			        connectionPush.disconnect();
				 
							}catch (Exception e) {
							
						}
					}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}

private class ConfigLoader extends Thread{
	
	@Override
	public void run() {
		
		// The cached config file is keyed by the app key, so each key keeps its own copy.
		File configFile = FileHelper.getConfigFile(application, getConfig().getAppKey());
		
		try {
			// A successful download overwrites the cached file. Any failure is ignored and the
			// previous cached copy, if any, is parsed instead.
			URL url = new URL("http://203.0.113.10/conf/YOUR_APP_ID/config.xml"); //$NON-NLS-1$
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 10 s connect timeout is set; reads use the connection's default.
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET"); //$NON-NLS-1$
			
			InputStream inputStream = conn.getInputStream();
			FileHelper.copyInputStreamToFile(inputStream, configFile);
			
		} catch (Exception e1) {
		}
		
		if(configFile.exists()) {
			try {
				DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
				// Refuse document type declarations so no external entities get resolved.
				try {
					// Parsers that reject this feature name throw, and parsing then goes on
					// without it.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
				} catch (Exception unsupported) {
				}
				factory.setExpandEntityReferences(false);
				org.w3c.dom.Document xmlFile = factory.newDocumentBuilder().parse(new FileInputStream(configFile));
				
				// Only the first <log> element is used. If it is absent, item(0) is null, the
				// exception is swallowed and LogConfig keeps its current values.
				Node logNode = xmlFile.getElementsByTagName("log").item(0); //$NON-NLS-1$
				
				NodeList logChildNodes = logNode.getChildNodes();
				Log.d(TAG, "logChildNodes->" + logChildNodes.getLength()); //$NON-NLS-1$
				
				for (int i = 0; i < logChildNodes.getLength(); i++) {
					Node childNode = logChildNodes.item(i);
					String nodeName = childNode.getNodeName();
					String nodeValue = childNode.getTextContent();
					
					Log.i(TAG, "name->" + nodeName + " textContent->" + nodeValue); //$NON-NLS-1$
					
					if ("enable".equalsIgnoreCase(nodeName)) { //$NON-NLS-1$
						// Logging is enabled only when the text is "true" in any letter case. Any
						// other text turns it off.
						LogConfig.logEnabled = "true".equalsIgnoreCase(nodeValue); //$NON-NLS-1$
					} else if ("level".equalsIgnoreCase(nodeName)) { //$NON-NLS-1$
						// The <from> and <to> children of <level> set the range of log levels
						// through parseLevel.
						NodeList childNodeList = childNode.getChildNodes();
						for (int j = 0; j < childNodeList.getLength(); j++) {
							Node logLevelNode = childNodeList.item(j);
							String name = logLevelNode.getNodeName();
							String value = logLevelNode.getTextContent();
							if("from".equalsIgnoreCase(name)) { //$NON-NLS-1$
								LogConfig.fromLevel = parseLevel(value);
							} else if("to".equalsIgnoreCase(name)) { //$NON-NLS-1$
								LogConfig.toLevel = parseLevel(value);
							}
						}
					}
				}
			} catch(Exception e) {
			}
		}
	}
	
	/*
	 * Maps a level name to its number; unknown names give 0.
	 */
	public int parseLevel(String value) {
		// Matching ignores case, so "WARN" and "warn" both give 3.
		if("info".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return 1;
		}
		if("debug".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return 2;
		}
		if("warn".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return 3;
		}
		if("error".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return 4;
		}
		if("fatal".equalsIgnoreCase(value)) { //$NON-NLS-1$
			return 5;
		}
		return 0;
	}
}

private static class InstanceHolder {
	/**
	 * Created when InstanceHolder is first loaded, which happens on the first getInstance call.
	 */
	private static CoreService instance = new CoreService();
}
}
