/*
 * Base for steps that rewrite a JSON result string.
 */
package com.lanvatia.cube.policy;

public abstract class PostProcess {

	public abstract String process(String in);
	
	@Override
	public String toString() {
		return super.toString();
	}
}
