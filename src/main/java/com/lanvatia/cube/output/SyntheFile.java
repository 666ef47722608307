package com.lanvatia.cube.output;

/**
 * The synthesis file class.
 * <P>
 * 
 */
public class SyntheFile extends FileResource {
	/**
	 * Kept apart from RecordFile's field of the same name; the two classes share nothing beyond
	 * FileResource.
	 */
	private String refText;

	/**
	 * Synthesized file construction method.
	 * @param resDir
	 *            [in] The file directory.
	 * @param resName
	 *            [in] The file name.
	 */
	public SyntheFile(String resDir, String resName) {
		// Same as the three-argument form with no synthetic text.
		this(resDir, resName, null);
	}

	/**
	 * Synthesized file construction method.
	 * 
	 * @param resDir
	 *            [in] The file directory.
	 * @param resName
	 *            [in] The file name.
	 * @param refText
	 *            [in] Synthetic text.
	 */
	public SyntheFile(String resDir, String resName, String refText) {
		super(resDir, resName);
		setRefText(refText);
	}

	/**
	 * The resource delete method {@link #delete()}.
	 * 
	 * @return always returns 0.
	 */
	@Override
	protected int delete() {
		// Keeps the inherited protected visibility, unlike RecordFile, which makes delete public.
		return 0;
	}

	/**
	 * The getter method of reference text field {@link #refText}.
	 * 
	 * @return returns the resource reference text.
	 */
	public String getRefText() {
		return refText;
	}

	/**
	 * The resource existence check method {@link #isExist()}.
	 * 
	 * @return always returns false.
	 */
	@Override
	protected boolean isExist() {
		return false;
	}

	/**
	 * The setter method of reference field {@link #refText}.
	 * 
	 * @param refText
	 *            The resource reference text.
	 */
	public void setRefText(String refText) {
		this.refText = refText;
	}

}
