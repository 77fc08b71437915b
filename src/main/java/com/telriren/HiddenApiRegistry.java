package com.telriren;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Registry of platform members that the surrounding code matches against text. Each entry is a
 * class name, a member name and its parameter types, keyed by a numeric id. The fields map holds
 * per-instance data that toString serializes as JSON.
 */
public class HiddenApiRegistry {
    /**
     * Filled once during class initialization and public and mutable afterwards. Adding to it
     * while findIndex iterates would throw ConcurrentModificationException.
     */
    public static final ArrayList<HiddenApiRegistry> ENTRIES;
    public String className;
    public String memberName;
    public Class[] paramTypes;
    public int id;
    public final HashMap fields;
    static {
        // Ids are stable labels, not list positions. They are added out of numeric order, and some
        // are added only on older API levels. List order still matters, because findIndex returns
        // the first entry that matches.
        ENTRIES = new ArrayList();
        // Class.getName gives the binary name, so a nested class is written with '$'
        // (android.provider.Settings$System). Text passed to findIndex must use that form to
        // match.
        ENTRIES.add(new HiddenApiRegistry(0,android.provider.Settings.System.class.getName(), decode("4a2d3e080829342826", 33), new Class[]{android.content.ContentResolver.class, String.class}));
        ENTRIES.add(new HiddenApiRegistry(1,android.content.SharedPreferences.Editor.class.getName(), decode("5d72765050716c707e", 121), new Class[]{String.class, String.class}));
        ENTRIES.add(new HiddenApiRegistry(3,android.telephony.TelephonyManager.class.getName(), decode("4a23300607363031303a2a26361a0c", 47), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(4,android.telephony.TelephonyManager.class.getName(), decode("4a30230a173539664d092a3d3525", 60), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(5,android.telephony.TelephonyManager.class.getName(), decode("4a6b7859487a76636f4544", 103), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(6,android.telephony.TelephonyManager.class.getName(), decode("4a1003302b1418143a3e1a1730290a1d1505", 28), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(7,android.telephony.TelephonyManager.class.getName(), decode("4a180b3d201e242c0d011217382102151d0d", 20), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(8,android.telephony.TelephonyManager.class.getName(), decode("4a02113a2b1103181d19282c1a1b1a060b303a1c", 14), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(9,android.telephony.TelephonyManager.class.getName(), decode("4a1a092233091b0005013c270d0f0b0d030524371410", 22), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(10,android.telephony.TelephonyManager.class.getName(), decode("4a0211273a04223f151713151b1d3c2f0c08", 14), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(11,android.telephony.TelephonyManager.class.getName(), decode("4a5241746857515b617d5945", 94), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(12,android.telephony.TelephonyManager.class.getName(), decode("4a46557e6f55475c595d7b694d51", 74), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(13,android.telephony.TelephonyManager.class.getName(), decode("4a02113726090020230c02151d0601", 14), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(14,android.telephony.TelephonyManager.class.getName(), decode("4a1c0f2e3f0d0114182822170c1d080d092d2d091f04181f", 16), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(15,android.net.wifi.WifiInfo.class.getName(), decode("4a24371f0a2404032630313026", 40), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(16,android.net.wifi.WifiInfo.class.getName(), decode("4a687b57535b4f6a7c7d7c6a", 100), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(17,android.net.wifi.WifiInfo.class.getName(), decode("4a3c2f193e2433", 48), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(18,android.net.wifi.WifiInfo.class.getName(), decode("4a5142654253495e", 93), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(19,android.net.wifi.WifiManager.class.getName(), decode("4a190a2c371a1b101d0c061d1a3c3c1312", 21), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(20,android.net.wifi.WifiManager.class.getName(), decode("4a1003223e19012b351a1b", 28), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(21,android.net.wifi.WifiManager.class.getName(), decode("4a40536572404d7e7554445b5a45", 76), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(22,java.net.NetworkInterface.class.getName(), decode("4a25361d0c36243f3a3e05003d36303320252131", 41), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(23,android.net.Proxy.class.getName(), decode("4a30230e152e35", 60), new Class[]{android.content.Context.class}));
        ENTRIES.add(new HiddenApiRegistry(24,android.net.Proxy.class.getName(), decode("4a2132071c3e25", 45), new Class[]{android.content.Context.class}));
        ENTRIES.add(new HiddenApiRegistry(25,System.class.getName(), decode("4a425164625d5f5557464d", 78), new Class[]{String.class}));
        ENTRIES.add(new HiddenApiRegistry(26,android.content.pm.PackageManager.class.getName(), decode("4a4b58746e544e5c4449405e6b784b41434f4b62664541", 71), new Class[]{String.class}));
        ENTRIES.add(new HiddenApiRegistry(27,android.content.pm.PackageManager.class.getName(), decode("4a36251005363c3e323618133c3d", 58), new Class[]{String.class, int.class}));
        ENTRIES.add(new HiddenApiRegistry(28,android.content.pm.PackageManager.class.getName(), decode("4a6c7f534973697b636e676f5a5f6c6664686c78", 96), new Class[]{int.class}));
        ENTRIES.add(new HiddenApiRegistry(29,java.io.File.class.getName(), decode("4a6d7e5a4c7e736c766e7e5a5e7a73", 97), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(30,android.app.ActivityManager.class.getName(), decode("4a5c4f7879455e5959576d6b4c4646", 80), new Class[]{int.class}));
        ENTRIES.add(new HiddenApiRegistry(31,android.content.ComponentName.class.getName(), decode("4a07142134070d0f03072e2a090d", 11), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(32,java.lang.reflect.Modifier.class.getName(), decode("44092e3c060e0c00", 29), new Class[]{int.class}));
        ENTRIES.add(new HiddenApiRegistry(33,android.os.Debug.class.getName(), decode("44527f694f5f5a484a5f79644948434e5f5949", 70), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(34,android.os.Process.class.getName(), decode("404e736357", 84), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(35,java.util.TimeZone.class.getName(), decode("4a3c2f180d2806173e2b282f", 48), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(36,java.util.TimeZone.class.getName(), decode("4a5e4d6c4b5b5b6e4b435b5548", 82), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(37,java.util.Locale.class.getName(), decode("4a77644d587a7c67617377", 123), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(38,android.content.Intent.class.getName(), decode("4a0f1c302a171c0617", 3), new Class[]{String.class}));
        // Entries 39, 2 and 63 are registered only below API 28, so on newer devices findIndex
        // never returns those ids.
        if (Build.VERSION.SDK_INT < 28) {
            ENTRIES.add(new HiddenApiRegistry(39,android.content.Intent.class.getName(), decode("4a4350707c4d4752", 79), new Class[]{String.class}));
            ENTRIES.add(new HiddenApiRegistry(2,decode("4c47425e554e45020954153562424f5940756a55575d5f4e55445e", 70), decode("4a283b", 36), new Class[]{String.class, String.class}));
            ENTRIES.add(new HiddenApiRegistry(63,decode("4c2c29353e252e69623f7e5e092924322b1e013e3c3634253e2f35", 45), decode("4a5340", 95), new Class[]{String.class}));
        }
        ENTRIES.add(new HiddenApiRegistry(40,android.content.Intent.class.getName(), decode("4a3a290e15383b313c371305343e2b", 54), new Class[]{String.class, boolean.class}));
        ENTRIES.add(new HiddenApiRegistry(41,android.content.Intent.class.getName(), decode("4a6d7e5954627e4f5263697c", 97), new Class[]{String.class, byte.class}));
        ENTRIES.add(new HiddenApiRegistry(42,android.content.Intent.class.getName(), decode("4a6370465a667c67505c6d6772", 111), new Class[]{String.class, short.class}));
        ENTRIES.add(new HiddenApiRegistry(43,android.content.Intent.class.getName(), decode("4a4655736f4d577379484257", 74), new Class[]{String.class, char.class}));
        ENTRIES.add(new HiddenApiRegistry(44,android.content.Intent.class.getName(), decode("4a7e6d415b664d41707a6f", 114), new Class[]{String.class, int.class}));
        ENTRIES.add(new HiddenApiRegistry(45,android.content.Intent.class.getName(), decode("4a71624b50727a514e7f7560", 125), new Class[]{String.class, long.class}));
        ENTRIES.add(new HiddenApiRegistry(46,android.content.Intent.class.getName(), decode("4a4457746c454853777b4a4055", 72), new Class[]{String.class, float.class}));
        ENTRIES.add(new HiddenApiRegistry(47,android.content.Intent.class.getName(), decode("4a485b7a61505d44436a77464c59", 68), new Class[]{String.class, double.class}));
        ENTRIES.add(new HiddenApiRegistry(48,android.content.Intent.class.getName(), decode("4a0e1d2b2b0a170b052e31000a1f", 2), new Class[]{String.class}));
        ENTRIES.add(new HiddenApiRegistry(49,android.view.Display.class.getName(), decode("4a6c7f4d50637e72", 96), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(50,android.view.Display.class.getName(), decode("4a75664b5a7b79786b", 121), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(51,android.bluetooth.BluetoothAdapter.class.getName(), decode("4a0f1c38280d1b1a1b0d", 3), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(52,android.provider.Settings.Secure.class.getName(), decode("4a001325250419050b", 12), new Class[]{android.content.ContentResolver.class, String.class}));
        ENTRIES.add(new HiddenApiRegistry(53,android.app.ActivityManager.class.getName(), decode("4a2b381001212b3422190e2120", 39), new Class[]{android.app.ActivityManager.MemoryInfo.class}));
        ENTRIES.add(new HiddenApiRegistry(54,android.os.StatFs.class.getName(), decode("4a54476078555a5e6e6c4549", 88), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(55,android.os.StatFs.class.getName(), decode("4a7063445c717e7a4a48616d5b51737b", 124), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(56,android.os.StatFs.class.getName(), decode("4a5b486f775a55517175434243", 87), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(57,android.os.StatFs.class.getName(), decode("4a6d7e59416c63674743757475574c6e66", 97), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(58,android.os.StatFs.class.getName(), decode("4a726145476778757d737e79575e737c7868", 126), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(59,android.os.StatFs.class.getName(), decode("4a435074765649444c424f48666f424d49597e624048", 79), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(60,android.location.Location.class.getName(), decode("4a697a53467e76766a7a6a", 101), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(61,android.location.Location.class.getName(), decode("4a00133a21030b0c1f031303", 12), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(62,java.net.InetAddress.class.getName(), decode("446a4f53706f627372785a557066676670", 126), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(64,android.location.LocationManager.class.getName(), decode("4a1a0920350a1f273d1900013a3b141a0d051e19", 22), new Class[]{String.class}));
        ENTRIES.add(new HiddenApiRegistry(65,android.hardware.Camera.class.getName(), decode("5e0b0c393f0a0e02110f3e2c00111c1a0a", 19), new Class[]{SurfaceTexture.class}));
        ENTRIES.add(new HiddenApiRegistry(66,android.hardware.Camera.class.getName(), decode("5e111623251014180b1533250a070904050f3b391a1b2d3014070410", 9), new Class[]{android.hardware.Camera.PreviewCallback.class}));
        ENTRIES.add(new HiddenApiRegistry(67,android.hardware.Camera.class.getName(), decode("4c7e7b5c59767b75787973524c687b786c", 117), new Class[]{byte[].class}));
        ENTRIES.add(new HiddenApiRegistry(68,android.hardware.Camera.class.getName(), decode("5e7671444277737f6c7254426d606e636268", 110), new Class[]{Camera.PreviewCallback.class}));
        ENTRIES.add(new HiddenApiRegistry(69,android.hardware.Camera.class.getName(), decode("5e7e795349635e536f734c4a7f7b77647a5c4a6568666b6a60", 102), new Class[]{Camera.PreviewCallback.class}));
        ENTRIES.add(new HiddenApiRegistry(70,android.hardware.Camera.class.getName(), decode("5976696d565a6974626474", 109), new Class[]{Camera.ShutterCallback.class}));
        ENTRIES.add(new HiddenApiRegistry(71,android.hardware.Camera.class.getName(), decode("5e73616772505663676b7866", 122), new Class[]{}));
        ENTRIES.add(new HiddenApiRegistry(72,android.hardware.Camera.class.getName(), decode("5e484f7a7c494d41524c6d73445d425346", 80), new Class[]{SurfaceHolder.class}));
        // Entries on the same class are told apart only by member name and parameter list. The
        // parameter check in findIndex is what separates overloads of one member.
        ENTRIES.add(new HiddenApiRegistry(73,android.hardware.camera2.CameraManager.class.getName(), decode("42747e60464967637c78", 101), new Class[]{String.class, android.hardware.camera2.CameraDevice.StateCallback.class, android.os.Handler.class}));
        ENTRIES.add(new HiddenApiRegistry(74,android.hardware.camera2.CameraManager.class.getName(), decode("420b011f3936181c0307", 26), new Class[]{String.class, Executor.class, android.hardware.camera2.CameraDevice.StateCallback.class}));
        ENTRIES.add(new HiddenApiRegistry(75,android.hardware.camera2.CaptureRequest.Builder.class.getName(), decode("4c1217272204021506", 25), new Class[]{android.view.Surface.class}));
        ENTRIES.add(new HiddenApiRegistry(76,android.hardware.camera2.CaptureRequest.Builder.class.getName(), decode("4f0d061f12", 20), new Class[]{}));

    }
    /**
     * The caller owns paramTypes. The array is stored as given, not copied.
     */
    public HiddenApiRegistry(int id, String className, String memberName, Class[] paramTypes){
        this.fields = new HashMap();
        this.id = id;
        this.className = className;
        this.memberName = memberName;
        this.paramTypes = paramTypes;
    }

    public HiddenApiRegistry() {
        this.fields = new HashMap();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    public static String decode(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] buffer = new byte[len];

            for (int i = 0; i < len; i++) {
                // High nibble shifted left by 4, OR'ed with the low nibble. For example, "4a"
                // gives 4 << 4 | 10 = 0x4a.
                buffer[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // The per-byte key is the caller's key XOR 14. For example, key 33 gives 33 ^ 14 = 47.
            byte k = (byte) (key ^ 14);
            // Only the first byte uses the fixed 45 instead of the derived key.
            buffer[0] = (byte) (buffer[0] ^ 45);
            // Each byte is XOR'ed with the already-decoded previous byte, so decoding must run
            // left to right. One wrong input byte also corrupts every byte after it.
            for (int i = 1; i < len; i++) {
                byte d = buffer[i];
                buffer[i] = (byte) (buffer[i - 1] ^ d ^ k);
            }
            // Bytes that are not valid UTF-8 become replacement characters rather than an
            // exception.
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }


    // Returns the id of the first entry whose class, member and parameter list all occur in the given text, or -1.
    public static int findIndex(String className) {
        for (HiddenApiRegistry entry : ENTRIES) {
            if(className.contains(entry.className) && className.contains(entry.memberName)){
                // Builds the parameter type names in declaration order, joined by a separator.
                // Primitives appear as "int" and arrays as "[B". For an entry with no parameters,
                // this check adds no constraint beyond class and member.
                Class[] paramTypes = entry.paramTypes;
                StringBuilder s = new StringBuilder();
                for (Class paramType : paramTypes) {
                    // The separator goes between names only, never before the first one.
                    if(s.length() > 0){
                        s.append(decode("01", 86));
                    }
                    s.append(paramType.getName());
                }
                if(className.contains(s.toString())){
                    return entry.id;
                }
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        // Values in fields must be types JSONObject can represent; others are serialized through
        // their own toString.
        JSONObject entry = new JSONObject(this.fields);
        decode("45787f7b59576e637874682c6262", 113);
        entry.toString();

        return entry.toString();
    }

}
