/*
 * A check box whose toggle can be vetoed: before a toggle changes the state, the interceptor for
 * that direction is asked, and a true result leaves the state unchanged.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

public class InterceptCheckBox extends AppCompatCheckBox {

    /**
     * Both interceptors are optional; a null one lets that direction go ahead.
     */
    CheckedInterceptor checkedInterceptor;
    UncheckedInterceptor uncheckedInterceptor;

    public void setCheckedInterceptor(CheckedInterceptor interceptor) {
        this.checkedInterceptor = interceptor;
    }

    public void setUncheckedInterceptor(UncheckedInterceptor interceptor) {
        this.uncheckedInterceptor = interceptor;
    }

    @Override
    public void toggle() {
        boolean intercepted = false;
        // Checked now means the toggle would uncheck, so the unchecked interceptor is asked, and
        // the other way round. Only toggle is guarded, so calling setChecked directly skips both
        // interceptors.
        if (isChecked()) {
            if (uncheckedInterceptor != null) {
                intercepted = uncheckedInterceptor.intercept();
            }
        } else {
            if (checkedInterceptor != null) {
                intercepted = checkedInterceptor.intercept();
            }
        }
        if (!intercepted) {
            super.toggle();
        }
    }

    public InterceptCheckBox(@NonNull Context context) {
        super(context);
    }

    public InterceptCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Return true to stop the box from becoming checked.
     */
    public interface CheckedInterceptor {
        boolean intercept();
    }

    /**
     * Return true to stop the box from becoming unchecked.
     */
    public interface UncheckedInterceptor {
        boolean intercept();
    }
}
