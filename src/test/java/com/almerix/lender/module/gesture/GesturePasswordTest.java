package com.almerix.lender.module.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.LenderDriver;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.account.AccountSecurityActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** Draws through the dots (row-major 0..8) of a square lock view. */
    static void draw(View lock, int... dots) {
        float cell = lock.getHeight() / 4.5f / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int row = dots[i] / 3;
            int col = dots[i] % 3;
            float x = col == 0 ? cell : col == 1 ? lock.getWidth() / 2f : lock.getWidth() - cell;
            float y = row == 0 ? cell : row == 1 ? lock.getHeight() / 2f : lock.getHeight() - cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** The lender sets a gesture password from account security by drawing it twice; two different drawings start over. */
    @Test
    public void setGesturePasswordFromAccountSecurity() throws Exception {
        LenderDriver.loggedIn("081266660000", "secret123");
        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        // The profile opens the personal page once the lender's verified status has come in.
        driver.runUntil(() -> AuthHelper.isVerifiedOrInvested(main), 5000);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_profile);
        driver.runUntil(() -> main.findViewById(R.id.cl_person_info) != null && main.findViewById(R.id.cl_person_info).isShown(), 5000);
        driver.tap(main.findViewById(R.id.cl_person_info));
        driver.tap(driver.runUntilStarted(PersonalInformationActivity.class).findViewById(R.id.tv_password_manager));
        AccountSecurityActivity security = driver.runUntilStarted(AccountSecurityActivity.class);
        driver.tap(security.findViewById(R.id.rl_gesture_password));

        InputGestureActivity input = driver.runUntilStarted(InputGestureActivity.class);
        View lock = input.findViewById(R.id.glv_gesture);
        draw(lock, 0, 1, 2, 5);
        // The screen asks for the second drawing once it has the first.
        TextView tip = input.findViewById(R.id.tv_gesture_tip);
        driver.runUntil(() -> input.getString(R.string.lender_draw_gesture_again).contentEquals(tip.getText()), 5000);
        // A different second drawing starts the setting over.
        draw(lock, 0, 3, 6, 7);
        driver.runUntil(() -> "The two gestures differ, please draw a new one".contentEquals(tip.getText()), 5000);
        draw(lock, 0, 1, 2, 5);
        driver.runUntil(() -> input.getString(R.string.lender_draw_gesture_again).contentEquals(tip.getText()), 5000);
        draw(lock, 0, 1, 2, 5);
        driver.runUntil(input::isFinishing, 5000);

        assertTrue(GesturePasswordManager.isGestureEnabled(security));
    }

    /** With the lock set to "immediately", coming back to the lender asks for the gesture, once. */
    @Test
    public void returningFromBackgroundAsksForGesture() throws Exception {
        LenderDriver.loggedIn("081266661111", "secret123");
        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        GesturePasswordManager.setGesturePassword(main, "0125");
        GesturePasswordManager.setGestureOpen(main, true);
        GesturePasswordManager.setLockScreenTimeInMinute(main, 0);

        driver.leaveAndReturn(main);
        InputGestureActivity unlock = driver.runUntilStarted(InputGestureActivity.class);

        assertEquals(GestureUsedType.UN_LOCK, unlock.getGestureUsedType());
        driver.runUntil(() -> true, 500);
        assertEquals(1, driver.names().stream().filter("InputGestureActivity"::equals).count());
    }
}
