package com.tv189.pearson.beans;

/**
 * params of a voice play request (VoicePlayBean). No code reads its fields yet.
 */
public class VoicePlayParamsBean {
}
