/*
 * A phone-number input for contacts that limits the separator to digits and '+' and steers '+' to
 * the first position only. setFilters appends an OnlyFirstPlusFilter to whatever filters are set.
 * That filter rejects or strips any '+' an edit would place after the start.
 */
package com.lanvano.easycash.authentication.addresslocation;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.MobileSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;

public class ContactMobileEditText extends MobileEditText {
    public ContactMobileEditText(Context context) {
        this(context, null);
    }

    public ContactMobileEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public ContactMobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new separator on each call and overrides only the allowed character set.
     */
    @Override
    public Separator getSeparator() {
        return new MobileSeparator() {

            @Override
            protected String getAllowedChars() {
                return "+0123456789";
            }

        };
    }

    /**
     * A null array is treated as no filters. The plus filter is appended only if it is absent, so
     * repeated calls neither drop it nor stack copies.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        if (filters == null) {
            filters = new InputFilter[0];
        }
        boolean hasFilter = false;
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof OnlyFirstPlusFilter) {
                hasFilter = true;
                break;
            }
        }
        if (!hasFilter) {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            if(filters.length > 0){
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
            }
            newFilters[newFilters.length - 1] = new OnlyFirstPlusFilter();
            filters = newFilters;
        }
        super.setFilters(filters);
    }

    /**
     * The filter is stateless, so one instance per filter array is enough.
     */
    private static class OnlyFirstPlusFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If the character just after the edited range is '+', the edit would put text in
            // front of it, so the whole edit is rejected. For example, typing 1 at the start of
            // "+62" is refused.
            if (dest.length() > dend && dest.charAt(dend) == '+') {
                return "";
            }
            // A leading '+' is allowed only at the very start of the text
            int plusCharIndex = start;
            // When inserting at position 0, the first source character may be '+', so the scan
            // skips it.
            if(dstart == 0){
                plusCharIndex++;
            }
            for (; plusCharIndex < end; plusCharIndex++) {
                if (source.charAt(plusCharIndex) == '+') {
                    break;
                }
            }
            // When no later '+' is found, returning null accepts the source unchanged.
            if (plusCharIndex >= end) {
                return null;
            }
            // Keeps everything before the first disallowed '+', then the rest with every '+'
            // removed. For example, pasting "+62+81" into empty text yields "+6281", and "1+2"
            // inserted at position 2 yields "12".
            StringBuilder builder = new StringBuilder(source.subSequence(start, plusCharIndex));
            for (int i = plusCharIndex + 1; i < end; i++) {
                char c = source.charAt(i);
                if (c != '+') {
                    builder.append(c);
                }
            }
            return builder;
        }
    }

}
