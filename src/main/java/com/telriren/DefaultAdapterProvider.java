package com.telriren;

import android.bluetooth.BluetoothAdapter;

public final class DefaultAdapterProvider implements AdapterProvider {
    @Override
    public final Object getAdapter() {
        // Null on devices without Bluetooth, so callers must check before casting and using it.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
