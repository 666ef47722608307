package com.lanvatia.cube.output;

/**
 * The base class of the results and files handed out by the SDK.
 */
public abstract class AbsResource {

}
