package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

public class JniStringReader {

    /**
     * Both a null result and an empty result become "", so callers never receive null.
     */
    public static String read(String ciphertext) {
        Object result = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(52, new Object[]{ciphertext});
        return result == null ? "" : (TextUtils.isEmpty((String) result) ? "" : (String) result);
    }
}
