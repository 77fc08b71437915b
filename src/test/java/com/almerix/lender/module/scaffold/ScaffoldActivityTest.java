package com.almerix.lender.module.scaffold;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.LenderDriver;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class ScaffoldActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** L20: the host's debug screen opens the lender's screen list, and an entry opens its screen. */
    @Test
    public void entryOpensItsScreen() throws Exception {
        ScaffoldActivity.startScaffoldActivity(driver.host());
        ScaffoldActivity scaffold = driver.runUntilStarted(ScaffoldActivity.class);
        RecyclerView list = scaffold.findViewById(R.id.rv_activities);
        // The list lays out on the next frame; let the clock reach it.
        driver.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        }, 5000);

        String login = scaffold.getString(R.string.lender_activity_item_login_page);
        android.view.View row = null;
        for (int page = 0; row == null && page < 10; page++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_activity_title);
                if (title.getText().toString().equals(login)) {
                    row = list.getChildAt(i);
                }
            }
            if (row == null) {
                list.scrollBy(0, list.getHeight());
            }
        }
        driver.tap(row);
        assertEquals(LenderLoginAndRegisterActivity.class, driver.runUntilStarted(LenderLoginAndRegisterActivity.class).getClass());
    }
}
