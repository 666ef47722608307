package com.lanvatia.cube.output;

import com.lanvatia.cube.policy.PostProcess;
import com.lanvatia.cube.util.JsonResultStatus;

import org.json.JSONObject;

/**
 * The class of JSON result class.
 * <P>
 * 
 */
public class JsonResult extends AbsResource {

	/**
	 * JSON_TYPE : Error
	 */
	public final static int	JSON_ERROR		= 0x01;
	/**
	 * JSON_TYPE : VAD
	 */
	public final static int	JSON_VAD		= 0x02;
	/**
	 * JSON_TYPE : Sound intensity
	 */
	public final static int	JSON_SOUND		= 0x03;
	/**
	 * JSON_TYPE : Segment
	 */
	public final static int	JSON_SEGMENT	= 0x04;
	/**
	 * JSON_TYPE : Evaluate result
	 */
	public final static int	JSON_EVALUATE	= 0x05;

	/**
	 * The json result string.
	 */
	private String jsonText;
	/**
	 * The type of json result.
	 */
	private int jsonType;

	/**
	 * The json result constructor.
	 * 
	 * @param jsonText
	 *            [in] The result string of json type
	 */
	public JsonResult(String jsonText) {
		setJsonText(jsonText);
	}

	/**
	 * The setter method of json result type field {@link #jsonType}.
	 * 
	 * @param jsonType
	 *            [in] Json result type.
	 */
	private void setJsonType(int jsonType) {
		this.jsonType = jsonType;
	}

	/**
	 * The getter method of json result string field {@link #jsonText} .
	 * 
	 * @return Returns json result string
	 */
	public String getJsonText() {
		return jsonText;
	}

	/**
	 * The getter method of json result type field {@link #jsonType} .
	 * 
	 * @return Returns json result type
	 */
	public int getJsonType() {
		// Zero means "not yet computed"; none of the JSON_ constants is 0. The cached type is not
		// reset when setJsonText changes the text, including in getProcessResult. A status of 0 is
		// recomputed on every call.
		if (0 == jsonType) {
			setJsonType(JsonResultStatus.getResultStatus(this));
		}
		return jsonType;
	}

	/**
	 * Processing Json result
	 * 
	 * @param processes
	 *            [in] The array of result processing objects
	 * @return Returns the processed result
	 * @see com.lanvatia.cube.policy.PostProcess
	 */
	public String getProcessResult(PostProcess[] processes) {
		// Processes run in array order, each on the previous one's output. The text is replaced in
		// place, so a second call runs the chain again on already-processed text. A null array
		// throws; an empty one leaves the text unchanged.
		for (PostProcess process : processes) {
			setJsonText(process.process(getJsonText()));
		}
		return getJsonText();
	}
	
	/**
	 * Checks whether the result carries a "vad_status" of 2.
	 * 
	 * @return Returns true if "vad_status" is 2, false otherwise or on parse
	 *         errors.
	 */
	public boolean isVadStatus2(){
		try {
			JSONObject json = new JSONObject(jsonText);
			
			if(json.has("vad_status")){
				return 2 == json.getInt("vad_status");
			}
		} catch (Exception e) {
			// Any failure, including null text, is only printed and reported as false.
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * The setter method of json result string field {@link #jsonText} .
	 * 
	 * @param jsonText
	 *            [in] The result string of json type
	 */
	public void setJsonText(String jsonText) {
		this.jsonText = jsonText;
	}

	/**
	 * Returns the string of json result.
	 * 
	 * @return Returns the string of json result.
	 */
	@Override
	public String toString() {
		return jsonText;
	}

}
