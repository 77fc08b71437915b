package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.view.View;

/**
 * 加入键盘切换效果
 */
class KeyboardFocusChangeListener implements View.OnFocusChangeListener{
    final KeyBoardUtils keyBoardUtils;

    KeyboardFocusChangeListener(KeyBoardUtils keyBoardUtils){
        this.keyBoardUtils = keyBoardUtils;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Visibility is checked first, so repeated focus events don't replay the animation.
        if (hasFocus && keyBoardUtils.keyboardView.getVisibility() != View.VISIBLE) {
            keyBoardUtils.keyboardView.setVisibility(View.VISIBLE);
            keyBoardUtils.animateKeyboard(true);
        } else if (!hasFocus && keyBoardUtils.keyboardView.getVisibility() == View.VISIBLE) {
            // Losing focus hides the keyboard with the slide-out animation.
            keyBoardUtils.keyboardView.setVisibility(View.GONE);
            keyBoardUtils.animateKeyboard(false);
        }
    }
}
