package com.lanvatia.cube.output;

import java.io.File;

/**
 * The file resource class.
 * <p>
 * 
 */
public class FileResource extends AbsResource {

	/**
	 * <p>
	 * The file directory.
	 */
	protected String resDir;
	/**
	 * <p>
	 * The file name.
	 */
	protected String resName;
	/**
	 * <p>
	 * The file size.
	 */
	protected long size;

	/**
	 * Leaves directory and name null, so getSize stays 0 and toString prints "null" for both parts
	 * until the setters are called.
	 */
	public FileResource() {
	}

	/**
	 * The file resource constructor with file directory and name parameters.
	 * 
	 * @param resDir
	 *            [in] The file directory.
	 * @param resName
	 *            [in] The file name.
	 */
	public FileResource(String resDir, String resName) {
		// Directory is set before name; both are kept as given, with no check that the path
		// exists.
		setResDir(resDir);
		setResName(resName);
	}

	/**
	 * The resource delete method {@link #delete()}.
	 * 
	 * @return always returns 0.
	 */
	protected int delete() {
		return 0;
	}

	/**
	 * The getter method of resource directory field {@link #resDir}.
	 * 
	 * @return returns the resource directory.
	 */
	public String getResDir() {
		return resDir;
	}

	/**
	 * The getter method of resource name field {@link #resName}.
	 * 
	 * @return returns the resource name.
	 */
	public String getResName() {
		return resName;
	}

	/**
	 * The getter method of resource size field {@link #size}.
	 * 
	 * @return returns the resource size.
	 */
	public long getSize() {
		// Zero means "not yet known". The length is read from disk once and then cached. A missing
		// or truly empty file reads as 0 and is read again on every call. Any exception, including
		// the NullPointerException File throws for a null name, is swallowed and the stored size
		// returned.
		if (0 == size) {
			try {
				size = new File(resDir, resName).length();
			} catch (Exception e) {
			}
		}
		return size;
	}

	/**
	 * The resource existence check method {@link #isExist()}.
	 * 
	 * @return always returns false.
	 */
	protected boolean isExist() {
		return false;
	}

	/**
	 * The setter method of resource directory field {@link #resDir}.
	 * 
	 * @param resDir
	 *            [in] The resource directory.
	 */
	public void setResDir(String resDir) {
		this.resDir = resDir;
	}

	/**
	 * The setter method of resource name field {@link #resName}.
	 * 
	 * @param resName
	 *            [in] The resource name.
	 */
	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * The setter method of resource size field {@link #size}.
	 * 
	 * @param size
	 *            [in] The resource size.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Returns the string of resource path.
	 * 
	 * @return Returns the string of resource path.
	 */
	@Override
	public String toString() {
		// The platform separator is always inserted. A directory already ending in one gives a
		// doubled separator, for example "a/" and "b" give "a//b".
		return resDir + File.separator + resName;
	}

}
