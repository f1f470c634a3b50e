/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte with the
 * high nibble first. The two encoders work identically and return null for null or empty input,
 * and the decoder returns null for null or blank text.
 */
package com.pingan.core.data.desede;

public abstract class Hex
{
    public static String bytesToHexString(byte[] bs)
    {
        if(bs == null || bs.length == 0){
            return null;
        }

        String s = null;
        char ac[] = new char[bs.length << 1];
        int i = 0;

        for (int j = 0;j<bs.length;j++)
        {
            byte byte0 = bs[j];
            // The byte is promoted to int before masking with 240 and shifting, so negative bytes
            // still give 0..15. For example, 0xAB yields 10 and then 11, which are appended as
            // "ab".
            ac[i++] = (char)((byte0 & 240) >> 4);
            ac[i++] = (char)(byte0 & 15);
         }

        StringBuffer sb = new StringBuffer();
         for(int k=0;k<ac.length;k++)
         {
              sb.append(Integer.toHexString(ac[k]));
          }
         s=sb.toString();
         return s;
    }

	/**
	 * 16进制字符串转字节数组
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.trim().length() == 0) {
			return null;
		}

		// Expects an even count of hex digits. Each loop pass consumes two characters, the second
		// through the pre-increment inside the body.
		byte[] baKeyword = new byte[hexString.length() / 2];
		for (int i = 0, j = 0; i < hexString.length(); i++, j++) {
			baKeyword[j] = (byte) (0xff & (Character.digit(hexString.charAt(i), 16) << 4));
			baKeyword[j] |= (byte) (0xff & (Character.digit(hexString.charAt(++i), 16)));
		}
		return baKeyword;
	}
	
	   public static String bytesToHex(byte[] bs)
	    {
	        if(bs == null || bs.length == 0){
	            return null;
	        }

	        String s = null;
	        char ac[] = new char[bs.length << 1];
	        int i = 0;

	        for (int j = 0;j<bs.length;j++)
	        {
	            byte byte0 = bs[j];
	            ac[i++] = (char)((byte0 & 240) >> 4);
	            ac[i++] = (char)(byte0 & 15);
	         }

	        StringBuffer sb = new StringBuffer();
	         for(int k=0;k<ac.length;k++)
	         {
	              sb.append(Integer.toHexString(ac[k]));
	          }
	         s=sb.toString();
	         return s;
	    }
}
