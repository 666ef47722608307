package com.lanvatia.cube.output;

import java.io.File;

/**
 * The class of recorded file.
 * <P>
 * 
 */
public final class RecordFile extends FileResource {
	
	/*The record id*/
	protected String id;

	/**
	 * Evaluation results json object {@link JsonResult}.
	 */
	private JsonResult jsonResult;

	/**
	 * Corresponding recording reference text.
	 */
	private String refText;

	/**
	 * 
	 * The class of recorded file constructor.
	 * 
	 * @param resDir
	 *            [in] The recording path.
	 * @param resName
	 *            [in] The Record name.
	 */
	public RecordFile(String resDir, String resName) {
		// Same as the three-argument form with no reference text.
		this(resDir, resName, null);
	}

	/**
	 * 
	 * The class of recorded file constructor.
	 * 
	 * @param resDir
	 *            [in] The recording path.
	 * @param resName
	 *            [in] The Record name.
	 * @param refText
	 *            [in] The refText.
	 */
	public RecordFile(String resDir, String resName, String refText) {
		// The superclass sets directory and name before the reference text is stored. The
		// evaluation result stays null until setJsonResult.
		super(resDir, resName);
		setRefText(refText);
	}

	/**
	 * The copy method {@link #clone()} that prohibited it.
	 * 
	 * @throws CloneNotSupportedException
	 *             when call the method.
	 */
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		// Final and always throwing. A copy must be made through a constructor, and the evaluation
		// result is not carried over.
		throw new CloneNotSupportedException();
	}

	/**
	 * The recording delete method {@link #delete()}.
	 * 
	 * @return always returns 0.
	 */
	@Override
	public int delete() {
		// Widens the inherited protected method to public. It still leaves the file on disk
		// untouched.
		return 0;
	}

	/**
	 * Gets an object representing evaluation results.
	 * 
	 * @return returns the json result {@link JsonResult}.
	 */
	public JsonResult getJsonResult() {
		return jsonResult;
	}

	/**
	 * The getter method of recorded file's object.
	 * 
	 * @return returns the recorded file object.
	 */
	public File getRecordFile() {
		// Builds a new File on every call without checking that it exists. It uses the same fields
		// as getSize, so it matches the cached size only while those fields are unchanged.
		return new File(resDir, resName);
	}

	/**
	 * Gets corresponding recording reference text.
	 * 
	 * @return returns the reftext.
	 */
	public String getRefText() {
		return refText;
	}

	/**
	 * 
	 * {@link RecordFile#isExist()}.
	 * 
	 * @return always returns false.
	 */
	@Override
	protected boolean isExist() {
		return false;
	}

	/**
	 * The setter method of JsonResult field {@link #jsonResult}.
	 * 
	 * @param jsonResult
	 *            [in] Evaluation results the JSON data object.
	 */
	public void setJsonResult(JsonResult jsonResult) {
		this.jsonResult = jsonResult;
	}

	/**
	 * The setter method of recording reference text field {@link #refText}.
	 * 
	 * @param refText
	 *            [in] The recording reference text.
	 */
	public void setRefText(String refText) {
		this.refText = refText;

	}

	/**
	 * Returns the string of recorded file.
	 * 
	 * @return Returns the string of recorded file.
	 */
	@Override
	public String toString() {
		// Same path format as FileResource.
		return super.toString();
	}

	
}
