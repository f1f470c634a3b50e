package cn.jiguang.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Holds static string helpers: blank and equality checks, right padding, character filtering, MD5
 * digests and hex encoding. md5 relies on toHex, and both hex encoders rely on appendHexByte,
 * which writes two uppercase digits per byte.
 */
public class StringUtils {
   private static String HEX_DIGITS = "0123456789ABCDEF";

   /**
    * The masks keep one nibble each and strip sign extension, so byte -1 (0xFF) gives 15 and 15,
    * which is written as "FF".
    */
   private static void appendHexByte(StringBuffer buffer, byte value) {
      buffer.append("0123456789ABCDEF".charAt(value >> 4 & 15));
      buffer.append("0123456789ABCDEF".charAt(value & 15));
   }

   public static boolean isBlank(String text) {
      if (text == null) {
         return true;
      } else {
         // Returns true for null, for empty text and for text made only of whitespace, such as "
         // ".
         return text.length() != 0 && text.trim().length() != 0 ? false : true;
      }
   }

   public static boolean isEqual(String first, String second) {
      // A null on either side makes the result false, so two nulls are not counted as equal.
      return first != null && second != null ? first.equals(second) : false;
   }

   public static String md5(String text) {
      // Null or empty input returns null instead of the digest of an empty string.
      if (text != null && !"".equals(text)) {
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults.
            digest.update(text.getBytes());
            // The 16-byte digest becomes 32 uppercase hex characters.
            text = toHex(digest.digest());
            return text;
         } catch (NoSuchAlgorithmException e) {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Pads with trailing spaces up to width, so ("ab", 4) gives "ab  ". Text already that long is
    * returned unchanged, and null text throws.
    */
   public static String padRight(String text, int width) {
      int length = text.length();
      if (length >= width) {
         return text;
      } else {
         for(int i = 0; i < width - length; ++i) {
            text = text + " ";
         }

         return text;
      }
   }

   public static String removeIllegalChars(String text) {
      // Keeps only word characters, #, $, @, - and characters in the 一 to 龥 range. For example, "a
      // b!c" becomes "abc". Blank input returns "".
      return isBlank(text) ? "" : Pattern.compile("[^\\w#$@\\-一-龥]+").matcher(text).replaceAll("");
   }

   public static String toHex(byte[] bytes) {
      if (bytes == null) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer(bytes.length * 2);

         for(int i = 0; i < bytes.length; ++i) {
            int value = bytes[i];
            appendHexByte(buffer, (byte)value);
         }

         return buffer.toString();
      }
   }

   public static String toSpacedHex(byte[] bytes) {
      if (bytes == null) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer(bytes.length * 2);

         for(int i = 0; i < bytes.length; ++i) {
            int value = bytes[i];
            appendHexByte(buffer, (byte)value);
            // A space is written after every byte, including the last, so {0x01, 0xAB} gives "01
            // AB ".
            buffer.append(' ');
         }

         return buffer.toString();
      }
   }
}
