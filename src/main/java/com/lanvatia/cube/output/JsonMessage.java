package com.lanvatia.cube.output;

import com.lanvatia.cube.Assignment;

/**
 * Holds one engine message. The id and data arrays are stored and returned by reference, so later
 * changes to them by the caller show through here.
 */
public class JsonMessage {

	/**
	 * The Json message assignment object. 
	 */
	private Assignment	assignment;
	
	/**
	 * The Json message id field. 
	 */
	private byte[]		id;
	/**
	 * The Json message data field. 
	 */
	private byte[]		data;
	/**
	 * The Json message data' length field. 
	 */
	private int			size;
	
	/**
	 * The record info. 
	 */
	private String		recordId;
	

	public JsonMessage(byte[] id, byte[] data, int size, Assignment assignment) {
		this.id = id;
		this.data = data;
		this.size = size;
		this.assignment = assignment;
	}

	/**
	 * The getter method of assignment field {@link #assignment}.
	 * 
	 * @return returns the Json Message's assignment.
	 */
	public Assignment getAssignment() {
		return assignment;
	}
	
	/**
	 * The getter method of data field {@link #data}.
	 * 
	 * @return returns the Json message data.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * The getter method of id field {@link #id}.
	 * 
	 * @return returns the Json Message id.
	 */
	public byte[] getId() {
		return id;
	}
	
	/**
	 * The getter method of record info field {@link #recordId}.
	 * 
	 * @return returns the Json Message record info.
	 */
	public String getRecordId() {
		if(null == recordId){
			// Decoded once with the platform default charset and trimmed, then cached. A later
			// setId does not refresh it. A null id throws NullPointerException here.
			recordId = new String(id).trim();
			return recordId;
		}
		
		return recordId;
	}

	/**
	 * The getter method of size field {@link #size}.
	 * 
	 * @return returns the Json Message size.
	 */
	public int getSize() {
		return size;
	}

	/**
	 * The setter method of assignment field {@link #assignment}.
	 * 
	 * @param assignment
	 *            [in] The Json message assignment.
	 */
	public void setAssignment(Assignment assignment) {
		this.assignment = assignment;
	}
	
	/**
	 * The setter method of data field {@link #data}.
	 * 
	 * @param data
	 *            [in] The Json message Data.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * The setter method of id field {@link #id}.
	 * 
	 * @param id
	 *            [in] The Json message id.
	 */
	public void setId(byte[] id) {
		this.id = id;
	}
	
	/**
	 * The setter method of size field {@link #size}.
	 * 
	 * @param size
	 *            [in] The Json message size.
	 */
	public void setSize(int size) {
		this.size = size;
	}
	
	/**
	 * Json Message convert to JsonResult {@link JsonResult}.
	 * 
	 * @return returns the JsonResult's object.
	 */
	public JsonResult toJsonResult() {
		// Only the first size bytes are decoded, with the platform default charset, and padding is
		// trimmed. A size larger than data.length throws IndexOutOfBoundsException. Each call
		// builds a new JsonResult.
		return new JsonResult(new String(data, 0, size).trim());
	}
	
	/**
	 * Returns the Json Message string.
	 * 
	 * @return always returns null.
	 */
	@Override
	public String toString() {
		return null;
	}

}
