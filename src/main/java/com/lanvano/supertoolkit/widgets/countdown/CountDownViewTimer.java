/*
 * Connects CustomCountDownTimer callbacks to a SimpleCountDownView: each tick redraws the view,
 * and both ticks and the finish are passed to the view's listener when one is set.
 */
package com.lanvano.supertoolkit.widgets.countdown;

class CountDownViewTimer extends CustomCountDownTimer {
    final SimpleCountDownView countDownView;

    CountDownViewTimer(SimpleCountDownView countDownView, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.countDownView = countDownView;
    }

    @Override
    public void onFinish() {
        if (this.countDownView.listener != null) {
            this.countDownView.listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisRemaining) {
        this.countDownView.updateTime(millisRemaining);
        if (this.countDownView.listener != null) {
            // Integer division passes whole seconds on, so 59,999 ms becomes 59.
            this.countDownView.listener.onTick(millisRemaining / 1000);
        }
    }
}
