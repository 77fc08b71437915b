/*
 * Holds a set of mutable public report settings with defaults, plus static helpers that turn
 * hex-encoded strings into text through decode. The lookupPrimary and lookupSecondary methods
 * switch on the input's hashCode, confirm the key with equals against a decoded string, and then
 * let mode pick one of two decoded results. matchesTag compares the instance's code field with a
 * decoded constant. Every string constant here passes through decode, which uses no instance
 * state, so the static methods can be called in any order.
 */
package com.telriren;

/**
 * Every field is public with a default value, and matchesTag is the only method that reads
 * instance state, through code.
 */
public class ReportConfig {

    /**
     * Decoded once for each instance when it is constructed; matchesTag compares against this
     * value, so reassigning it changes that result.
     */
    public String code = decode("42425042", 86);

    public int connectTimeout = 1000;

    /**
     * 15 * 1000 evaluates to 15000, fifteen times the connectTimeout default.
     */
    public int readTimeout = 15 * 1000;

    public int maxSize = Integer.MAX_VALUE;

    public int retryCount = 0;
    public String host = "";
    public String path = "";
    public String token = "";
    public String user = "";
    public String password = "";
    public String region = "";
    public String scheme = "";
    public String version = "";
    public boolean debugEnabled = false;

    public boolean verbose = false;

    public boolean strict = false;

    public boolean sendEnabled = true;

    public boolean logEnabled = true;

    public boolean cacheEnabled = true;

    public boolean retryEnabled = true;

    public boolean compress = true;

    public boolean secure = true;

    public boolean trace = true;

    public boolean collect = true;

    public boolean upload = true;

    public boolean sampled = true;

    public boolean flagA = true;
    public boolean flagB = true;
    public boolean flagC = true;

    public int level = 0;

    public String name = "";

    public String title = "";

    public String subtitle = "";

    public String summary = "";

    public int errorCode = 0;

    /** 按 s 查表返回对应的编码串；mode 为 0 时取第一组，否则取第二组，未匹配时返回空串。 */
    public static String lookupPrimary(int mode, String s) {
        // s must not be null, because hashCode on null throws a NullPointerException that this
        // method does not catch. The hash only narrows the choice, and each case still checks with
        // equals because distinct strings can share a hash.
        int hash = s.hashCode();
        boolean keyActive = false;
        // Only mode 0 selects the first value of each pair; every other mode, negatives included,
        // selects the second.
        if (mode == 0) {
            keyActive = true;
        }
        switch (hash) {
            case 2155:
                if (s.equals(decode("7237", 60))) return keyActive ? decode("59594541460c50450c531b1f5e444c46545e05054e54", 67) : decode("597b6763642e72672b6a243972713928767e7a772d276c76", 97);
                // Reached when the hash matches but equals fails; control falls through to the
                // final return of "".
                break;
            case 2644:
                if (s.equals(decode("6241", 83))) return keyActive ? decode("5974686c6b217d68347c22237e36277971757822286379", 110) : decode("59203c383f75293c60287662292a62732d25212c767c372d", 58);
                break;
            case 2718:
                if (s.equals(decode("643f", 63))) return keyActive ? decode("59726e6a6d277b6e346830257830217f77737e242e657f", 104) : decode("59362a2e29633f2a702c74743f3c74653b33373a606a213b", 44);
                break;
            case 69877:
                if (s.equals(decode("77797e", 107))) return keyActive ? decode("59706c686f25796c276d24277a32237d75717c262c677d", 106) : decode("5974686c6b217d68236920367d7e36277971757822286379", 110);
                break;
            case 2242574:
                if (s.equals(decode("781a1d18", 17))) return keyActive ? decode("597e6266612b7762246f2b29743c2d737b7f7228226973", 100) : decode("5954484c4b015d480e4501165d5e16075951555802084359", 78);
                break;
            default:
                return "";
        }
        return "";
    }

    public final boolean matchesTag() {
        // Calling equals on the decoded constant means a null code yields false instead of
        // throwing.
        return decode("41637260", 116).equals(code);
    }

    /** 解码十六进制串：逐字节与前一字节及密钥做滚动异或，失败时返回空串。 */
    public static String decode(String hex, int key) {
        try {
            // Integer division drops an odd trailing hex digit.
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // The lookup table holds only lowercase hex digits.
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            // Example: key 86 gives 86 ^ 6 = 80, while key 6 gives 0 and leaves only the chaining
            // with the previous byte.
            byte k = (byte) (key ^ 6);
            // With empty hex the array has zero length, so this index throws and the catch returns
            // ""; null hex fails at length() and also returns "".
            byte prev = (byte) (bytes[0] ^ 49);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                // Each output byte depends on the previously decoded byte, so one wrong input byte
                // corrupts every byte after it.
                prev = (byte) (prev ^ bytes[i] ^ k);
                bytes[i] = prev;
            }
            // The charset-name overload declares UnsupportedEncodingException, which is one reason
            // this call sits inside the try.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String label(int salt) {
        // Only salt 1 picks the first string; any other value picks the second.
        return salt == 1 ? decode("1e3c7d78646f747f392d706f7b7d777b382b35", 116) : decode("1e2d6c69757e656e283a24", 101);
    }

    /** 与 {@link #lookupPrimary(int, String)} 结构相同，使用另一组编码串。 */
    public static String lookupSecondary(int mode, String s) {
        // Works like lookupPrimary: the hash filters, equals confirms, mode chooses between the
        // two decoded values, and unmatched input returns "".
        int hash = s.hashCode();
        boolean keyActive = false;
        if (mode == 0) {
            keyActive = true;
        }
        switch (hash) {
            case 2155:
                if (s.equals(decode("7201", 10))) return keyActive ? decode("5934282c2b613d2864256b633e76673931353862682339", 46) : decode("59574b4f48025e4b074608155e5d15045a52565b010b405a", 77);
                break;
            case 2644:
                if (s.equals(decode("6237", 37))) return keyActive ? decode("59213d393e74283d612977762b63722c24202d777d362c", 59) : decode("59524e4a4d075b4e125a04105b5810015f57535e040e455f", 72);
                break;
            case 2718:
                if (s.equals(decode("6435", 53))) return keyActive ? decode("5934282c2b613d28722e76633e76673931353862682339", 46) : decode("59504c484f05594c164a1212595a12035d55515c060c475d", 74);
                break;
            case 69877:
                if (s.equals(decode("776265", 112))) return keyActive ? decode("59011d191e54081d561c55560b43520c04000d575d160c", 27) : decode("592a3632357f23367d377e6823206879272f2b267c763d27", 48);
                break;
            case 2242574:
                if (s.equals(decode("78090e0b", 2))) return keyActive ? decode("59617d797e34687d3b7034366b23326c64606d373d766c", 123) : decode("5914080c0b411d084e0541561d1e56471911151842480319", 14);
                break;
            default:
                return "";
        }
        return "";
    }
}
