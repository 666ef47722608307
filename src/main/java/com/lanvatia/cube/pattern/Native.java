package com.lanvatia.cube.pattern;

import android.util.Log;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.util.CommonUtil;

import java.io.File;
import java.util.List;

import org.a.b;
import org.a.c;

public class Native {

	static final String TAG = "Native";
	private boolean enable;
	private List<NativeResource> nativeResources;

	/**
	 * Always starts enabled, whatever the list holds.
	 */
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

	public c toJsonObject() throws b {
		c j = new c();
		j.b("enable", isEnable() ? 1 : 0);
		// A null or empty list yields only the enable flag.
		if(nativeResources != null && !nativeResources.isEmpty()) {
			CoreType coreType;
			String resDir, resName;
			for (NativeResource res : nativeResources) {
				coreType = res.getCoreType();
				resDir = res.getResDir();
				resName = res.getResName();
				// Missing core type and missing resource file are checked only in release builds.
				if(CommonUtil.isRelease() && coreType == null) {
					throw new b("CoreType undefined.");
				}
				
				File file = null;
				try {
					file = new File(resDir, resName);
				} catch (Exception e) {
					throw new b(coreType + " resource not exist!");
				}
				
				if(CommonUtil.isRelease() && file != null && !file.exists()) {
					throw new b("native resource of " + coreType + " not exist!");
				}
				
				Log.d(TAG, "coreType->" + coreType);
				// Each resource is keyed by its core type name, with its directory given as an
				// absolute path.
				j.a(coreType.toString(), new c().a("resDirPath", file.getAbsolutePath()));
				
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
