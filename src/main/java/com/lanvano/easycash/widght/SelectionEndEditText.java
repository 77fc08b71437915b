/*
 * Keeps the cursor pinned to the end of an edit field and suppresses its text action menus. Each
 * constructor calls disableSelectionMenu, which turns off long-click and text selection and
 * installs an action-mode callback that refuses to create a menu. onSelectionChanged then moves
 * any cursor or selection to the end of non-empty text.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class SelectionEndEditText extends AppCompatEditText {

    public SelectionEndEditText(@NonNull Context context) {
        super(context);
        disableSelectionMenu();
    }

    public SelectionEndEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disableSelectionMenu();
    }

    public SelectionEndEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableSelectionMenu();
    }

    private void disableSelectionMenu() {
        setLongClickable(false);
        setTextIsSelectable(false);
        // Returning false from onCreateActionMode cancels the action mode, so neither the
        // selection nor the insertion toolbar appears.
        ActionMode.Callback callback = new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };
        setCustomSelectionActionModeCallback(callback);
        // setCustomInsertionActionModeCallback exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(callback);
        }
        // Asks the keyboard not to open its full-screen extracted text editor, as it may in
        // landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With text present, any tap or drag that moves the cursor is snapped back to the end, so
        // editing happens only there; empty text is left as is.
        if (!TextUtils.isEmpty(getText())) {
            setSelection(getText().length());
        }
    }
}
