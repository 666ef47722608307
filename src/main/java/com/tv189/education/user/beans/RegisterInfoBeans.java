/*
 * Reply type that adds no fields to the inherited code and message.
 */
package com.tv189.education.user.beans;

public class RegisterInfoBeans extends BaseBeans {

}
