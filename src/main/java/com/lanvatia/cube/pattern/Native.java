/*
 * Builds the local-engine block: an enable flag, set true by the constructor, and a list of
 * NativeResource entries. Each entry is written as its core type mapped to the absolute path of
 * its resource file. The type and file-existence checks run only when CommonUtil.isRelease() is
 * true.
 */
package com.lanvatia.cube.pattern;

import android.util.Log;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.util.CommonUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Native {

	static final String TAG = "Native";
	private boolean enable;
	private List<NativeResource> nativeResources;

	public Native(List<NativeResource> nativeResources) {
		Log.d(TAG, "nativeResources->" + nativeResources);
		setEnable(true);
		setNativeResources(nativeResources);
	}

	public List<NativeResource> getNativeResources() {
		return nativeResources;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setNativeResources(List<NativeResource> nativeResources) {
		this.nativeResources = nativeResources;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("enable", isEnable() ? 1 : 0);
		// A null or empty list yields only the "enable" key.
		if(nativeResources != null && !nativeResources.isEmpty()) {
			CoreType coreType;
			String resDir, resName;
			for (NativeResource res : nativeResources) {
				coreType = res.getCoreType();
				resDir = res.getResDir();
				resName = res.getResName();
				if(CommonUtil.isRelease() && coreType == null) {
					throw new JSONException("CoreType undefined.");
				}
				
				// The File is built from resDir as parent and resName as child. An exception there
				// is rethrown as JSONException naming the core type.
				File file = null;
				try {
					file = new File(resDir, resName);
				} catch (Exception e) {
					throw new JSONException(coreType + " resource not exist!");
				}
				
				if(CommonUtil.isRelease() && file != null && !file.exists()) {
					throw new JSONException("native resource of " + coreType + " not exist!");
				}
				
				Log.d(TAG, "coreType->" + coreType);
				// Each core type becomes its own key, so when two resources share a core type only
				// the later path is kept, for example
				// {"enable":1,"<type>":{"resDirPath":"/abs/dir/name"}}.
				j.put(coreType.toString(), new JSONObject().put("resDirPath", file.getAbsolutePath()));
				
			}
		}
		return j;
	}
	
	public String toString() {
		try {
			return toJsonObject().toString();
		} catch (Exception e) {
			return super.toString();
		}
	}
}
