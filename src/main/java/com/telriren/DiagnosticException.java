package com.telriren;

import java.util.Arrays;

/**
 * Unchecked; the message wraps the detail and both arrays in decoded fragments, and
 * Arrays.toString prints a null array as "null".
 */
public final class DiagnosticException extends RuntimeException {
   public DiagnosticException(String detail, String[] primary, String[] secondary) {
      super(decode("33360003125e541b014e5c151d105e1d", 63) + detail + decode("577d7a185774707a7530327d693c6e", 81) + Arrays.toString(primary) + decode("5c0e401503564d0300175b440b1819085c18", 39) + Arrays.toString(secondary) + decode("5e", 107));
   }

   /**
    * Each byte is chained to the previous decoded byte. Empty or null input fails and yields "",
    * and an odd-length string drops its last digit.
    */
   public static String decode(String hex, int hint) {
      try {
         int length = hex.length() / 2;
         char[] chars = hex.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int j = i * 2;
            bytes[i] = (byte)(("0123456789abcdef".indexOf(chars[j]) << 4 | "0123456789abcdef".indexOf(chars[j + 1])) & 255);
         }

         byte key = (byte)(hint ^ 37);
         byte prev = (byte)(bytes[0] ^ 112);
         bytes[0] = prev;

         for(int i = 1; i < length; ++i) {
            prev = (byte)(prev ^ bytes[i] ^ key);
            bytes[i] = prev;
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }
}
