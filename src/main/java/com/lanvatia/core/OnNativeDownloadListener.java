package com.lanvatia.core;

import com.lanvatia.cube.NativeResource;

/**
 * 本地引擎资源准备的回调.
 */
public interface OnNativeDownloadListener {

	/**
	 * The resource is unpacked and ready (resDir and resName set).
	 */
	void onCompletion(NativeResource resource);

	/**
	 * The resource of the core type is not found in the resource folder.
	 */
	void onError(NativeResource resource);
}
