/*
 * Reads text files line by line into maps, writes strings to files and opens them for reading by
 * everyone, reads short files whole, and caches the lines of a per-process file. Encoding names,
 * format strings and method names used by the other methods are produced at run time by
 * decodeString. Failures are passed to ReportBuffer.record, and each method then falls back to an
 * empty, partial or null result. readCachedLines fills the shared cachedLines list once under LOCK
 * and hands that same list to every later caller.
 */
package com.telriren;

import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcFileUtil {

    /**
     * Holds the lines filled by readCachedLines; callers get this list itself, not a copy, so its
     * copy-on-write type lets them iterate while it is being filled.
     */
    public static final CopyOnWriteArrayList cachedLines;
    /**
     * Guards the check-then-fill sequence in readCachedLines so two threads cannot both fill
     * cachedLines.
     */
    public static final Object LOCK;

    static {
        cachedLines = new CopyOnWriteArrayList();
        LOCK = new Object();
    }

    // Decodes a hex string whose bytes are chained with XOR under the given key.
    public static String decodeString(String s, int k) {
        String str = "";
        try {
            // Each byte takes two hex digits, so an odd final character is ignored; an empty input
            // leaves no bs[0], throws, and returns "" through the catch.
            int n = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[n];
            int i;
            for (i = 0; i < n; ++i) {
                // The digit's index in the alphabet gives its value, e.g. "ab" becomes 0xab.
                bs[i] = (byte) (("0123456789abcdef".indexOf(cs[(i * 2)]) << 4) | "0123456789abcdef".indexOf(cs[((i * 2) + 1)]));
            }
            // The caller's key is mixed with a fixed value once and then applied to every byte
            // after the first.
            byte key = (byte) (k ^ 0x6e);
            // Only the first byte uses a fixed mask; each later byte depends on the decoded byte
            // before it, so bytes must be decoded in order.
            byte k1 = (byte) (bs[0] ^ 0x44);
            bs[0] = k1;
            for (i = 1; i < n; ++i) {
                int j = (k1 ^ bs[i]) ^ key;
                k1 = (byte) j;
                bs[i] = k1;
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Returns a map from each wanted string to a matching line, or, when a separator is given, to
     * the trimmed second field of a line whose trimmed first field is wanted. Later matches
     * overwrite earlier ones.
     */
    public static HashMap readMatching(String path, ArrayList strs, String splitRegex) {
        HashMap results = new HashMap();
        // A missing file yields an empty map instead of an error.
        if (!new File(path).exists()) {
            return results;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), decodeString("114f5c255b", 32)));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Without a separator a line can match several wanted strings and is stored under
                // each.
                if (StringUtils.isEmpty(splitRegex)) {
                    for (Object o : strs) {
                        String str = (String) o;
                        if (line.contains(str)) {
                            results.put(str, line);
                        }
                    }
                } else {
                    ArrayList fields = StringUtils.split(line, splitRegex);
                    if (fields.size() > 0) {
                        String content = ((String) fields.get(0)).trim();
                        // Lines whose first field is empty, unwanted or has no second field are
                        // skipped.
                        if (content.length() != 0 && strs.contains(content) && fields.size() > 1) {
                            String field2 = ((String) fields.get(1)).trim();
                            results.put(content, field2);
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e2) {
            // On a read error, entries gathered from earlier lines are still returned.
            decodeString("16576465424f6569475b524e7c23", 14);
            ReportBuffer.record(e2).toString();
            return results;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
        }
        return results;
    }

    /**
     * Creates the file if needed, replaces its content and then makes it readable by all users.
     */
    public static void writeFile(File localFile, String content) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(localFile.toString());
            if (!file.exists()) {
                file.createNewFile();
            }
            // An unwritable file is left untouched apart from having been created.
            if (!localFile.canWrite()) {
                return;
            }
            outputStream = new FileOutputStream(localFile);
            // The stream is already open, so a null content leaves an existing file truncated to
            // zero length.
            if (null == content) {
                return;
            }
            outputStream.write(content.getBytes(decodeString("114a59205e", 37)));
            // If setReadable fails, chmod sets the mode to read for owner, group and others, which
            // also drops any write bits.
            if (CompatUtils.isApiLevelAtLeast(9)) {
                if (!localFile.setReadable(true, false)) {
                    Os.chmod(localFile.getAbsolutePath(), (OsConstants.S_IRUSR | OsConstants.S_IRGRP) | OsConstants.S_IROTH);
                }
            } else {
                // On older API levels a method taking two booleans is looked up by name and called
                // with true and false, matching the setReadable call above.
                localFile.getClass().getMethod(decodeString("3755526574474646404d4a", 45), new Class[]{Boolean.TYPE, Boolean.TYPE}).invoke(localFile, new Object[]{Boolean.valueOf(true), Boolean.valueOf(false)});
            }
        } catch (Exception e) {
            decodeString("135c6264683c30743d63", 23);
            ReportBuffer.record(e).toString();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the file's text, or null when the file is missing, unreadable, empty or an error
     * occurs.
     */
    public static String readFile(File localFile) {
        FileInputStream fileInputStream = null;
        try {
            if (localFile.exists() && localFile.canRead()) {
                fileInputStream = new FileInputStream(localFile);
                // Only one read of at most 1024 bytes is made, so longer files are cut short and
                // the read may return fewer bytes than the file holds.
                byte[] bytes = new byte[1024];
                int length = fileInputStream.read(bytes);
                fileInputStream.close();
                if (-1 == length) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    return null;
                }
                String fileStr = new String(bytes, 0, length, decodeString("11584b324c", 55));
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return fileStr;
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Exception e) {
            decodeString("16122120616c28613f", 75);
            ReportBuffer.record(e).toString();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    // Lazily reads and caches up to 10240 lines of a file named after the current process id.
    public static CopyOnWriteArrayList readCachedLines() {
        // The first call fills the list; later calls return it unchanged without rereading the
        // file.
        synchronized (LOCK) {
            if (cachedLines.size() > 0) {
                decodeString("364053527e7b46546278525e121f5e45041455555c5a1e5b1b52505c084d5216", 57);
                cachedLines.size();
                return cachedLines;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(String.format(Locale.US, decodeString("6b075a4554145219131a54495b", 54), new Object[]{Integer.valueOf(android.os.Process.myPid())})));
                // The counter stops the read after 10240 lines, so the list never holds more.
                for (Integer num = 0; true; num = Integer.valueOf(num.intValue() + 1)) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (num.intValue() >= 10240) {
                        decodeString("361d0e0f23261b093f250f034f581d0e08014247061352581d0e0f4e460f0d011c", 100);
                        break;
                    } else {
                        cachedLines.add(line);
                    }
                }
            } catch (Throwable th) {
            } finally {
                // Any error is swallowed; if no line was added the list stays empty and the next
                // call retries, but a partial read stays cached.
                IoUtils.closeQuietly(reader);
            }
            decodeString("365f4c4d6164594b7d674d410d044d4f4317524d09", 38);
            cachedLines.size();
            return cachedLines;
        }
    }
}
