/*
 * Static marker hooks called at progress points in the request code; all three method bodies are
 * empty, so calling them has no effect.
 */
package com.megvii.inaidcard.ocr;

public final class DebugMarkers {

    /**
     * 函数运行开始
     */
    static public void markStart() {

    }

    /**
     * 函数运行结束
     */
    static public void markEnd() {

    }

    /**
     * 函数运行进行标记
     */
    static public void markProgress() {

    }

    static {
        Thread currentThread = Thread.currentThread();
        String threadName = currentThread.getName();
    }
}
