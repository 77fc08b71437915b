/*
 * Shared base for the reporters, which writes a payload to a timestamped file inside the app's
 * private files directory. Each subclass supplies its MonitorType, which picks the subdirectory
 * and the file extension.
 */
package app.monitor;

import aai.telemetry.enums.MonitorType;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

abstract class TelemetryReporter {
    private final MonitorType monitorType;

    /**
     * Reads the type once during construction; the subclasses here return a constant, so this
     * works before their own fields are set.
     */
    protected TelemetryReporter() {
        monitorType = getMonitorType();
    }

    abstract MonitorType getMonitorType();

    File writeFile(String name, byte[] payload, Context context) {
        if (payload == null) {
            return null;
        }

        try {
            String fileName = name.toLowerCase() + "_" + System.currentTimeMillis() + monitorType.fileExtension;
            File outputDir = new File(context.getFilesDir(), monitorType.fileDir);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File targetFile = new File(outputDir, fileName);
            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                fos.write(payload);
            } finally {
                fos.close();
            }
            return targetFile;
        } catch (Exception ignored) {
        }
        return null;
    }
}
