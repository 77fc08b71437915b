/*
 * Runs an in-app numeric keypad in place of the system keyboard for one EditText. The constructor
 * adds the keypad layout to the activity's content FrameLayout (once per activity), wires every
 * key to onKeyClicked and keeps the soft input hidden. attachTo then binds the EditText: its focus
 * and click listeners call expand, while focus loss, the confirm key, tryCollapse and
 * dispatchTouch call collapse. The shared state field, updated from animator callbacks, stops
 * expand and collapse from restarting or overlapping. attachTo must run before any key click or
 * collapse, and dispatchTouch acts only if the caller forwards the activity's touch events to it.
 */
package com.lanvano.idnbaselib.widget.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.R;

/**
 * 金额键盘，这里是模拟成系统键盘的
 */
public class MoneyKeyboard {
    private Activity activity;
    private EditText editText;
    /**
     * Touches inside this view never collapse the keypad; when it is null there is no such
     * exemption, because isTouchInside returns false for null.
     */
    @Nullable
    private View exceptView;
    /**
     * Ids are looked up under the content view on every touch; the array may be null or empty.
     */
    private int[] checkViewIds;
    public OnKeyBoardListener keyBoardListener;

    private View keyboardView;

    /**
     * Stays null until the first animated expand or collapse. It is only cancelled in EXPANDING or
     * COLLAPSING, which are set from its own callbacks, so it is set by then.
     */
    private ViewPropertyAnimator animator;
    private ExpandableState state;

    public interface OnKeyBoardListener {
        void onExpand();

        void onCollapse();
    }

    public MoneyKeyboard(@NonNull Activity activity) {
        this.activity = activity;

        // Keeps the system keyboard hidden when the window gains focus; disableSoftInput and
        // hideSoftInput handle the EditText itself.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must come before bindKeys, which finds the key views by id in the activity and so needs
        // the keypad layout present.
        addKeyboardView2Root();

        bindKeys();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addKeyboardView2Root() {
        // 将布局拷贝到根视图
        FrameLayout root = activity.findViewById(android.R.id.content);
        // A second MoneyKeyboard on the same activity reuses the keypad that is already there
        // instead of inflating another.
        if (root.findViewById(R.id.cl_keyboard) == null) {
            root.addView(LayoutInflater.from(activity).inflate(R.layout.base_layout_money_key_board, root, false));
        }
        keyboardView = root.findViewById(R.id.cl_keyboard);
        // Being clickable, the keypad consumes touches on its own gaps instead of passing them to
        // views beneath.
        keyboardView.setClickable(true);
        keyboardView.setVisibility(View.INVISIBLE);
        // Starts hidden and pushed down by its own height, the same resting position that collapse
        // uses.
        keyboardView.setTranslationY(keyboardView.getHeight());
        state = ExpandableState.COLLAPSED;
    }

    /**
     * 让EditText的父视图可以获取焦点
     */
    private void makeParentFocusable() {
        // Needs editText to be set by attachTo, and casts its parent to View.
        View root = (View) editText.getParent();
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
    }

    /**
     * 屏蔽系统键盘
     */
    private void disableSoftInput() {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * collapse 金额键盘
     *
     * @param animation 是否使用动画
     */
    private void collapse(boolean animation) {
        // Ignores repeat calls while the keypad is hidden or hiding, so the listener's onCollapse
        // fires once per collapse.
        if (state == ExpandableState.COLLAPSED || state == ExpandableState.COLLAPSING) return;

        if (keyBoardListener != null) keyBoardListener.onCollapse();

        // Stops a half-finished slide-in so that the slide-out starts from the current position.
        if (state == ExpandableState.EXPANDING) {
            animator.cancel();
        }
        // Without animation the keypad jumps straight to the hidden position, and state is set
        // here instead of in a callback.
        if (!animation) {
            keyboardView.setTranslationY(keyboardView.getHeight());
            keyboardView.setVisibility(View.INVISIBLE);
            state = ExpandableState.COLLAPSED;

            makeParentFocusable();
            return;
        }
        // collapse keyboard
        animator = keyboardView.animate()
                .translationY(keyboardView.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        state = ExpandableState.COLLAPSING;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden only once the slide ends, so the keypad stays visible while it
                        // moves.
                        keyboardView.setVisibility(View.INVISIBLE);
                        state = ExpandableState.COLLAPSED;
                        makeParentFocusable();
                    }
                });
        animator.start();
    }

