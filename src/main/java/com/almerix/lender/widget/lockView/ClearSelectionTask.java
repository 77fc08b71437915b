/*
 * Timer task that clears the given lock view's selected points and requests a redraw through
 * postInvalidate, which works off the UI thread.
 */
package com.almerix.lender.widget.lockView;

import java.util.TimerTask;

class ClearSelectionTask extends TimerTask {
    final GestureLockView lockView;

    ClearSelectionTask(GestureLockView view) {
        this.lockView = view;
    }

    @Override
    public void run() {
        this.lockView.clearSelection();
        this.lockView.postInvalidate();
    }
}
