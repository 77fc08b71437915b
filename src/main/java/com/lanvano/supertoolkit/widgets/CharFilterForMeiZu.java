package com.lanvano.supertoolkit.widgets;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * InputFilter that keeps only characters from one fixed set and drops the rest, e.g. "ab1-" with
 * forLettersHyphen becomes "ab-".
 */
public class CharFilterForMeiZu implements InputFilter {

    static String allowedLettersPunctuation = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.,\' ";

    static String allowedLettersHyphen = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ \'-";

    static String allowedAlnumSymbols = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890/ ,.-#()";

    private final char[] allowedChars;

    /** Creates an instance of this filter, using the given 'set' of characters. */
    private CharFilterForMeiZu(char[] allowedChars) {
        // A null set becomes empty, so every character is then rejected.
        this.allowedChars = (allowedChars == null) ? new char[0] : allowedChars;
    }

    public static CharFilterForMeiZu forAlnumSymbols() {
        return new CharFilterForMeiZu(allowedAlnumSymbols.toCharArray());
    }

    public static CharFilterForMeiZu forLettersPunctuation() {
        return new CharFilterForMeiZu(allowedLettersPunctuation.toCharArray());
    }

    public static CharFilterForMeiZu forLettersHyphen() {
        return new CharFilterForMeiZu(allowedLettersHyphen.toCharArray());
    }

    /**
     * Linear scan of the set for each character checked.
     */
    private boolean isNotAllowed(char whatChar) {
        for (char currentAllowedChar : allowedChars) {
            if (currentAllowedChar == whatChar) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns a new builder, never null, so even fully allowed input is replaced by a copy.
     * Runs of allowed characters are copied with subSequence, so spans on source carry over. An
     * empty source range gives an empty result.
     */
    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                               Spanned destination, int destinationStart, int destinationEnd) {
        SpannableStringBuilder subBuf = new SpannableStringBuilder();
        int copyFrom = sourceStart;

        int currentIndex = sourceStart;
        while (currentIndex < sourceEnd) {
            if (isNotAllowed(source.charAt(currentIndex))) {
                // copy the allowed segment before the rejected character to the SpannableStringBuilder
                if (currentIndex != copyFrom) {
                    subBuf.append(source.subSequence(copyFrom, currentIndex));
                }
                // The next kept run starts after the rejected character.
                copyFrom = currentIndex + 1;
            }
            currentIndex++;
        }

        // if the copy position isn't at the end of the string, append the remaining string segment to the SpannableStringBuilder
        if (copyFrom < sourceEnd) {
            subBuf.append(source.subSequence(copyFrom, sourceEnd));           // Append the last part of the string to the SpannableStringBuilder
        }

        return subBuf;
    }
}
