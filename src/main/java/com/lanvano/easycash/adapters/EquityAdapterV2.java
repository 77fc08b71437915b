package com.lanvano.easycash.adapters;

import android.content.Context;

import java.util.List;

/**
 * The second interest-discount card's fixed descriptions, shown as EquityAdapter shows equities.
 */
public class EquityAdapterV2 extends EquityAdapter {

    public EquityAdapterV2(Context context, List<String> descriptions) {
        super(context, descriptions);
    }
}
