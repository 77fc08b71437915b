package com.telriren;

import java.io.File;

public final class RootFileChecker implements ValueProvider {
    @Override
    public final Object get() {
        // Builds the indices of flagged ROOT_FILES entries, joined by a separator. Index 7 is
        // inverted: it is flagged when its file is absent. Returns "" when nothing is flagged.
        String result = "";
        for (int i = 0; i < DeviceProbe.ROOT_FILES.length; i++) {
            if (new File(DeviceProbe.ROOT_FILES[i]).exists()) {
                if (i != 7) {
                    result = StringBuilderHelper.newBuilder(result).append(result.length() > 0 ? DeviceProbe.decode("7f", 95) + i : Integer.valueOf(i)).toString();
                }
            } else if (i == 7) {
                result = StringBuilderHelper.newBuilder(result).append(result.length() > 0 ? DeviceProbe.decode("7f", 124) + i : Integer.valueOf(i)).toString();
            }
        }
        return result;
    }

    @Override
    public int[] codes() {
        return ValueProviders.codes(this);
    }
}
