package com.lanvatia.core;

import android.content.Context;
import android.provider.Settings;

import com.lanvatia.AIConfig;
import com.lanvatia.AIEngineProxy;
import com.lanvatia.cube.AssignType;
import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.util.FileHelper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The work behind CoreService's public calls: device id and serial number, native resources,
 * stopping a record, synthesis or replay.
 */
final class CoreHelper {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Makes the record folder and, for a native engine, resolves every listed resource that has no
	 * folder yet from AIConfig's resource directory.
	 */
	void initRes(Context context, CoreCreateParam param) {
		File recordDir = getRecordDir(context);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		}
		if (!param.isOnline()) {
			List<NativeResource> resources = param.getNativeResources();
			if (resources != null) {
				for (int i = 0; i < resources.size(); i++) {
					resources.set(i, getNativeEntity(resources.get(i), null));
				}
			}
		}
	}

	static File getRecordDir(Context context) {
		String recordDir = AIConfig.getInstance().getRecordFilePath();
		return recordDir != null ? new File(recordDir) : new File(FileHelper.getFilesDir(context), "record");
	}

	NativeResource getNativeEntity(NativeResource entity, OnNativeDownloadListener listener) {
		NativeResource resource = entity;
		if (entity.getResDir() == null && entity.getCoreType() != null) {
			resource = new NativeResource(entity.getCoreType());
		}
		if (listener != null) {
			if (resource.getResDir() != null) {
				listener.onCompletion(resource);
			} else {
				listener.onError(resource);
			}
		}
		return resource;
	}

	/**
	 * The resources of every core type found in AIConfig's resource directory.
	 */
	List<NativeResource> getNativeEntityList() {
		List<NativeResource> list = new ArrayList<NativeResource>();
		for (CoreType type : CoreType.values()) {
			NativeResource resource = new NativeResource(type);
			if (resource.getResDir() != null) {
				list.add(resource);
			}
		}
		return list;
	}

	/**
	 * Registers this device with the engine for offline use; null when it is refused.
	 */
	String registerSerialNumber(Context context) {
		try {
			AIConfig config = AIConfig.getInstance();
			JSONObject request = new JSONObject();
			request.put("appKey", config.getAppKey());
			request.put("secretKey", config.getSecretKey());
			request.put("deviceId", getDeviceId(context));
			byte[] in = request.toString().getBytes(UTF_8);
			byte[] buffer = new byte[Math.max(1024, in.length)];
			System.arraycopy(in, 0, buffer, 0, in.length);
			int size = AIEngineProxy.aiengineOpt(null, AIEngineProxy.AIENGINE_OPT_GET_SERIAL_NUMBER, buffer, buffer.length);
			if (size <= 0) {
				return null;
			}
			return new JSONObject(new String(buffer, 0, size, UTF_8).trim()).optString("serialNumber", null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stops the recorder, then the engine, which hands its final result to the assignment.
	 */
	int recordStop(Engine engine) {
		CoreService.getInstance().recorder.stop();
		if (engine == null || !engine.isRunning()) {
			return -1;
		}
		engine.setRunning(false);
		return AIEngineProxy.aiengineStop(engine);
	}

	int synthStop(Engine engine) {
		if (engine == null || !engine.isRunning()) {
			return -1;
		}
		engine.setRunning(false);
		return AIEngineProxy.aiengineCancel(engine);
	}

	int replayStop() {
		Assignment assignment = CoreService.getInstance().peekAssignment();
		if (assignment == null || assignment.getAssignType() != AssignType.play) {
			return -1;
		}
		assignment.finish2();
		return 0;
	}
}
