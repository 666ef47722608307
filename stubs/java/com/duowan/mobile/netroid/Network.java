/*
 * Stand-in for Netroid's Network (com.duowan.mobile.netroid, no served artifact): performs one request over HTTP.
 */
package com.duowan.mobile.netroid;

public interface Network {

	NetworkResponse performRequest(Request<?> request) throws NetroidError;
}