    private void hideSoftInput() {
        // Uses the EditText's window token, so attachTo must have run.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * All thirteen keys share onKeyClicked, which tells delete and confirm apart by id and treats
     * every other key as text to insert.
     */
    private void bindKeys() {
        // bind numbers
        activity.findViewById(R.id.tv_1).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_2).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_3).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_4).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_5).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_6).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_7).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_8).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_9).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_0).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_000).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.fl_delete).setOnClickListener(this::onKeyClicked);
        activity.findViewById(R.id.tv_keyboard_conform).setOnClickListener(this::onKeyClicked);
    }

    /**
     * Compares the event's x and y with the view's bounds in window coordinates, so the event must
     * carry window coordinates. The comparisons are strict, so touches exactly on an edge count as
     * outside.
     */
    private static boolean isTouchInside(MotionEvent event, View v) {
        if (v == null) return false;
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
        return event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom;
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // 现在是展开键盘
            hideSoftInput();
            expand();
        } else {
            // 现在是收起键盘
            collapse(true);
        }
    }

    /**
     * Clicking an EditText that already has focus fires no focus change, so this reopens the
     * keypad, for example after the confirm key closed it while focus stayed.
     */
    private void onEditClicked(View v) {
        hideSoftInput();
        expand();
    }

    private void expand() {
        // Same guard as in collapse, so onExpand fires once per expand.
        if (state == ExpandableState.EXPANDED || state == ExpandableState.EXPANDING) return;

        if (keyBoardListener != null) keyBoardListener.onExpand();

        if (state == ExpandableState.COLLAPSING) {
            animator.cancel();
        }
        // Made visible before sliding in so that the motion can be seen.
        keyboardView.setVisibility(View.VISIBLE);
        // animate() returns the view's single ViewPropertyAnimator, so setListener here replaces
        // the listener set by the last collapse.
        animator = keyboardView.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        state = ExpandableState.EXPANDING;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        state = ExpandableState.EXPANDED;
                    }
                });
        animator.start();
    }

    /**
     * Same as the two-argument form with no views exempt from collapsing.
     */
    public void attachTo(@NonNull EditText editText) {
        attachTo(editText, null);
    }

    public void setExceptView(View exceptView) {
        this.exceptView = exceptView;
    }

    /**
     * Acts only on an ACTION_DOWN that lands outside the keypad, outside exceptView and outside
     * the focused view, and only when that focused view is an EditText; it need not be the
     * attached one.
     */
    public void dispatchTouch(MotionEvent event) {
        View focusedEditText = activity.getCurrentFocus();
        // 触摸了非edittext区域
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && !isTouchInside(event, keyboardView)
                && !isTouchInside(event, exceptView)
                && focusedEditText instanceof EditText
                && !isTouchInside(event, focusedEditText)) {
            // 先认为，触摸非键盘的时候，可以收起键盘
            boolean collapse = true;
            // 如果索引里面有可见的view，那就不隐藏键盘
            if (checkViewIds != null && checkViewIds.length > 0) {
                // Example: a visible, enabled view from checkViewIds under the touch clears
                // collapse; a hidden or disabled one under the touch does not.
                for (int i : checkViewIds) {
                    View view = activity.findViewById(android.R.id.content).findViewById(i);
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        if (view.isEnabled() && isTouchInside(event, view)) {
                            // 触摸可见有效view，那就不隐藏键盘
                            collapse = false;
                            break;
                        }
                    }
                }
            }
            // A touch on a checked view keeps the keyboard open; any other touch collapses it with
            // animation.
            if (collapse) collapse(true);
        }
    }

    /**
     * Returns true whenever state is not COLLAPSED, including COLLAPSING, where collapse(true)
     * returns at once; when already collapsed it does nothing and returns false.
     */
    public boolean tryCollapse() {
        if (state != ExpandableState.COLLAPSED) {
            collapse(true);
            return true;
        }
        return false;
    }

    /**
     * Works at the cursor position from getSelectionStart and ignores any selection end.
     */
    public void onKeyClicked(View v) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        // delete by 正常删除
        if (v.getId() == R.id.fl_delete) {
            // Delete removes one character before the cursor, e.g. "120" with the cursor at 3
            // becomes "12"; at position 0 or on empty text nothing changes.
            if (!TextUtils.isEmpty(editable)) {
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
            return;
        }
        // confirm
        if (v.getId() == R.id.tv_keyboard_conform) {
            // Confirm hides the keypad without clearing focus, so onEditClicked is what reopens
            // it.
            collapse(true);
            return;
        }

        // Delete and confirm have returned above, so only the remaining keys must be TextViews.
        // Their label text goes in at the cursor, e.g. "0" at position 2 in "15" gives "150".
        editable.insert(start, ((TextView) v).getText());
    }

    /**
     * Sets the same field as the public keyBoardListener; null stops notifications.
     */
    public void setKeyBoardListener(OnKeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    /**
     * 将金额键盘绑定到EditText，并屏蔽系统软键盘。
     *
     * @param editText
     * @param checkViewIds 列表中的任意项可见且可响应点击时不关闭键盘
     */
    public void attachTo(@NonNull EditText editText, @Nullable int[] checkViewIds) {
        // The setOnFocusChangeListener and setOnClickListener calls below replace any listeners
        // the EditText already had.
        this.editText = editText;
        this.checkViewIds = checkViewIds;
        makeParentFocusable();
        disableSoftInput();

        this.editText.setOnFocusChangeListener(this::onFocusChanged);
        this.editText.setOnClickListener(this::onEditClicked);
        // An EditText that is already focused gets no focus-change event, so the keypad is
        // expanded here directly.
        if (this.editText.hasFocus()) {
            hideSoftInput();
            expand();
        }
    }
}
