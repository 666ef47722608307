package com.tv189.pearson.beans;

/**
 * uploadImg request from the H5 page, handed on whole to the upload listener. No code reads its
 * fields yet.
 */
public class UpLoadImgBean {
}
