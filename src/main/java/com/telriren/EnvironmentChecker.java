package com.telriren;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EnvironmentChecker {

    /**
     * 读取文件中的版本号，并在 HelperJNI 返回的列表中查找匹配且存在的文件
     *
     * @return 匹配数大于1时返回结果，否则为 null
     */
    public static JSONObject readLibraryEntries() {
        JSONObject loadMaps = new JSONObject();
        String metaData = decode("3a1f425d4c0c1c56494a090c44555d5a45", 110);
        CopyOnWriteArrayList list = CollectorState.entries;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = new FileInputStream(metaData);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception ignored) {
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
        // A failed or partial read still falls through; empty content yields null below.
        String content = new String(out.toByteArray());
        String dot = null;
        if (!TextUtils.isEmpty(content)) {
            int index = content.lastIndexOf(decode("602839", 26));
            int sIndex = content.lastIndexOf(decode("3a0b4d59", 122));
            if (index >= 0) {
                // A missing end marker, or one before the version start, means the version runs to
                // the end of the content; a start marker ending the content gives an empty version.
                if (sIndex < index + 4) {
                    sIndex = content.length();
                }
                String version = content.substring(Math.min(index + 4, sIndex), sIndex);
                try {
                    String digits = version.replaceAll(decode("1f", 25), "");
                    if (!TextUtils.isEmpty(digits)) {
                        // 只接受纯数字
                        boolean allDigits = true;
                        for (int j = 0; j < digits.length(); j++) {
                            if (!Character.isDigit(digits.charAt(j))) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            // The digits are offset by 10000, e.g. "10029" gives 29. More than ten
                            // digits overflows int and throws, which leaves dot null.
                            dot = String.format(Locale.US, decode("60210b5a2025", 74), Integer.parseInt(digits) - 10000);
                        }
                    }
                } catch (Exception ignored) {
                    dot = null;
                }
            }
        }
        if (TextUtils.isEmpty(dot)) {
            return null;
        }
        String s = (String) HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(34, new Object[]{0});
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String[] selfMap = s.split(decode("1f", 7));
        if (selfMap.length == 0) {
            return null;
        }
        String tip = decode("3a783626267d783626267d3965", 29);
        int counts = 0;
        for (int i = 0; i < selfMap.length; i++) {
            if (selfMap[i].contains(dot)) {
                int index = selfMap[i].lastIndexOf(decode("35", 74));
                // With no separator, or one at position 0, the whole line is used.
                String proName = selfMap[i].substring(index > 0 ? index + 1 : 0);
                String value = String.format(Locale.US, tip, proName);
                File f = new File(value);
                if (f.exists()) {
                    try {
                        loadMaps.put(decode("737379646d6b", 82), dot);
                        // Keys carry the line index i, so matches from different lines never
                        // overwrite each other.
                        loadMaps.put(decode("765d5b505e686a5b12", 120) + i, f.getAbsolutePath());
                        loadMaps.put(decode("76595f545a6c6e5f16", 124) + i + decode("3550191b1759", 50), selfMap[i]);
                    } catch (JSONException ignored) {
                    }
                    counts++;
                }
            }
        }

        // At least two matching existing files are required; a single match returns null even
        // though loadMaps already holds its entries.
        return counts > 1 ? loadMaps : null;
    }

    /**
     * Decodes lowercase hex only; an uppercase digit makes indexOf return -1 and corrupts the
     * byte. Only the low 8 bits of sKey count, e.g. 110 ^ 46 gives k = 64. Each byte after the
     * first is XORed with the previous decoded byte, so one wrong byte spoils the rest. An empty
     * or one-char hex fails at src[0] and any failure returns "".
     */
    public static String decode(String hex, int sKey) {
        try {
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] src = new byte[len];
            String hex16 = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                src[i] = (byte) ((hex16.indexOf(hexChars[i * 2]) << 4) | hex16.indexOf(hexChars[i * 2 + 1]));
            }
            byte xor = 46;
            byte offset = 21;
            byte k = (byte) sKey;
            k ^= xor;
            src[0] ^= offset;
            for (int i = 1; i < len; i++) {
                src[i] = (byte) (src[i - 1] ^ src[i] ^ k);
            }
            return new String(src, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 汇总各项检测结果
     *
     * @param home 是否额外执行 HelperJNI 的上下文检测
     * @return JSON 数组字符串，无结果时为 null
     */
    public static String collect(Context ctx, boolean home) {
        try {
            JSONObject loads = readLibraryEntries();
            String device = (String) HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(25, new Object[]{1});
            JSONArray env = new JSONArray();
            JSONObject mz = new JSONObject();
            JSONObject lock = null;
            if (home) {
                try {
                    Object check = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(88, new Object[]{ctx});
                    // Only a Boolean true counts; any other result, or a thrown error, leaves lock
                    // null.
                    if (check instanceof Boolean && (boolean) check) {
                        lock = new JSONObject();
                        lock.put(decode("73010b0718392315293203272a1410021b1905", 32), true);
                    }
                } catch (Throwable e) {
                    lock = null;
                }
            }
            JSONObject runtime = getRuntimeInfo();
            JSONObject symbolLink = null;
            // java.nio.file Files and Paths exist only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                symbolLink = checkFdLink(ctx.getApplicationInfo().dataDir);
            }
            mz.put(decode("7600060d03243a112f210350", 37), device);
            // getRuntimeInfo usually returns an object even with no findings, so empty results are
            // mostly filtered by the length checks below.
            if (loads == null && device == null && lock == null && runtime == null && symbolLink == null) {
                return null;
            }
            if (loads != null && loads.length() != 0) {
                env.put(loads);
            }
            // mz always holds the device entry but is added only when device is non-empty.
            if (!TextUtils.isEmpty(device)) {
                env.put(mz);
            }
            if (lock != null && lock.length() != 0) {
                env.put(lock);
            }
            if (runtime != null && runtime.length() != 0) {
                env.put(runtime);
            }
            if (symbolLink != null && symbolLink.length() != 0) {
                env.put(symbolLink);
            }
            if (env.length() == 0) {
                return null;
            }
            return env.toString();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static JSONObject getRuntimeInfo() {
        Class<?> handlerClass = null;
        Class<?> targetClass = null;
        Method targetMethod = null;
        try {
            targetClass = Class.forName(decode("7444415d564d4601104a564e0936714c4240425a504a", 101));
            targetMethod = targetClass.getDeclaredMethod(decode("720a19", 38));
        } catch (Throwable e) {
            decode("766a6c67694b6d7f12125b66686a68707a602f024e6c736132243e", 79);
            e.toString();
        }
        if (targetClass == null || targetMethod == null) {
            return null;
        }
        Object instance = null;
        // The holder class and field differ by SDK level, so each branch reads its own.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class<?> holderClass = Class.forName(decode("7454514d465d5611144a5b0534794c46444446566f7754545d594c", 117));
                Field instanceField = holderClass.getDeclaredField(decode("5c52784d47454547576e7655555c584d7b605d5351534b415b", 116));
                instanceField.setAccessible(true);
                instance = instanceField.get(holderClass);
            } catch (Throwable e) {
                instance = null;
            }
        } else {
            try {
                Class<?> holderClass = Class.forName(decode("7443465a514a4106035d4c12236e5b5153535141786043434a4e5b70635951535f", 98));
                Field instanceField = holderClass.getDeclaredField(decode("7235371511020f0e", 56));
                instanceField.setAccessible(true);
                instance = instanceField.get(holderClass);
            } catch (Exception e) {
                instance = null;
            }
        }

        // Null is returned only when lookup fails; after this point the method always returns an
        // object, possibly empty.
        if (instance == null) {
            return null;
        }

        Object result = null;
        try {
            result = targetMethod.invoke(instance);
        } catch (Exception ignored) {
        }

        Class<?> resultClass = null;
        if (result != null) {
            resultClass = result.getClass();
        }

        Object innerResult = null;
        if (resultClass != null) {
            try {
                Method innerMethod = resultClass.getDeclaredMethod(decode("747e5d476b666d7b", 66));
                innerResult = innerMethod.invoke(result);
            } catch (Throwable ignored) {
            }
        }

        Class<?> innerClass = null;
        if (innerResult != null) {
            innerClass = innerResult.getClass();
        }

        // The handler class is recorded only when the result is a dynamic Proxy.
        if (result instanceof Proxy) {
            try {
                handlerClass = Proxy.getInvocationHandler(result).getClass();
            } catch (Throwable ignored) {
            }
        }

        JSONObject s = new JSONObject();
        try {
            // 与预期类名不一致时记录
            if (resultClass != null && !decode("7416130f041f1453560819477e113b0e04060604142d3516161f1b0e4f6e3e180e5f6d3b040e18", 55).equals(resultClass.getName())) {
                s.put(decode("66435e505250484258", 119), resultClass.getName());
            }
            if (innerClass != null && !decode("742d28343f242f68633e7f4e092528233500003f3523", 12).equals(innerClass.getName())) {
                s.put(decode("774b474a4157", 110), innerClass.getName());
            }
            if (handlerClass != null) {
                s.put(decode("7d595f5a585947", 126), handlerClass.getName());
            }
        } catch (Exception ignored) {
        }
        return s;
    }

    /**
     * 检测/data/data/xx 目录是否指向其他路径
     */
    public static JSONObject checkFdLink(String dir) {
        String fileName = decode("61371c0c363120", 9);
        String dirPath = "";
        FileOutputStream fos = null;
        JSONObject jsonObject = new JSONObject();
        try {

            dirPath = dir + File.separator + fileName;
            fos = new FileOutputStream(dirPath);
            FileDescriptor fd = fos.getFD();

            Field descriptor = fd.getClass().getDeclaredField(decode("7172656362686a77686e", 93));
            descriptor.setAccessible(true);
            int id = (Integer) descriptor.get(fd);

            String path = String.format(Locale.US, decode("3a6c312e3f7f6f253a397a7a31783972", 29), id);

            String link = Files.readSymbolicLink(Paths.get(path)).toString();
            int index = link.lastIndexOf(File.separator);
            // substring(index) keeps the leading separator, hence the comparison with separator
            // plus fileName. A link without a separator throws and is reported as an error.
            if (!link.substring(index).equals(File.separator + fileName)) {
                jsonObject.put(decode("7359", 117), decode("532c294b5b3950", 10) + File.separator + fileName + decode("352d5f234b", 15) + link.substring(link.lastIndexOf(File.separator)));
                return jsonObject;
            }
            // replace swaps every occurrence of fileName, including any inside directory names.
            String f = link.replace(fileName, decode("3b01", 47));
            if (new File(f).canRead()) {
                jsonObject.put(decode("7328", 4), decode("53030610", 47));
                return jsonObject;
            }
            // 未发现异常
            return null;
        } catch (Exception e) {
            try {
                // If the message is null, org.json drops the key and the empty object is skipped
                // by collect.
                jsonObject.put(decode("73744d4c", 88), e.getMessage());
            } catch (JSONException ignored) {
            }
        } finally {
            // Runs on every return path, so the probe file never stays in the data directory.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (!TextUtils.isEmpty(dirPath)) {
                    File f = new File(dirPath);
                    if (f.exists()) {
                        f.delete();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }

}
