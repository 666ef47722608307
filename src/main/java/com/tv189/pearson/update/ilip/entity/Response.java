/*
 * Generic reply wrapper pairing a code and message with a typed info payload.
 */
package com.tv189.pearson.update.ilip.entity;

public class Response <T>{
     public String code;
     public String msg;
     public T info;
}
