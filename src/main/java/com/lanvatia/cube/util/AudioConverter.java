package com.lanvatia.cube.util;

public class AudioConverter {
    /**
     * Little-endian output, low byte first: 0x1234 becomes 0x34, 0x12. Null or empty input returns
     * null.
     */
    public static byte[] shortsToBytes(short[] shorts){
        if(shorts!=null && shorts.length>0){
            int size = shorts.length;
            byte[] bytes = new byte[size<<1];
            short s;
            for(int i=0;i<size;i++){
                s = shorts[i];
                bytes[i<<1] = (byte)( s&0xFF);
                bytes[(i<<1)+1] = (byte)((s&0xFF00)>>8);
            }
            return bytes;
        }
        return null;
    }
    
  /**
   * Reads each pair little-endian, low byte first, as shortsToBytes writes it: 0xFF, 0x01 gives
   * 0x01FF. Odd length: the last short takes the lone byte as its low byte.
   */
  public static short[] bytesToShorts(byte[] bytes) {
    if(bytes!=null && bytes.length>0){
      int size = bytes.length;
      if(size%2==0){
        short[] shorts = new short[size>>1];
        for(int i=0;i<size;i+=2)
          shorts[i>>1] = (short)((bytes[i+1]<<8) | (bytes[i]&0xFF));
        return shorts;
      } else{
        short[] shorts = new short[(size>>1)+1];
        for(int i=0;i<size;i+=2){
          shorts[i>>1] = (short)((((i+1)<size) ? (bytes[i+1]<<8) :0) | (bytes[i]&0xFF));
        }
        return shorts;
      }
    }
    return null;
  }
}
