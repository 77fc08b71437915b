/*
 * Holds one current ContentRecord of text, tag and duration, plus a handler on the main looper
 * that clears that record when it receives a message whose what is 0; the private constructor
 * leaves instance creation to code inside the class.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CustomSnackBar {

    public ContentRecord current;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what == 0 marks the timeout of the current record
            if (0 == msg.what) {
                current = null;
            }
        }
    };

    private CustomSnackBar() {
    }

    public static class ContentRecord {
        public CharSequence text;
        public String tag;
        public long duration;

        public ContentRecord(CharSequence text, String tag, long duration) {
            this.text = text;
            this.tag = tag;
            this.duration = duration;
        }
    }
}
