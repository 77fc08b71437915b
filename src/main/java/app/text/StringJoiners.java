/*
 * Factory for java.util.StringJoiner: newJoiner(", ", "[", "]") joining a and b yields "[a, b]".
 */
package app.text;

import java.util.StringJoiner;

public final class StringJoiners {
    public StringJoiners() {
    }

    public static StringJoiner newJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
