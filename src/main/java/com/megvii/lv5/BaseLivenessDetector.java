/*
 * Base for liveness detectors. Subclasses supply submitResult and submitVideo, and the shared code
 * unpacks a liveness package file, builds a token string and starts a capture screen.
 * loadLivenessFile loads two native libraries and reads the whole file. It passes the bytes with
 * the token to Spring.C4, then splits the returned buffer into a length-prefixed JSON header and
 * the media entries that header lists. Each entry is written beside the source file and its path
 * is reported in a LivenessResult. getEncodedToken combines TokenCache, SdkManager and
 * SettingsManager state. startLivenessActivity sets the static SdkConstants.longMode and picks an
 * activity from the mode number and the grant settings.
 */
package com.megvii.lv5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.face.csg.lv5.lib.jni.Spring;
import com.face.csg.lv5.sdk.detect.action.ActionLivenessActivity;
import com.face.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;
import com.face.csg.lv5.sdk.detect.color.CircleFlashLivenessActivity;
import com.face.csg.lv5.sdk.detect.color.FlashLivenessActivity;
import com.face.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.face.csg.lv5.sdk.detect.guide.GrantActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLivenessDetector {
    public ResultStore resultStore = new ResultStore();
    public DetectorConfig listener;
    public static volatile boolean initialized;

    /**
     * Implemented by each subclass to deliver a result code, message and token together with
     * upload data, raw bytes and named byte attachments.
     */
    public abstract void submitResult(int resultCode, String message, String token, UploadData uploadData, byte[] data, HashMap<String, byte[]> attachments);

    public abstract void submitVideo(VideoData videoData, String message, UploadData uploadData, byte[] data, HashMap<String, byte[]> attachments);

    /**
     * Returns a LivenessResult whose code tells how far the unpacking got. 2100 means an empty
     * path or a missing file. 2000 means an empty token, an empty Spring.C4 result or a non-JSON
     * exception. 3000 means the native libraries failed to load, the JSON is malformed or it has
     * no file array. 1000 means every listed entry was written out. The path is checked before the
     * token, so if both are empty the code is 2100.
     */
    public LivenessResult loadLivenessFile(String livenessPath, String token) {

                if (TextUtils.isEmpty(livenessPath)) {
                    return new LivenessResult(2100);
                } else if (TextUtils.isEmpty(token)) {
                    return new LivenessResult(2000);
                } else {
                    File file = new File(livenessPath);
                    if (!file.exists()) {
                        return new LivenessResult(2100);
                    }
                    DetectResult detectResult;
                    boolean librariesLoaded;
                    // Both libraries are loaded on every call. Catching Throwable also catches the
                    // linkage error a missing library raises, so the call returns code 3000
                    // instead of throwing.
                    try {
                        System.loadLibrary("csgface");
                        System.loadLibrary("finauthlivenessv5Ex");
                        librariesLoaded = true;
                    } catch (Throwable th) {
                        librariesLoaded = false;
                    }

                    if (!librariesLoaded) {
                        detectResult = new DetectResult(3000);
                    } else {
                        detectResult = new DetectResult();

                        try {
                            // Extracted entries are written into the same directory as the package
                            // file.
                            String parent = file.getParent();
                            FileInputStream fileInputStream = new FileInputStream(file);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // The whole file is read into memory in 100 KiB reads until read
                            // reports no more bytes.
                            byte[] buffer = new byte[102400];

                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }

                            byteArrayOutputStream.flush();
                            byteArrayOutputStream.close();
                            fileInputStream.close();
                            byte[] encryptedData = byteArrayOutputStream.toByteArray();
                            SdkUtils.logAction("Decrypt", file.getName(), encryptedData.length);
                            // The mode flag and the token are passed along with the full file
                            // contents. A null or empty result sets code 2000 and nothing is
                            // written.
                            byte[] decryptedData = Spring.C4(SdkConstants.paramsMode, token, encryptedData);
                            if (decryptedData == null || decryptedData.length == 0) {
                                file.getName();
                                detectResult.resultCode = 2000;
                            } else {
                                file.getName();
                                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decryptedData);
                                byte[] jsonBytes = new byte[4];
                                byteArrayInputStream.read(jsonBytes);
                                // the first four bytes hold the length of the JSON header
                                jsonBytes = new byte[SdkUtils.bytesToInt(jsonBytes)];
                                // The header is read right after the prefix. For example, a prefix
                                // whose value is 150 means the next 150 bytes are the JSON text
                                // and every byte after them is media data.
                                byteArrayInputStream.read(jsonBytes);
                                JSONObject livenessJson = new JSONObject(new String(jsonBytes));
                                // A missing livenessType key gives an empty string.
                                detectResult.livenessType = "" + livenessJson.optString("livenessType");
                                JSONArray fileArray = livenessJson.optJSONArray("file");
                                int resultCode;
                                if (fileArray == null) {
                                    resultCode = 3000;
                                } else {
                                    MediaFile[] mediaFiles = new MediaFile[fileArray.length()];
                                    // Images and videos are numbered separately from 1, so entries
                                    // image, video, image are saved as image1.jpg, video1.mp4 and
                                    // image2.jpg. Any fileType other than image, including a
                                    // missing one, is saved as a video.
                                    int imageIndex = 0;
                                    int videoIndex = 0;
                                    int index = 0;

                                    while (index < fileArray.length()) {
                                        JSONObject item = fileArray.getJSONObject(index);
                                        String fileType = item.optString("fileType", "");
                                        String fileName;
                                        String actionType = item.optString("actionType", "");
                                        // A missing length reads as 0, giving a zero-size chunk
                                        // whose first read ends the copy at once with an empty
                                        // file. A negative length makes the array allocation
                                        // throw, which maps to code 2000.
                                        int remaining = item.optInt("length");
                                        if ("image".equals(fileType)) {
                                            imageIndex++;
                                            fileName = "image" + imageIndex + ".jpg";
                                        } else {
                                            videoIndex++;
                                            fileName = "video" + videoIndex + ".mp4";
                                        }

                                        // The chunk never exceeds the bytes left in this entry, so
                                        // a read cannot consume the next entry's data. For a
                                        // length of 250000 the reads are 102400 and 102400, then
                                        // the chunk shrinks to 45200 for the last read.
                                        byte[] chunk = new byte[102400 >= remaining ? remaining : 102400];
                                        File outputFile = new File(parent, fileName);
                                        // An existing file of the same name is deleted first and
                                        // the outcome is logged, so output from an earlier
                                        // unpacking is replaced.
                                        if (outputFile.exists()) {
                                            boolean delete = outputFile.delete();
                                            debuglog.log("recordFinish", "file delete " + outputFile.getPath() + ":" + delete);
                                        }

                                        int read;
                                        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);

                                        // copy exactly "length" bytes of this entry
                                        while (true) {
                                            read = byteArrayInputStream.read(chunk);
                                            // If the buffer runs out before length bytes are
                                            // copied, the loop stops and the file keeps only what
                                            // was copied.
                                            if (read < 0) {
                                                break;
                                            }
                                            fileOutputStream.write(chunk, 0, read);
                                            remaining -= read;
                                            if (remaining == 0) {
                                                break;
                                            }
                                            if (remaining < 102400) {
                                                chunk = new byte[remaining];
                                            }
                                        }

                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                        // Entries keep the JSON order and carry an absolute path
                                        // plus the entry's fileType and actionType.
                                        mediaFiles[index] = new MediaFile(outputFile.getAbsolutePath(), fileType, actionType);
                                        index++;
                                    }

                                    detectResult.files = mediaFiles;
                                    resultCode = 1000;
                                }
                                detectResult.resultCode = resultCode;
                                try {
                                    byteArrayInputStream.close();
                                } catch (Exception closeException) {
                                    // a failed close does not change the result
                                }
                            }
                        } catch (JSONException jsonException) {
                            detectResult.resultCode = 3000;
                        } catch (Exception exception) {
                            detectResult.resultCode = 2000;
                        }
                    }

                    // The internal result is copied into the public LivenessResult. Its files stay
                    // unset unless the entry loop finished, and each MediaFile becomes a
                    // LivenessFile2 with the same path and types.
                    LivenessResult livenessResult = new LivenessResult();
                    livenessResult.resultCode = detectResult.resultCode;
                    livenessResult.livenessType = detectResult.livenessType;
                    MediaFile[] files = detectResult.files;
                    if (files != null) {
                        LivenessFile2[] livenessFiles = new LivenessFile2[files.length];

                        for (int i = 0; i < files.length; i++) {
                            MediaFile mediaFile = files[i];
                            livenessFiles[i] = new LivenessFile2(mediaFile.path, mediaFile.fileType, mediaFile.actionType);
                        }

                        livenessResult.files = livenessFiles;
                    }

                    return livenessResult;
                }

    }

    /**
     * Returns the cached token unchanged when the skipTokenEncryption setting is true. Otherwise
     * it returns the Base64 text of Spring.C1's output for the token. It returns an empty string
     * when there is no token or that output is null or empty. With no context the setting is not
     * checked and the Spring.C1 path is used.
     */
    public String getEncodedToken() {
        SdkManager manager = SdkManager.Holder.INSTANCE;
        String token = TokenCache.token;
        if (!TextUtils.isEmpty(token)) {
            Context context = manager.context;
            if (context != null && SettingsManager.getInstance(context).skipTokenEncryption) {
                return token;
            }
            byte[] encrypted = Spring.C1(SdkConstants.paramsMode, token.getBytes());
            if (encrypted != null && encrypted.length != 0) {
                return Base64.encodeToString(encrypted, 2);
            }
        }
        return "";
    }

    /**
     * Resets the credit_is_check preference to false, records long mode, then starts one screen.
     * The grant screen is used when a grant is required or a grant message is set. Otherwise the
     * screen depends on livenessMode: 1 or 3, 2, 5 or 7. Any other mode starts nothing.
     */
    public static void startLivenessActivity(Context context, int livenessMode, LivenessConfig2 livenessConfig, LivenessParams livenessParams) {
        SdkUtils.putPreference(context, "credit_is_check", Boolean.FALSE);
        boolean grantRequired = SettingsManager.getInstance(context).grantRequired;
        String grantMessage = SettingsManager.getInstance(context).grantMessage;
        boolean longMode;
        // SdkConstants.paramsMode picks whether livenessParams or livenessConfig is read here. The
        // one it picks must be non-null, or this throws a NullPointerException.
        if (SdkConstants.paramsMode) {
            longMode = livenessParams.detectMode != null && livenessParams.detectMode == DetectMode.MODE_LONG;
        } else {
            longMode = livenessConfig.detectMode != null && livenessConfig.detectMode == DetectMode.MODE_LONG;
        }
        SdkConstants.longMode = longMode;
        Intent intent;
        if (grantRequired || !TextUtils.isEmpty(grantMessage)) {
            // The grant screen takes precedence over every mode and receives neither configuration
            // extra.
            intent = new Intent(context, GrantActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);
        } else if (livenessMode == 1 || livenessMode == 3) {
            // Only this branch catches exceptions, and it prints them instead of passing them to
            // the caller.
            try {
                int shapeType = 0;
                // The shape comes from livenessConfig when present, else from livenessParams, and
                // defaults to HEXAGON when unset. With both null the type stays 0. A type of 1
                // selects the circle flash screen and any other type selects the plain flash
                // screen.
                if (livenessConfig != null) {
                    FlashShape flashShape = livenessConfig.flashShape;
                    if (flashShape == null) {
                        flashShape = FlashShape.HEXAGON;
                    }
                    shapeType = flashShape.type;
                } else if (livenessParams != null) {
                    FlashShape flashShape = livenessParams.flashShape;
                    if (flashShape == null) {
                        flashShape = FlashShape.HEXAGON;
                    }
                    shapeType = flashShape.type;
                }

                intent = (livenessMode == 1 || livenessMode == 3) && shapeType == 1 ? new Intent(context, CircleFlashLivenessActivity.class) : new Intent(context, FlashLivenessActivity.class);
                // Both extras are attached when both objects exist, under the keys config and
                // configP.
                if (livenessConfig != null) {
                    intent.putExtra("config", livenessConfig);
                }
                if (livenessParams != null) {
                    intent.putExtra("configP", livenessParams);
                }
                // The flag is added only when the caller is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (livenessMode == 2) {
            intent = new Intent(context, ActionLivenessActivity.class);
            if (livenessConfig != null) {
                intent.putExtra("config", livenessConfig);
            }
            if (livenessParams != null) {
                intent.putExtra("configP", livenessParams);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } else if (livenessMode == 5) {
            intent = new Intent(context, ActionFlashLivenessActivity.class);
            if (livenessConfig != null) {
                intent.putExtra("config", livenessConfig);
            }
            if (livenessParams != null) {
                intent.putExtra("configP", livenessParams);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } else if (livenessMode == 7) {
            // Unlike the other modes, this branch adds the flag even when the caller is an
            // Activity.
            intent = new Intent(context, DistanceFlashFaceLivenessDetectActivity.class);
            if (livenessConfig != null) {
                intent.putExtra("config", livenessConfig);
            }
            if (livenessParams != null) {
                intent.putExtra("configP", livenessParams);
            }
            intent.addFlags(268435456);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }
}
