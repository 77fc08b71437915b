package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.view.View;

/**
 * 加入键盘切换效果
 */
class KeyBoardUtils$1 implements View.OnFocusChangeListener{
    final KeyBoardUtils outer;

    KeyBoardUtils$1(KeyBoardUtils keyBoardUtils){
        outer = keyBoardUtils;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Visibility is checked first, so repeated focus events don't replay the animation.
        if (hasFocus && outer.keyboardView.getVisibility() != View.VISIBLE) {
            outer.keyboardView.setVisibility(View.VISIBLE);
            outer.animateKeyboard(true);
        } else if (!hasFocus && outer.keyboardView.getVisibility() == View.VISIBLE) {
            // Losing focus hides the keyboard with the slide-out animation.
            outer.keyboardView.setVisibility(View.GONE);
            outer.animateKeyboard(false);
        }
    }
}
