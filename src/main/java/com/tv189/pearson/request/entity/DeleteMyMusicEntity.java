/*
 * Adds nothing to BaseBeans and only gives this response its own type.
 */
package com.tv189.pearson.request.entity;

import com.tv189.education.user.beans.BaseBeans;

public class DeleteMyMusicEntity extends BaseBeans {
}
