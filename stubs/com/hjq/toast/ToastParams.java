/*
 * Stand-in for Toaster's ToastParams (com.hjq.toast, not served); not the real library.
 */
package com.hjq.toast;

import android.widget.Toast;

public class ToastParams {
    public CharSequence text;
    public int duration = Toast.LENGTH_SHORT;
}
