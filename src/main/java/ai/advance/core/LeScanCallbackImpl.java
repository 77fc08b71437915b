package ai.advance.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Appends each device to the service's list. service must be set before the first callback.
 */
@SuppressWarnings("deprecation")
class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    WifiAndBLEScanService service;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        service.mBLEScanResults.add(device);
    }
}
