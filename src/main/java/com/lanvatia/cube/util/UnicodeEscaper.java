/*
 * Hex-prints the bytes the "Unicode" charset produces after a leading FF FE or FE FF mark, behind
 * "\U"; null or empty input gives null, and any other start gives just "\U".
 */
package com.lanvatia.cube.util;

import java.nio.charset.Charset;

public class UnicodeEscaper {
  public static String toUnicodeEscape(String string){
    if(string==null||"".equals(string)) return null;
    byte[] bs = string.getBytes(Charset.forName("Unicode"));
    StringBuilder builder = new StringBuilder();
    builder.append("\\U");
    if(bs.length>=2){
      if(bs[0]==(byte)0xFF && bs[1]==(byte)0xFE){
        for(int i=bs.length-1;i>1;i--){
          // b1 is the unsigned high nibble, from bits 4 to 6 plus 8 for a negative byte, so 0xA5
          // gives 2 + 8, printed "a", then "5".
          byte b1 = (byte)(((bs[i]&0x70)>>4)+(bs[i]>=0?0x0:0x8));
          byte b2 = (byte)(bs[i]&0xF);
          builder.append(Integer.toHexString(b1));
          builder.append(Integer.toHexString(b2));
        }
      } else if(bs[0]==(byte)0xFE && bs[1]==(byte)0xFF){
        for(int i=2;i<bs.length;i++){
          byte b1 = (byte)(((bs[i]&0x70)>>4)+(bs[i]>=0?0x0:0x8));
          byte b2 = (byte)(bs[i]&0xF);
          builder.append(Integer.toHexString(b1));
          builder.append(Integer.toHexString(b2));
        }
      }
    }
    return builder.toString();
  }
}
