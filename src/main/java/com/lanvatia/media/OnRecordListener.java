package com.lanvatia.media;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * Receives what the recorder reads: the PCM bytes (16 kHz, mono, 16-bit little-endian), the
 * volume of each read in dB, and recorder errors.
 */
public interface OnRecordListener {

    void callback(byte[] data, int offset, int size);

    void onRealTimeVolume(double volume);

    void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
