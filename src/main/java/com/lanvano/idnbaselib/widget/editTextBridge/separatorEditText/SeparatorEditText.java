/*
 * Base for edit texts whose formatting comes from a Separator that each subclass chooses, attached
 * once while the view is built. The two shorter constructors chain to the three-argument one, so
 * getSeparator is called once per view. That call runs before any subclass field initialisers, so
 * an override must not rely on subclass fields being set at that point. The view also rejects
 * drag-and-drop and can return its text with the whitespace removed.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public abstract class SeparatorEditText extends AppCompatEditText {
    public abstract Separator getSeparator();

    public SeparatorEditText(Context context) {
        this(context, null);
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public SeparatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getSeparator().attach(this);
    }

    public String getTrimmedText() {
        if (getText() == null)
            return null;
        // Removes every whitespace character, not only those at the ends, e.g. "4111 1111" gives
        // "41111111"; when getText is null it returns null, not "".
        return getText().toString().replaceAll("\\s", "").trim();
    }

    /**
     * 忽略所有拖拽事件
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        // Returning false for the drag-started event tells the framework that this view takes no
        // part in the drag, so a drop cannot insert text here.
        return false;
    }
}
