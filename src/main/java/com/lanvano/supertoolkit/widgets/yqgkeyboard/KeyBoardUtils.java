/*
 * Adds a custom on-screen keyboard to an activity and routes its key presses into one EditText.
 * The constructor loads the key layout, inflates the container, pins it to the bottom of the
 * activity's content frame and registers itself as the key listener. attachTo must be called next
 * to bind the target field, or onKey throws. Each key edits the field's text at the cursor, and
 * the done key slides the keyboard out.
 */
package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanvano.supertoolkit.R;

public class KeyBoardUtils implements KeyboardView.OnKeyboardActionListener {

    private EditText editText;
    private View keyboardContainer;
    private KeyBoardType type; // 键盘数字类型
    private Activity activity;
    YqgKeyboardView keyboardView;
    private Keyboard keyboard;

    public KeyBoardUtils(KeyBoardType type, Activity activity) {
        this.type = type;
        this.activity = activity;
        keyboard = new Keyboard(activity, R.xml.keyboard);
        initView();
    }

    private void initView(){
        keyboardContainer = LayoutInflater.from(activity).inflate(R.layout.keyboardview, null);

        // The content frame is cast to FrameLayout so that Gravity.BOTTOM in the layout params
        // anchors the keyboard to the bottom of the screen.
        ViewGroup viewGroup = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        viewGroup.addView(keyboardContainer, params);

        keyboardView = (YqgKeyboardView) keyboardContainer.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);

    }

    public void attachTo(EditText editText) {
        this.editText = editText;
        // Only the latest EditText is kept; attaching another one replaces the target.
        editText.setOnFocusChangeListener(new KeyboardFocusChangeListener(this));
    }

    final void animateKeyboard(boolean isAppears) {
        Animation mAnim = AnimationUtils.loadAnimation(activity, isAppears ? R.anim.anim_bottom_in : R.anim.anim_bottom_out);
        keyboardContainer.startAnimation(mAnim);
    }


    /**
     * 隐藏自定义键盘
     *
     * @return 键盘被隐藏时返回 true，否则返回 false
     */
    public boolean hideKeyboard() {
        // Returns false when no field is attached or the keyboard is already hidden. The container
        // runs the slide-out animation while the inner keyboard view becomes GONE.
        if (editText != null) {
            if (keyboardView.getVisibility() == View.VISIBLE) {
                animateKeyboard(false);
                keyboardView.setVisibility(View.GONE);
                return  true;
            }
        }
        return false;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) {
            throw new RuntimeException("The mEditText is null,Please call attachTo method");
        }

        Editable editable = editText.getText();
        String oldEditText = editable.toString();
        // Inserts go at the selection start, so a selected range is not replaced.
        int location = editText.getSelectionStart();

        switch (primaryCode) {
            case 1000: // 自定义按键，不输入内容
                break;
            case Keyboard.KEYCODE_DELETE: // 回退
                // Removes the character before the cursor; with the cursor at 0 or on empty text
                // nothing happens.
                if (!TextUtils.isEmpty(editable) && location > 0) {
                    editable.delete(location - 1, location);
                }
                break;
            case Keyboard.KEYCODE_DONE: // 隐藏键盘
                hideKeyboard();
                break;
            case 32:
                break;
            // The '.' key acts only for the NUMBER type and allows a single dot. Empty text or a
            // cursor at 0 gets "0.", so "" becomes "0." and "12" with the cursor at 2 becomes
            // "12."; a second dot is ignored.
            case 46:
                if (type == KeyBoardType.NUMBER) {
                    if (TextUtils.isEmpty(oldEditText)) {
                        editable.insert(location, "0.");
                        break;
                    } else if (!oldEditText.contains(".")) {
                        if (location == 0) {
                            editable.insert(location, "0.");
                            break;
                        } else {
                            editable.insert(location, ".");
                            break;
                        }
                    } else {
                        break;
                    }
                }
                break;
            default:
                // Any other code is inserted as the character with that code, so 49 inserts "1".
                editable.insert(location, Character.toString((char) primaryCode));
                break;
        }

    }

    @Override
    public void onPress(int primaryCode) {
        // Turns off the key preview popup for the done (-4) and delete (-5) keys.
        keyboardView.setPreviewEnabled(primaryCode == -4 || primaryCode == -5 ? false : true);
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }
}
