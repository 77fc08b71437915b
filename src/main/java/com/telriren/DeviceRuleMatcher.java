/*
 * Evaluates text rules against a snapshot of the device and app. The constructor records build
 * properties, the package and version names, the SDK level, a fixed decoded platform string and
 * two caller-supplied source strings. matchesAnyGroup treats its list as alternatives:
 * splitConditions cuts each alternative into conditions that must all hold. matchesCondition
 * parses each condition into field, operator and value, then passes it to matchesText,
 * matchesVersion or an integer test on sdkInt. Field names and operators are stored as hex strings
 * that decrypt turns into text at each use, and parse failures make a rule fail instead of
 * throwing.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRuleMatcher {
    /**
     * Caller-supplied strings. Like every String field here, they are never null after
     * construction, because an absent value is stored as an empty string.
     */
    public final String sourceKey;
    public final String sourceValue;
    public final String packageName;
    public final String brand;
    public final String model;
    public final String device;
    public final String product;
    public final String versionName;
    /**
     * Decoded from a fixed constant and only compared through matchesVersion, so it must split
     * into parts with leading digits for a version rule on it to match.
     */
    public final String platform;
    /**
     * Compared as a plain integer, unlike the version strings, which are compared part by part.
     */
    public final int sdkInt;

    public DeviceRuleMatcher(Context context, String sourceKey, String sourceValue) throws PackageManager.NameNotFoundException {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String product = Build.PRODUCT;
        this.platform = decrypt("51353232303031", 101);
        this.sdkInt = Build.VERSION.SDK_INT;

        // A failed package lookup is swallowed and leaves the version empty. An empty version then
        // fails every version rule, because compareVersions rejects a part with no leading digits.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception ignored) {
        }
        // Null inputs become empty strings so the matchers can call String methods on any field
        // without null checks.
        this.sourceKey = sourceKey != null ? sourceKey : "";
        this.sourceValue = sourceValue != null ? sourceValue : "";
        this.packageName = packageName != null ? packageName : "";
        this.brand = brand != null ? brand : "";
        this.model = model != null ? model : "";
        this.device = device != null ? device : "";
        this.product = product != null ? product : "";
        this.versionName = versionName != null ? versionName : "";
    }

    /**
     * Returns true as soon as one alternative has every condition true. A null or empty list, or a
     * list of only blank entries, gives false.
     */
    public final boolean matchesAnyGroup(List<String> expressions) {
        if (expressions == null || expressions.isEmpty()) {
            return false;
        }
        for (String expression : expressions) {
            if (expression == null || expression.trim().isEmpty()) {
                continue;
            }
            // An exception while splitting or matching a group makes that group count as
            // unmatched, and the loop moves on to the next alternative.
            try {
                boolean groupMatches = true;
                for (String condition : splitConditions(expression)) {
                    if (!matchesCondition(condition.trim())) {
                        groupMatches = false;
                        break;
                    }
                }
                if (groupMatches) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public final boolean matchesCondition(String condition) {
        int fieldEnd = 0;
        // The field name is the run of leading letters, so any digit, space or symbol ends it.
        while (fieldEnd < condition.length() && Character.isLetter(condition.charAt(fieldEnd))) {
            fieldEnd++;
        }
        // The operator must follow the field, so a bare name such as "abc" or a condition starting
        // with a non-letter gives false.
        if (fieldEnd == 0 || fieldEnd >= condition.length()) {
            return false;
        }
        String field = condition.substring(0, fieldEnd);
        String conditionRest = condition.substring(fieldEnd);
        String operator;
        String value;
        // Two-character operator prefixes are tested before one-character ones, so a shorter
        // prefix cannot cut a longer operator in half. The operator passed on is a separately
        // decoded constant, and the rest of the condition, trimmed, becomes the value.
        if (conditionRest.startsWith(decrypt("5a79", 49))) {
            operator = decrypt("5a76", 62);
            value = conditionRest.substring(2).trim();
        } else if (conditionRest.startsWith(decrypt("5821", 107))) {
            operator = decrypt("5823", 105);
            value = conditionRest.substring(2).trim();
        } else if (conditionRest.startsWith(decrypt("5a", 103))) {
            operator = decrypt("5a", 66);
            value = conditionRest.substring(1).trim();
        } else if (conditionRest.startsWith(decrypt("58", 77))) {
            operator = decrypt("58", 66);
            value = conditionRest.substring(1).trim();
        } else if (conditionRest.startsWith(decrypt("59", 81))) {
            operator = decrypt("59", 85);
            value = conditionRest.substring(1).trim();
        } else {
            return false;
        }
        // Each known field name routes to its own comparison: text fields to matchesText, the
        // version name and platform to matchesVersion, and the last branch to an integer test on
        // sdkInt. An unknown name falls through to false.
        if (field.equals(decrypt("147c7e6b77667a", 38))) {
            return matchesText(operator, value, sourceKey);
        } else if (field.equals(decrypt("074a5c5d5c404d", 13))) {
            return matchesText(operator, value, sourceValue);
        } else if (field.equals(decrypt("146f7c7674787c", 53))) {
            return matchesText(operator, value, packageName);
        } else if (field.equals(decrypt("061c1f0306", 71))) {
            return matchesText(operator, value, brand);
        } else if (field.equals(decrypt("092029232b", 105))) {
            return matchesText(operator, value, model);
        } else if (field.equals(decrypt("0004161a0f03", 78))) {
            return matchesText(operator, value, device);
        } else if (field.equals(decrypt("141e01170d0a0b", 87))) {
            return matchesText(operator, value, product);
        } else if (field.equals(decrypt("056b7a5c496d", 49))) {
            return matchesVersion(operator, value, versionName);
        } else if (field.equals(decrypt("024c7c694d", 17))) {
            return matchesVersion(operator, value, platform);
        } else if (field.equals(decrypt("17425a77724f", 30))) {
            try {
                // In the range form, the value's first and last characters are brackets, and the
                // text between them is split into two integer bounds. A value that is too short or
                // has no second bound throws and gives false.
                if (decrypt("59", 83).equals(operator)) {
                    char lower = value.charAt(0);
                    char upper = value.charAt(value.length() - 1);
                    String[] range = value.substring(1, value.length() - 1).split(decrypt("48", 93));
                    int lowerBound = Integer.parseInt(range[0].trim());
                    int upperBound = Integer.parseInt(range[1].trim());
                    // '[' makes the lower bound inclusive and ']' makes the upper bound inclusive;
                    // any other bracket character is exclusive. With a lower bound 21 opened by
                    // '[' and an upper bound 30 closed by ')', sdkInt 21 matches and 30 does not.
                    return (lower == '[' ? sdkInt >= lowerBound : sdkInt > lowerBound)
                            && (upper == ']' ? sdkInt <= upperBound : sdkInt < upperBound);
                }
                // A value that is not an integer throws here and is caught below, so the condition
                // is false.
                int expected = Integer.parseInt(value.trim());
                if (decrypt("5a76", 62).equals(operator)) {
                    return sdkInt >= expected;
                } else if (decrypt("5837", 125).equals(operator)) {
                    return sdkInt <= expected;
                } else if (decrypt("5a", 85).equals(operator)) {
                    return sdkInt > expected;
                } else if (decrypt("58", 34).equals(operator)) {
                    return sdkInt < expected;
                }
                return false;
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Mirrors the sdkInt logic but orders strings with compareVersions. A range checks the actual
     * version against both bounds, each inclusive or exclusive by its bracket.
     */
    public static boolean matchesVersion(String operator, String expression, String actual) {
        try {
            if (decrypt("59", 54).equals(operator)) {
                char lower = expression.charAt(0);
                char upper = expression.charAt(expression.length() - 1);
                String[] range = expression.substring(1, expression.length() - 1).split(decrypt("48", 100));
                int lowerCompare = compareVersions(actual, range[0].trim());
                int upperCompare = compareVersions(actual, range[1].trim());
                return (lower == '[' ? lowerCompare >= 0 : lowerCompare > 0)
                        && (upper == ']' ? upperCompare <= 0 : upperCompare < 0);
            }
            // A part without leading digits makes compareVersions throw, and the catch turns that
            // into false.
            int compare = compareVersions(actual, expression.trim());
            if (decrypt("5a6b", 35).equals(operator)) {
                return compare >= 0;
            } else if (decrypt("583a", 112).equals(operator)) {
                return compare <= 0;
            } else if (decrypt("5a", 105).equals(operator)) {
                return compare > 0;
            } else if (decrypt("58", 76).equals(operator)) {
                return compare < 0;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Text fields accept only one operator; any other operator gives false.
     */
    public static boolean matchesText(String operator, String expression, String actual) {
        if (!decrypt("59", 86).equals(operator)) {
            return false;
        }
        // A fixed six-character prefix switches to regex mode. The remainder must match the whole
        // actual string, and an invalid pattern gives false.
        if (expression.startsWith(decrypt("163520203f60", 105))) {
            try {
                return actual.matches(expression.substring(6));
            } catch (Throwable ignored) {
                return false;
            }
        }
        // Without the prefix, the comparison is a case-insensitive equality.
        return actual.equalsIgnoreCase(expression);
    }

    /**
     * Splits both strings on a decoded separator and compares them part by part as integers. Each
     * part contributes only its leading digits, so a part "3rc" counts as 3.
     */
    public static int compareVersions(String left, String right) {
        String[] leftParts = left.split(decrypt("3831", 8));
        String[] rightParts = right.split(decrypt("3845", 124));
        // A side that runs out of parts counts as 0 for the rest, so parts [10,2] and [10,2,0]
        // compare equal.
        int maxLength = Math.max(leftParts.length, rightParts.length);
        for (int i = 0; i < maxLength; i++) {
            int leftNumber = 0;
            if (i < leftParts.length) {
                String leftPart = leftParts[i].trim();
                int digitPrefix = 0;
                while (digitPrefix < leftPart.length() && Character.isDigit(leftPart.charAt(digitPrefix))) {
                    digitPrefix++;
                }
                // A part with no leading digits, such as an empty one, throws instead of counting
                // as 0.
                if (digitPrefix == 0) {
                    throw new NumberFormatException(decrypt("0a5d1310555859515b551b18515252415b1546", 23) + leftPart);
                }
                // A digit run too long for an int also throws NumberFormatException.
                leftNumber = Integer.parseInt(leftPart.substring(0, digitPrefix));
            }

            int rightNumber = 0;
            if (i < rightParts.length) {
                String rightPart = rightParts[i].trim();
                int digitPrefix = 0;
                while (digitPrefix < rightPart.length() && Character.isDigit(rightPart.charAt(digitPrefix))) {
                    digitPrefix++;
                }
                if (digitPrefix == 0) {
                    throw new NumberFormatException(decrypt("0a5d1310555859515b551b18515252415b1546", 23) + rightPart);
                }
                rightNumber = Integer.parseInt(rightPart.substring(0, digitPrefix));
            }

            // The first unequal part decides the result, which is only -1, 0 or 1.
            if (leftNumber != rightNumber) {
                return leftNumber > rightNumber ? 1 : -1;
            }
        }
        return 0;
    }

    static {
        // Results are discarded.
        decrypt("142725302c3d21", 125);
        decrypt("0603001c19", 88);
        decrypt("170a123f3a07", 86);
        decrypt("055445637652", 14);
        decrypt("146e7d7775797d", 52);
        decrypt("07091f1e1f030e", 78);
        decrypt("14716e78626564", 56);
        decrypt("020d3d280c", 80);
        decrypt("095d545e56", 20);
        decrypt("00697b77626e", 35);
    }

    /**
     * Decoded field names used only by splitConditions to decide whether an '&' starts a new
     * condition.
     */
    public static final String[] CONNECTORS = new String[]{
            decrypt("142022372b3a26", 122),
            decrypt("0623203c39", 120),
            decrypt("097a737971", 51),
            decrypt("0052404c5955", 24),
            decrypt("14253a2c363130", 108),
            decrypt("17302805003d", 108),
            decrypt("0213233612", 78),
            decrypt("051b0a2c391d", 65),
            decrypt("076c7a7b7a666b", 43),
            decrypt("14392a20222e2a", 99)
    };

    // Splits at '&' only when a known field name and a comparison operator follow it;
    // a backslash escapes '\\' and '&'.
    public static ArrayList<String> splitConditions(String expression) {
        // A name must be followed directly by '=', '>' or '<' with no space between, so "&abc =x"
        // does not split even if abc is listed.
        ArrayList<String> conditions = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int position = 0; position < expression.length(); position++) {
            char character = expression.charAt(position);
            // A backslash before any other character, or at the very end, is kept as a literal
            // backslash.
            if (character == '\\' && position + 1 < expression.length()) {
                char escaped = expression.charAt(position + 1);
                if (escaped == '\\' || escaped == '&') {
                    current.append(escaped);
                    position++;
                } else {
                    current.append(character);
                }
            } else if (character == '&') {
                // Whitespace after '&' is skipped only for the look-ahead. It stays in the next
                // condition, which matchesAnyGroup trims.
                int cursor = position + 1;
                while (cursor < expression.length() && Character.isWhitespace(expression.charAt(cursor))) {
                    cursor++;
                }
                boolean splits = false;
                for (String field : CONNECTORS) {
                    int nextCursor = cursor + field.length();
                    // The operator must lie inside the string, so a name at the very end does not
                    // split.
                    if (expression.startsWith(field, cursor) && nextCursor < expression.length()) {
                        char operator = expression.charAt(nextCursor);
                        if (operator == '=' || operator == '>' || operator == '<') {
                            splits = true;
                            break;
                        }
                    }
                }
                if (splits) {
                    conditions.add(current.toString());
                    current.setLength(0);
                } else {
                    // An '&' that does not start a known condition stays part of the current
                    // value, so values may contain '&'.
                    current.append('&');
                }
            } else {
                current.append(character);
            }
        }
        // The last piece is always added, so an empty expression yields one empty condition, which
        // matchesCondition rejects.
        conditions.add(current.toString());
        return conditions;
    }

    // Hex-decodes the input and undoes a chained XOR derived from the key.
    public static String decrypt(String hex, int key) {
        try {
            // An odd trailing hex digit is dropped by the integer division.
            int hexLength = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[hexLength];

            String chars = "0123456789abcdef";
            for (int i = 0; i < hexLength; i++) {
                data[i] = (byte) ((chars.indexOf(hexChars[i*2]) << 4) | chars.indexOf(hexChars[i*2+1]));
            }

            // Each byte after the first is XORed with the already-decoded previous byte and with
            // key XOR 0x4B, so every output byte depends on the whole chain before it.
            int s = key ^ 0x4B;
            data[0] = (byte) (data[0] ^ 0x64);
            for (int i = 1; i < data.length; i++) {
                byte prev = data[i-1];
                byte curr = data[i];
                data[i] = (byte) (curr ^ prev ^ s);
            }
            String result = new String(data, "UTF-8");
            return result;
        } catch (Exception e) {
            // Any failure, including an empty input that leaves no first byte to index, returns an
            // empty string instead of throwing.
            return "";
        }
    }
}
