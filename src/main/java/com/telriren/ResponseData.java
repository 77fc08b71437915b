package com.telriren;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ResponseData {
   @SerialTag("SN:80:561217020e08")
   public int code = 0;
   @SerialTag("SN:108:46362d")
   public long timestamp = 0L;
   @SerialTag("SN:96:5e2820")
   public String text = "";
   @SerialTag("SN:72:451c1a")
   public int level = -1;
   @SerialTag("SN:0:565643")
   public int state = -1;
   @SerialTag("SN:51:5363")
   public String name = "";
   @SerialTag("SN:1:4354")
   public String path = "";
   @SerialTag("SN:97:562121")
   public String prefix = "";
   @SerialTag("SN:53:5c737844546e")
   public boolean enabled = false;
   @SerialTag("SN:63:5c79725b5d78")
   public double ratio = 1.0E-4D;

   /**
    * Same chaining scheme as the other decoders, but with key hint ^ 69 and first-byte mask 48.
    * Because of that, a string encoded for one class does not decode in another. Any exception,
    * including empty input, yields "".
    */
   @DecodeHook
   private static String decode(String hex, int hint) {
      try {
         int length = hex.length() / 2;
         char[] chars = hex.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int j = i * 2;
            bytes[i] = (byte)(("0123456789abcdef".indexOf(chars[j]) << 4 | "0123456789abcdef".indexOf(chars[j + 1])) & 255);
         }

         byte key = (byte)(hint ^ 69);
         byte prev = (byte)(bytes[0] ^ 48);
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

   /**
    * Every getter returns the live field, not a copy, so callers edit the collector's state
    * directly.
    */
   public static class ResponseCollector {
      @SerialTag("SN:65:0960")
      private String token;
      @SerialTag("SN:124:194f4f")
      private JSONObject json = new JSONObject();
      @SerialTag("SN:51:1a031b")
      private List<String> errors = new ArrayList();
      @SerialTag("SN:7:1930")
      private List<String> warnings = new ArrayList();
      @SerialTag("SN:26:072a33")
      private List<String> infos = new ArrayList();
      @SerialTag("SN:44:0e0b03")
      private List<String> hints = new ArrayList();
      @SerialTag("SN:26:0e2820")
      private List<String> lines = new ArrayList();
      @SerialTag("SN:15:0d2b20")
      private List<String> keys;
      @SerialTag("SN:85:0d646f")
      private List<String> extras;

      {
         // keys is fixed-size from Arrays.asList, so add or remove throws
         // UnsupportedOperationException, unlike the other lists.
         this.keys = Arrays.asList(decode("1a3735203c2d3169573a2c4d24", 18), decode("1a7a786d71607c241a77616e407b6b697e7d", 95));
         this.extras = new ArrayList();
      }

      /**
       * Uses key hint ^ 52 and first-byte mask 106, so only strings encoded with those constants
       * decode correctly here.
       */
      @DecodeHook
      private static String decode(String hex, int hint) {
         try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            for(int i = 0; i < length; ++i) {
               int j = i * 2;
               bytes[i] = (byte)(("0123456789abcdef".indexOf(chars[j]) << 4 | "0123456789abcdef".indexOf(chars[j + 1])) & 255);
            }

            byte key = (byte)(hint ^ 52);
            byte prev = (byte)(bytes[0] ^ 106);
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

      public final List getLines() {
         return this.lines;
      }

      public final List getExtras() {
         return this.extras;
      }

      public final List getErrors() {
         return this.errors;
      }

      public final JSONObject getJson() {
         return this.json;
      }

      public final List getWarnings() {
         return this.warnings;
      }

      public final List getHints() {
         return this.hints;
      }

      public final List getInfos() {
         return this.infos;
      }

      public final List getKeys() {
         return this.keys;
      }

      /**
       * Null until setToken is called.
       */
      public final String getToken() {
         return this.token;
      }

      public final void setToken(String token) {
         this.token = token;
      }
   }
}
