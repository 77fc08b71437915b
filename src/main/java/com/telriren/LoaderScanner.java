/*
 * Stores and restores a server response for one app in the shared-preferences file named by
 * EncodedPrefs.PREFS_NAME. Every entry is keyed through buildKey, from a fixed prefix plus a hash
 * of the app id and secret. saveResponse checks and writes the URL fields, two counters, a hex
 * timestamp with the session value, a timeout in milliseconds and a host entry. loadResponse,
 * readIntArray, readCache and checkLimit read entries back and parse them. Every literal text
 * value goes through decode, which turns a hex string and a seed into text.
 */
package com.telriren;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class LoaderScanner {
  /**
   * Serves as the default sampling rate and as a start index; a rate of zero makes checkLimit
   * return true.
   */
  public static final int zero = 0;

  static {
    // The results are discarded, so these calls only run decode once when the class loads;
    // malformed input gives an empty string rather than an exception.
    decode("47273f", 10);
    decode("437f26212134706b", 70);
    decode("4460", 89);
    decode("431d444e0008", 36);
    decode("432b72703e3e", 18);
    decode("43550c0e5643", 108);
    decode("444f", 101);
    decode("5457", 107);
    decode("437d24357c7a", 68);
    decode("4309505757521e1b0e0204", 48);
    decode("446464", 74);
    decode("5a0910", 36);
    decode("060c5c5704094847071a4d4b1b0a585c", 101);
  }

  /**
   * A missing key gives "", which must still match the pattern; any non-matching value returns
   * null instead of an array.
   */
  public static int[] readIntArray(Context c, String appId, String appSec) {
    String key = buildKey(decode("437c252f6169", 69), appId, appSec);
    String toRead = c.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    final String KEY_4510 = decode("451003022d261c302b051a16141024280b0e0f1054490a025b1d0251", 46);
    if (!Pattern.matches(decode("6922206c1b23740157226c1b5b", 125), toRead)) {
      return null;
    }
    final String str_ = decode("6b79", 112);

    // String.split drops trailing empty parts, so the array length counts only the parts before
    // the last separator.
    String[] splits = toRead.split(str_);

    int[] opts = new int[splits.length];
    for (int i = 0; i < opts.length; ++i) {
      opts[i] = Integer.parseInt(splits[i]);
    }

    return opts;
  }

  /**
   * The secret is passed in as type; the result is col, a separator, then the hash of appId2, the
   * separator and type, so each app id and secret pair gets its own keys under each prefix.
   */
  public static String buildKey(String col, String appId2, String type) {
    final String ANDROID_20538 = decode("1a", 11);
    String appid = StringHasher.hash(StringBuilderHelper.builder(appId2).append(ANDROID_20538).append(type).toString());
    return StringBuilderHelper.builder(col).append(ANDROID_20538).append(appid).toString();
  }

  // Hex-decodes the input, then unmasks it with a chained XOR seeded by mod.
  public static String decode(String pass, int mod) {
    String result = "";
    try {
      // Two hex digits make one byte, and a trailing odd character is ignored; only lowercase hex
      // digits map to 0–15, and indexOf gives -1 for any other character.
      int len = pass.length() / 2;
      char[] chars = pass.toCharArray();
      byte[] buf = new byte[len];
      for (int i = 0; i < len; i++) {
        int hi = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
        buf[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2 + 1]) | hi);
      }
      byte[] encode = buf;
      // The seed is cut to a byte after the XOR; for example, mod 10 gives 0x0A ^ 0x29 = 0x23.
      byte add = (byte) (mod ^ 0x29);

      // encode and buf are the same array, so encode[i - 1] is the already unmasked previous byte;
      // for example, input bytes 0x01, 0x02 with add 0x23 give 0x36, then 0x36 ^ 0x02 ^ 0x23 =
      // 0x17.
      encode[0] = (byte) (buf[0] ^ 0x37);
      for (int i = 1; i < encode.length; i++) {
        encode[i] = (byte) (encode[i - 1] ^ buf[i] ^ add);
      }
      result = new String(encode, "UTF-8");
    } catch (Exception e) {
      // An empty input fails at encode[0] with an index error, which lands here and yields "".
      result = "";
    }
    return result;
  }

  /**
   * Reads a stored value made of a signature and a Base64 JSON payload. It parses the payload into
   * a ResponseCollector and attaches the signature as its token. A missing entry, a malformed
   * entry or any throwable gives null.
   */
  public static ResponseData.ResponseCollector loadResponse(Context c,
                                                            ReportConfig config) {
    String js = "";
    try {
      final String cacheId = decode("4444", 125);

      String key = buildKey(cacheId, config.appId, config.appSecret);
      SharedPreferences sp =
          c.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
      String jsBase64 = sp.getString(key, "");
      if (!TextUtils.isEmpty(jsBase64) && jsBase64.contains(decode("147b", 82))) {
        String[] splits = jsBase64.split(decode("1478", 81));
        // More or fewer than two parts means the entry is not in the expected shape.
        if (splits.length != 2) return null;
        String signature = splits[0];
        String json = splits[1];

        try {
          byte[] b = Base64.decode(json, Base64.DEFAULT);
          js = new String(b, decode("6237245d23", 31));
        } catch(Throwable t) {}
        if (!TextUtils.isEmpty(js) && !TextUtils.isEmpty(signature)) {
          ResponseData.ResponseCollector res =
              (ResponseData.ResponseCollector) JsonBeanUtils.fromJson(js, ResponseData.ResponseCollector.class);
          if(res != null) {
            res.setToken(signature);
            new InnerHolder(res);
          }
          // res is null here when JSON parsing failed, and that null is returned unchanged.
          return res;
        }
      }
    } catch (Throwable t) {
    }
    return null;
  }

  public static void saveResponse(Context c,
                                  ReportConfig config,
                                  ResponseData data) {
    String url = data.url;
    // An empty URL also triggers CacheFileCleaner.clear for this app before an empty value is
    // stored below.
    if(TextUtils.isEmpty(url)) {
      CacheFileCleaner.clear(c, config.appId, config.appSecret);
    }
    String key = buildKey(decode("437f262c626a", 70), config.appId, config.appSecret);
    final String KEY_72E8 = decode("40243a3c300a003a160d2221282736130e2d28293672753a6e7222792c777b283c3c2477", 8);
    if(!TextUtils.isEmpty(url)) {
      // A non-empty URL that fails the pattern is not written, so the previously stored URL stays.
      if (Pattern.matches(decode("6922206c1b23740157226c1b5b", 125), url)) {
        EncodedPrefs.put(c, key, url);
      }
    } else {
      EncodedPrefs.put(c, key, "");
    }

    String bakUrl = data.backupUrl;
    key = buildKey(decode("437d24266868", 68), config.appId, config.appSecret);
    final String KEY_96AA = decode("40435d5b57656f5b564d4b46474d6b6a45464f405174694a4f4e5115125d0915451e4b101c4f5b5b4310", 111);
    // The backup URL follows the same rule with its own pattern: only empty or matching values
    // overwrite the entry.
    if(!TextUtils.isEmpty(bakUrl)) {
      if(Pattern.matches(decode("690d37400c0a7915637834435845121b690d790c0b7815637834435845121b690d790d0c0c19187b2f2f37400c0a7915637834435845121b690d790c0b7815637834435845121b690d790d0c0c19190c01", 38), bakUrl)) {
        EncodedPrefs.put(c, key, bakUrl);
      }
    } else {
      EncodedPrefs.put(c, key, "");
    }

    int a = data.countA;
    // -1 marks the counter as absent, leaving any stored value untouched.
    if(a != -1) {
      key = buildKey(decode("43742d3c7573", 77), config.appId, config.appSecret);
      final String KEY_9A53 = decode("40041a1c10312717202009031a1c07003c251f1c160a49551a4e5202590c575b081c1c0440", 40);
      EncodedPrefs.put(c, key, a);
    }

    int b = data.countB;
    if(b != -1) {
      key = buildKey(decode("430b5250081d", 50), config.appId, config.appSecret);
      final String KEY_EC47 = decode("40130d0b0735250f162f330a1518131b111f2232080b011d5e420d5945154e1b404c1f0b0b1357", 63);
      EncodedPrefs.put(c, key, b);
    }

    int validTime = data.sessionId;
    // The long multiplier avoids int overflow; 30 minutes becomes 1,800,000 ms.
    long timeout = data.expiryMinutes * 60000L;
    long currentTime = System.currentTimeMillis();

    key = buildKey(decode("4322578adc69ff43eca8ce", 95), config.appId, config.appSecret);
    final String KEY_4708 = decode("40302e2824161237222e2867612e7a66366d38636f3c28283074", 28);
    // The start time is stored in hex alongside validTime.
    EncodedPrefs.put(c, key,
          String.format(Locale.US, decode("121c1d4a4b0b", 99), Long.toHexString(currentTime), validTime));

    key = buildKey(decode("436719271d89a390", 125), config.appId, config.appSecret);
    final String KEY_6CEA = decode("40150b0d01333712070b0d34271d151d15050138341510150a43440b5f4313481d464a151c5d141510150a06161c111a9b4336aa1551", 57);
    EncodedPrefs.put(c, key, timeout);

    String reportHost = data.host;
    String key4sha1 = data.encryptedPayload;

    String sha1 = "";
    String base64 = "";
    String content = "";
    // The host entry is written only when host and payload are both non-empty and decryption
    // yields a non-empty result; a swallowed decryption failure leaves sha1 empty and writes
    // nothing.
    if (!TextUtils.isEmpty(reportHost) &&
        !TextUtils.isEmpty(key4sha1)) {
      try {
        sha1 = CharTables.decrypt(key4sha1, decode("0665353e6d60212e6e73242272633135", 12));
        final String KEY_745D = decode("543a793232", 6);
        final String KEY_753F = decode("1b1b4407540a", 62);
      } catch (Throwable t) {
      }
      if (!TextUtils.isEmpty(sha1)) {
        final String KEY_7C1A = decode("4479", 64);
        try {
          final String KEY_44D8 = decode("6223304937", 11);
          final String KEY_4359 = decode("626e7d047a", 70);
          // Flag 0 equals Base64.DEFAULT, so the encoded text is line-wrapped and ends with a
          // newline.
          base64 = new String(Base64.encode(sha1.getBytes(KEY_44D8), 0), KEY_4359);
        } catch (Throwable t) {}
        final String KEY_5AB1 = decode("127e78282e7e", 1);
        // If encoding failed, base64 is still "" and the entry is written with an empty second
        // part.
        content = String.format(Locale.US, KEY_5AB1, reportHost, base64);
        String key_ = buildKey(KEY_7C1A, config.appId, config.appSecret);
        EncodedPrefs.put(c, key_, content);
      }
    }
  }

  /**
   * Parses the stored entry into a set of plain numbers and a map from number to a set of paths; a
   * value that fails the pattern gives null.
   */
  public static ResultCache readCache(Context context, String appId, String appSec) {
    final String KEY_51C4 = decode("437b22206e6e", 66);
    String key = buildKey(KEY_51C4, appId, appSec);
    SharedPreferences sp = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    String str_ = sp.getString(key, "");
    final String KEY_82C5 = decode("45031011363d09041f1914151f393817141d1203263b181d1c0347521111480e1142", 61);
    if(Pattern.matches(decode("690d37400c0a7915637834435845121b690d790c0b7815637834435845121b690d790d0c0c19187b2f2f37400c0a7915637834435845121b690d790c0b7815637834435845121b690d790d0c0c19190c01", 38), str_)) {
      final String colon = decode("6b3a", 51);
      String[] splits = str_.split(colon);
      HashSet<Integer> hashSet = new HashSet<Integer>();
      HashMap<Integer, Set<String>> jsMap = new HashMap<Integer, Set<String>>();
      for(String kv: splits) {
        if(kv != null) {
          int idx = kv.indexOf('-');
          // An entry starting with '-' has idx 0 and goes to the else branch, where it is parsed
          // whole, so "-7" adds -7.
          if(idx > 0) {
            int jx = kv.indexOf('-');
            // jx always equals idx here and is positive, so the substring before the dash is
            // always taken.
            int js = Integer.parseInt((jx > 0 ? kv.substring(0, jx) : kv));
            final String comma = decode("1b", 90);
            String[] paths = kv.substring(idx + 1).split(comma);
            // Repeated numbers share one set, so their paths are merged and duplicates collapse.
            Set<String> o = jsMap.get(js);
            if(o == null) {
              o = new HashSet<String>();
              jsMap.put(js,  o);
            }
            for(String path: paths) {
              if(!TextUtils.isEmpty(path)) {
                o.add(path);
              }
            }
          } else {
            idx = kv.indexOf('-');
            if(idx > 0) {
              kv = kv.substring(0, idx);
            }
            // A non-numeric entry throws NumberFormatException, which is not caught here and
            // reaches the caller.
            hashSet.add(Integer.parseInt(kv));
          }
        }
      }
      return new ResultCache(hashSet, jsMap);
    } else {
      return null;
    }
  }

  // Returns true when no rate is stored, it fails to parse or its interval has passed;
  // otherwise samples against the stored rate.
  public static boolean checkLimit(Context c, ReportConfig config) {
    final String KEY_0E3F = decode("433b626565602c293c3036", 2);
    String key0E3F = buildKey(KEY_0E3F, config.appId, config.appSecret);
    String probaStr = c.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE).getString(key0E3F, "");
    final String KEY_6EF0 = decode("454a59587f7a5f4a46400f1b49405f100e5e05500b07544040580b", 116);
    int proba = zero;
    final String czSym = decode("133a", 19);
    // With no entry or no separator, the rate stays zero and the method returns true at the end.
    if (TextUtils.isEmpty(probaStr) || !(probaStr.contains(czSym))) {
      proba = zero;
    } else {
      int idx = probaStr.indexOf(decode("1373", 90));
      // Text before the marker is a hex timestamp and text after it is the rate; for example,
      // "1f4<marker>30" gives lastCallTime 500 and proba 30.
      String timeStr = probaStr.substring(idx + 2);
      String probaStr_ = probaStr.substring(zero, idx);

      long lastCallTime;
      try {
        lastCallTime = Long.parseLong(probaStr_, 16);
        proba = Integer.parseInt(timeStr);
      } catch (Exception e) {
        return true;
      }
      long now = System.currentTimeMillis();
      final String KEY_90B3 = decode("43722b2c2c397d66", 75);
      String key90B3 = buildKey(KEY_90B3, config.appId, config.appSecret);
      // Without a stored interval, the default is 86,400,000 ms, one day.
      long interval = c.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE).getLong(key90B3, 86400000L);
      final String KEY_461D = decode("512c293c3036797d3c262e262e3e3a6e7f362f236e6d3f36296678287b662f2e2b2e313d2d272a2175312e6a", 2);
      if (!(now - lastCallTime <= interval)) {
        final String KEY_8BA1 = decode("473032243f3f22342461632227323e387760382d3c3e3224", 12);
        return true;
      }
      final String KEY_5DBE = decode("45332021060326333f396c3e2165", 13);
    }
    SecureRandom rand = new SecureRandom();
    // val is one of the whole numbers 0 to 99. A rate of 30 returns true for 70 of the 100 values,
    // a rate of 100 or more never does, and a negative rate always does.
    float val = rand.nextInt(100);
    return zero == proba || val >= proba;
  }

  public static String toJson(ResponseData.ResponseCollector aResponse) {
    String result = "";

    // The collector is serialized by JsonBeanUtils and placed into a format template; without a
    // Locale argument, String.format uses the default locale.
    String json = JsonBeanUtils.toJson(aResponse).toString();

    result = String.format(decode("451c0f0e3c3c0423270a03040556110e5d", 34), json);
    return result;
  }
}
