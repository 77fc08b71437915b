package ai.advance.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's files directory.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public static String readString(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the file's text; a null value deletes the file. Returns false when writing fails.
     */
    public static boolean saveString(Context context, String name, String value) {
        if (context == null || name == null) {
            return false;
        }
        File file = new File(context.getFilesDir(), name);
        if (value == null) {
            return !file.exists() || file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
