package com.telriren;

import android.os.Debug;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

public final class DebugGuard implements ValueProvider {
    public final boolean allowDebug;

    public DebugGuard(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    @Override
    public final Object get() {
        boolean allowed = this.allowDebug;
        String[] strings = DeviceProbe.stringTable;
        Integer zero = 0;
        // detection flags reported by native code
        String str = (String) HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(8, new Object[]{zero});
        int threshold;
        if (!TextUtils.isEmpty(str)) {
            // A non-numeric native result makes parseInt throw NumberFormatException, which is not
            // caught here.
            threshold = Integer.parseInt(str);
        } else {
            threshold = 0;
        }

        boolean connected = Debug.isDebuggerConnected();
        int bitmask = 0x20;
        if (connected) {
            // Bit 0x20 is added when a Java debugger is attached, so native flags 3 become 35.
            threshold |= bitmask;
        }
        // The value is returned when debugging is allowed or no flag is set. Any other case ends
        // the process below.
        if (allowed || threshold == 0) {
            return threshold;
        }

        // flags set and not allowed: terminate the process
        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(9, new Object[]{zero});
        final int PID = android.os.Process.myPid();
        DeviceProbe.decode("1763455550424055736e434249445553430642094047420e12405f4e4454426a", 12);
        DeviceProbe.decode("0e", 88);
        android.os.Process.killProcess(PID);
        System.exit(0);
        return threshold;
    }

    @Override
    public int[] getIntValues() {
        return ArrayAccessor.getValues(this);
    }
}
