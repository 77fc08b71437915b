/*
 * Callback that receives a single string result when an operation finishes.
 */
package com.megvii.lv5;

public interface FinishListener {
    void onFinish(String result);
}
