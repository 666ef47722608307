/*
 * Stand-in for iFlytek's EvaluatorResult (com.iflytek.cloud, no served artifact): the XML text of
 * an evaluation, read back with com.iflytek.ise.result.xml.XmlResultParser.
 */
package com.iflytek.cloud;

public class EvaluatorResult {
	private final String resultString;

	public EvaluatorResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
