package com.caldevio.android.statistics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框内容变化的采集：每次变化后发出一条 TEXT_INPUT 事件。子类覆写 afterTextChanged 时需调用 super。
 */
public class StatisticsTextWatcher implements TextWatcher {

    private final View view;

    public StatisticsTextWatcher(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AutoTrackHelper.trackEditTextInputChanged(view);
    }
}
