package ai.advance.core;

import ai.advance.event.RiskEvent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Subclasses supply bizType and version. onHandleWork packs the Wi-Fi and BLE scan results into a
 * RiskEvent and passes it on in the "eventInfo" extra.
 */
public abstract class WifiAndBLEScanService extends LServiceParent {

    protected List<BluetoothDevice> mBLEScanResults;
    protected List<ScanResult> mWifiScanResults;

    public abstract String bizType();

    public abstract String version();

    /**
     * This is how long, in milliseconds, the worker thread sleeps so the scan callbacks can fill
     * the result lists. The default of 5000 blocks each job for 5 s.
     */
    protected long maxScanTimeMills() {
        return 5000;
    }

    /**
     * These key/value pairs are copied into the event. Null adds nothing, and null values end up
     * as "" through RiskEvent.put.
     */
    public Map<String, Object> extras() {
        return null;
    }

    private WifiManager getWifiManager() {
        Context applicationContext = getApplicationContext();
        return (WifiManager) applicationContext.getSystemService(WIFI_SERVICE);
    }

    /**
     * This replaces the whole list on each broadcast instead of appending to it, so only the
     * latest result set is kept.
     */
    BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context c, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, c, intent);
            try {
                mWifiScanResults = getWifiManager().getScanResults();
            } catch (Exception e) {
            }
        }
    };

    /**
     * The receiver is registered before the permission check, so it is registered whichever way
     * this method returns. onDestroy unregisters it.
     */
    private boolean startWifiScan() {
        try {
            boolean success = false;
            IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiScanReceiver, intentFilter);
            WifiManager wm = getWifiManager();

            if (!PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.CHANGE_WIFI_STATE)) {
                return false;
            }
            success = wm.startScan();
            return success;
        } catch (Exception e) {
        }
        return false;
    }

    private boolean startBleScan() {
        // The list is reset before the permission check, so a denied permission still leaves an
        // empty list rather than null.
        mBLEScanResults = new ArrayList<>();
        if (!PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.BLUETOOTH)) {
            return false;
        }
        try {
            //scan
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            }
            BluetoothLeScanner mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

            // Devices are appended from the scanner's callback while onHandleWork may be reading.
            // RiskEvent copies the list before iterating.
            mBluetoothLeScanner.startScan(new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice device = result.getDevice();
                    mBLEScanResults.add(device);
                }
            });
        } catch (Exception e) {
        }
        return false;
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        boolean wifiScanSuccess = startWifiScan();
        boolean bleScanSuccess = startBleScan();
        // startBleScan returns false on every path, so whether the wait happens depends on
        // startWifiScan alone.
        if (wifiScanSuccess || bleScanSuccess) {
            // give the scans time to deliver results
            try {
                // This blocks the worker thread for the whole period. Results that arrive after it
                // ends are not included.
                Thread.sleep(maxScanTimeMills());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Context applicationContext = getApplicationContext();
        RiskEvent riskEvent = new RiskEvent(applicationContext, bizType(), version());
        Map<String, Object> map = extras();
        if (map != null) {
            Set<String> strings = map.keySet();
            for (String key : strings) {
                riskEvent.put(key, map.get(key));
            }
        }
        // The live lists are passed here, and RiskEvent copies each one before iterating.
        riskEvent.addBluetoothDevices(mBLEScanResults);
        riskEvent.addWifiScanResults(mWifiScanResults);
        // The extra must be set before the parent handles the intent.
        intent.putExtra("eventInfo", riskEvent.toJson().toString());
        super.onHandleWork(intent);
    }

    @Override
    protected String nativeUploadMultiImage(String actionLabel, String traceId) {
        return null;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected JSONArray getImageBase64JSONArray() {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws for a receiver that is not registered. The exception is
            // swallowed so super.onDestroy still runs.
            unregisterReceiver(wifiScanReceiver);
        } catch (Exception ignore) {

        }
        super.onDestroy();
    }
}
