/*
 * Copies a file and moves SharedPreferences values from plain keys to keys tied to this device.
 * Every derived name is built the same way: the base name, optionally a suffix when setted is
 * true, then a separator and the first 32 characters of StringHasher.hash of
 * RuntimeInfo.getDeviceId(). installSignature copies a file to its derived name, restoreSignature
 * copies a prefs value to its derived key, and verifySignature moves a value from a
 * product-and-build key to one that also includes the device ID. Flag entries in
 * EncodedPrefs.PREFS_NAME mark finished work for two particular names, and a set flag makes later
 * calls return early.
 */
package com.telriren;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignatureFileManager {
    /**
     * Set to 0 in the static initializer and never changed.
     */
    public static final int count;

    static {
        count = 0;
        decode("4414152b392b15133925340200", 114);
        decode("44656759485a646f4859457371", 3);
        decode("444b4a7466744a4166776b5d4a", 45);
        decode("4401033d2c3e000b2c3d211700", 103);
        decode("446a6b5547556b6047564a7c7e", 12);
        decode("4440427c6d7f41476d71605654", 38);
        decode("440d0c3220320c0a203c2d1b0c", 107);
        decode("44484a746577494f6579685e49", 46);
    }

    // Hex-decodes the input, then undoes the chained XOR over its bytes.
    public static String decode(String enc,int key) {
        try {
            // Each output byte takes two hex characters, so an odd-length input drops its last
            // character.
            byte[] data = new byte[enc.length()/2];
            char[] chars = enc.toCharArray();
            String map = "0123456789abcdef";
            for (int i = 0; i < data.length; i++) {
                // Uses lowercase digits only; for example "4f" gives (4 << 4) | 15 = 79.
                data[i] = (byte) ((map.indexOf(chars[i*2]) << 4) | map.indexOf(chars[i*2+1]));
            }
            // The key only affects bytes after the first; for example, key 0 gives k = 0x4b.
            byte k = (byte)(key ^ 0x4b);
            // The first byte is XORed with the fixed 0x36 alone, without k.
            byte pre = data[0];
            pre ^= 0x36;
            data[0] = pre;
            for (int i = 1; i < data.length; i++) {
                // Each decoded byte is XORed with the previous decoded byte as well as k, so one
                // wrong byte also corrupts every byte after it.
                pre = (byte)(data[i] ^ pre ^ k);
                data[i] = pre;
            }
            return new String(data, "UTF-8");
        }catch (Exception e){
            return "";
        }

    }
    public static void installSignature(Context context, String filepath, String finalPackageName, boolean setted) {
        File file;
        file = new File(filepath);
        String KEY_FOR_PREF;
        String KEY_FOR_PREF_INIT;
        // setted picks one of two pairs of flag keys; buildFileName uses the same flag.
        if (setted) {
            KEY_FOR_PREF = decode("4403023c2e3c02092e3f231517",101);
            KEY_FOR_PREF_INIT = decode("4430310f1d0f31371d01102624",86);
        }else {
            KEY_FOR_PREF = decode("446f6d5342506e6542534f797b",9);
            KEY_FOR_PREF_INIT = decode("44484a746577494f6579685e5c",46);
        }
        // If the given path is missing, the device-specific name is tried next. If getDeviceId
        // returns null, this step is skipped and the method reaches the final else branch without
        // copying.
        if (!file.exists()) {
            decode("5b4943585e585c08034c0203464d4c05411e4c5c0e0b42484408034c561908505c574a4a1f",6);
            String deviceId = RuntimeInfo.getDeviceId();
            if (deviceId != null) {
                StringBuilder sb = StringBuilderHelper.create(filepath)
                        .append(decode("1b",126));
                String deviceIdHash = StringHasher.hash(deviceId);
                // A non-empty hash must have at least 32 characters, otherwise substring throws.
                deviceIdHash = (!TextUtils.isEmpty(deviceIdHash) ? deviceIdHash.substring(0, 32) : deviceIdHash);
                filepath = sb.append(deviceIdHash).toString();
                file = new File(filepath);
                if (!file.exists()) {
                    decode("5b666c77717773272c632d2c6962632a3b7e6f2631637321246d676b272c637936277f7378656530",41);
                    return;
                }
            }
        }
        // With a null device ID and setted false, buildFileName returns the name unchanged, so the
        // method returns before copying anything.
        String storedFileName = buildFileName(setted, file.getName());
        if (file.getName().equals(storedFileName)) {
            decode("5b505a4147414511125b515d1112535c5114581653525640524211125b515d111a5b585c1111405040594b06",31);
            return;
        }
        // For this package name, a stored marker under KEY_FOR_PREF means the copy was already
        // done, so the method returns before touching files.
        if (decode("6278737464686c6a646465", 35).equals(finalPackageName)) {
            SharedPreferences prefsInit = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            String value = prefsInit.getString(KEY_FOR_PREF, "");
            if(decode("07",37).equals(value)){
                decode("1677362c383164683b72303c2d6f206e6f2a2120656c252f34323430",106);
                return;
            }
        }
        if (decode("42762f2869636a6d7c3f226b2f78", 45).equals(finalPackageName)) {
            SharedPreferences prefsInit = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            String value = prefsInit.getString(KEY_FOR_PREF_INIT, "");
            if(decode("07",3).equals(value)){
                decode("1636776d797025297a33717d6c2e612f2e6b6061242d646e75737571",43);
                return;
            }
        }
        // The copy goes in the same directory as the source. If file has no parent, getParent
        // returns null and File then resolves storedFileName by itself.
        File toFile = new File(file.getParent(), storedFileName);
        if (file.exists()) {
            // An existing target is never overwritten, and in that case no flag is written either.
            if (!toFile.exists()) {
                CopyOnWriteArrayList list = SharedLists.items;
                String fromPath = file.getAbsolutePath();
                String toPath = toFile.getAbsolutePath();
                FileOutputStream out = null;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(fromPath);
                    out = new FileOutputStream(toPath);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = in.read(buffer);
                        // read returns -1 at end of stream, which ends the loop; each chunk is at
                        // most 1024 bytes.
                        if (read <= 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                } catch (Throwable e) {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                    // On any failure the partial target is deleted, so a later call can retry the
                    // copy.
                    toFile.delete();
                    decode("5b030912141216424108020e4241000f024a", 76);
                    return;
                }
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
                // Flags are written only after a complete copy, and only for the matching package
                // names.
                if (decode("6232393e2e2226202e2e2f", 105).equals(finalPackageName)) {
                    EncodedPrefs.save(context, KEY_FOR_PREF,decode("07",65));
                    decode("166c3e20262a7e6d2c36222b7e2a",112);
                }
                if (decode("42297077363c353223607d347027",114).equals(finalPackageName)) {
                    EncodedPrefs.save(context, KEY_FOR_PREF_INIT,decode("07",70));
                    decode("16693b25232f7b682933272e7b2f",117);
                    return;
                }
            }
        } else {
            decode("5b1812090f090d59521d5352171c1d54104f1d0d5f5a13191559521d074859010d061b1b4e",87);
        }
    }

    /**
     * Works on SharedPreferences entries instead of files: filepath is used as a prefs key, not as
     * a path.
     */
    public static void restoreSignature(Context context, String filepath, boolean setted) {
        String KEY_FOR_PREF = null, KEY_FOR_PREF_INIT = null;
        if (setted) {
            KEY_FOR_PREF = decode("4420211f0d1f212a0d1c003621",70);
            KEY_FOR_PREF_INIT = decode("443a3b0517053b3d170b1a2c3b",92);
        }else {
            KEY_FOR_PREF = decode("446e6c5243516f6443524e786f",8);
            KEY_FOR_PREF_INIT = decode("4472704e5f4d73755f43526473",20);
        }
        String sourcePrefsName = decode("5039001e293b212533",121);
        String prefsName = EncodedPrefs.PREFS_NAME;
        SharedPreferences prefs = context.getSharedPreferences(sourcePrefsName, Context.MODE_PRIVATE);
        // The value is first read from the prefs file whose name is decoded here, under the plain
        // key.
        String value = prefs.getString(filepath, "");
        if (TextUtils.isEmpty(value)) {
            // When there is no value under the plain key, the device-specific key is tried in a
            // second prefs file. With a null device ID, value stays empty and the method returns.
            decode("45693a3c7d67737a2f2370392f62776e673f66246b2524616a6b2e276e647f797f7b",33);

            String deviceId = RuntimeInfo.getDeviceId();
            if (deviceId != null) {
                StringBuilder sb = StringBuilderHelper.create(filepath)
                        .append(decode("1b",16));
                String deviceIdHash = StringHasher.hash(deviceId);
                deviceIdHash = (!TextUtils.isEmpty(deviceIdHash) ? deviceIdHash.substring(0, 32) : deviceIdHash);

                String deviceKey = sb.append(deviceIdHash).toString();
                SharedPreferences prefs01 = context.getSharedPreferences(decode("506059477062787c6a",32), Context.MODE_PRIVATE);
                value = prefs01.getString(deviceKey, "");
            }
            if (TextUtils.isEmpty(value)) {
                decode("454c1f1a53420b195842565f0a06551c0a47524b421a43014e0001444f4e0b024b415a5c5a5e",4);
                return;
            }
        }
        // Like installSignature, a stored marker under the flag key for this name ends the method
        // before anything is written.
        if (decode("625d5651414d494f414140", 6).equals(filepath)) {
            SharedPreferences prefsInit = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            String valueI = prefsInit.getString(KEY_FOR_PREF, "");
            if (decode("07",93).equals(valueI)) {
                decode("166231783a3627652a6465202b2a6f662f253e383e3a",96);
                return;
            }
        }
        if (decode("42580106474d444352110c450156",3).equals(filepath)) {
            SharedPreferences prefsInit = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            String valueI = prefsInit.getString(KEY_FOR_PREF_INIT, "");
            if (decode("07",28).equals(valueI)) {
                decode("162b7831737f6e2c632d2c696263262f666c77717773",41);
                return;
            }
        }
        String storedFileName = buildFileName(setted, filepath);
        // The keys are equal only when the device ID is null and setted is false; copying a value
        // onto its own key is skipped.
        if (filepath.equals(storedFileName)) {
            decode("5b000a11171115415707544f0a185d42030c01440846030206100212415707544f0a185d41100010091b56",79);
            return;
        }
        SharedPreferences prefs02 = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        String value_sign = prefs02.getString(storedFileName, "");
        // A value already stored under the derived key is never overwritten, so the flags are
        // written only on the first copy.
        if (TextUtils.isEmpty(value_sign)) {
            EncodedPrefs.save(context, storedFileName, value);
            decode("5b232932343236627424776c293b7e66282d6370223c3a36627421312721312775",108);
            if (decode("621a1116060a0e08060607",65).equals(filepath)) {
                EncodedPrefs.save(context, KEY_FOR_PREF,decode("07",112));
                decode("1653011f1915415213091d144115",79);
            }
            
            if (decode("420c555213191017064558115502",87).equals(filepath)) {
                EncodedPrefs.save(context, KEY_FOR_PREF_INIT,decode("07",59));
                decode("16792b35333f6b783923373e6b3f",101);
            }
        }
    }

    /**
     * For example, with setted true, the result is filepath, then the decoded suffix, then the
     * separator and the 32-character hash prefix. With a null device ID, only the suffix step
     * applies.
     */
    public static String buildFileName(boolean setted, String filepath) {

        String deviceId = RuntimeInfo.getDeviceId();
        String storedFileName = filepath;
        if (setted) {
            storedFileName = StringBuilderHelper.create(storedFileName)
                    .append(decode("463d2c3e",103)).toString();
        }
        if (deviceId != null) {
            StringBuilder sb = StringBuilderHelper.create(storedFileName)
                    .append(decode("1b",113));

            String deviceIdHash = StringHasher.hash(deviceId);
            deviceIdHash = (!TextUtils.isEmpty(deviceIdHash) ? deviceIdHash.substring(0, 32) : deviceIdHash);
            storedFileName = sb.append(deviceIdHash).toString();
            decode("51091a2c2c1016180d09202407034e5e17064f45041e16141854110e5d5407580c1016180d094e4504070354110e5d",64);
        }
        return storedFileName;
    }

    /**
     * Hashes productName, buildTag and the device ID joined by separators, then appends the full
     * hash, not the 32-character prefix, to filepath and a separator. A null device ID is joined
     * as the text "null" by Java string concatenation.
     */
    public static String buildKey(String filepath,ReportConfig config) {
        String storedKey = config.productName
                + decode("1b",124) + config.buildTag
                + decode("1b",71) + RuntimeInfo.getDeviceId();

        storedKey = StringBuilderHelper.create(filepath)
                .append(decode("1b",28))
                .append(StringHasher.hash(storedKey)).toString();
        decode("514754657e414b4e62686f6e5761625e585643476e6a494d000b4e57796b59065f40131648565b16425e58564347000b4a494d1a5f4013",14);
        return storedKey;
    }
    
    public static void verifySignature(Context context,ReportConfig config) {

        String sign_key = config.productName
                + decode("1b",59) + config.buildTag;
        // The old key hashes only productName and buildTag; buildKey's result also depends on the
        // device ID. Both start with the same decoded prefix.
        String sign_final_key = StringBuilderHelper.create(decode("427821317565",35))
                .append(decode("1b",90))
                .append(StringHasher.hash(sign_key)).toString();
        decode("512437061d22282d010b0d1b3d2828211b013d3b3520240d092a2e63682d341a083a653c2370752b353875213d3b3520246368292a2e793c2370",109);
        String storedKey = buildKey(decode("427821317565",35), config);
        // Equal keys mean the two hashes match, so there is nothing to migrate.
        if (sign_final_key.equals(storedKey)) {
            decode("5b5852494f494d1908475852577b71181a5b54591c501e5b5a5e485a4a1908475852577b7118175240051948584851430e",23);
            return;
        }
        SharedPreferences prefs01 = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        String old_sign_content = prefs01.getString(sign_final_key, "");
        SharedPreferences prefs02 = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        String sign_content = prefs02.getString(storedKey, "");
        // When the old key holds a value, it is removed in both cases. It is copied to the new key
        // only if the new key is empty, so an existing new value wins.
        if (!TextUtils.isEmpty(old_sign_content)) {
            if (TextUtils.isEmpty(sign_content)) {
                EncodedPrefs.save(context, storedKey, old_sign_content);
                EncodedPrefs.remove(context,sign_final_key);
                decode("5b444e5553555105145b444e4b676d04014f4a04125748425953051346564046564012",11);
            }else{
                EncodedPrefs.remove(context,sign_final_key);
                decode("5b212b30363034606b246a6b2e25246d2971303630273471713e212b2e0208616038343f22227a2977322d273c3660713e212b2e0208616e2b39663f2073",110);
            }
        } else {
            // No old value means the migration already happened or never had data; nothing is
            // written.
            decode("42160903062a204944175e48051009005801430c4243060d0c49400903181e181c",70);
        }
        
    }
    

}
