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
   * Reads each pair as high byte then low byte. The second byte is sign-extended before adding, so
   * 0x01, 0xFF gives 0x00FF. Odd length: the last short takes the lone byte as its high byte.
   */
  public static short[] bytesToShorts(byte[] bytes) {
    if(bytes!=null && bytes.length>0){
      int size = bytes.length;
      if(size%2==0){
        short[] shorts = new short[size>>1];
        for(int i=0;i<size;i+=2)
          shorts[i>>1] = (short)((bytes[i]<<8) + (short)bytes[i+1]);
        return shorts;
      } else{
        short[] shorts = new short[(size>>1)+1];
        for(int i=0;i<size;i+=2){
          shorts[i>>1] = (short)((bytes[i]<<8) + (((i+1)<size) ? (short)(bytes[i+1]) :0));
        }
        return shorts;
      }
    }
    return null;
  }
}
