package com.almerix.lender.module.scaffold;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.LenderDriver;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.lanvano.easycash.activity.ECScaffoldActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class ScaffoldActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** The row of the screen's list (R.id.rv_activities) that shows the title, scrolling to it. */
    private View row(Activity screen, String title) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_activities);
        // The list lays out on the next frame; let the clock reach it.
        driver.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        }, 5000);
        for (int page = 0; page < 20; page++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_activity_title);
                if (text.getText().toString().equals(title)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("No row " + title);
    }

    /** The host's debug screen opens the lender's screen list, and an entry opens its screen. */
    @Test
    public void entryOpensItsScreen() throws Exception {
        Activity host = driver.host();
        host.startActivity(new Intent(host, ECScaffoldActivity.class));
        ECScaffoldActivity hostScaffold = driver.runUntilStarted(ECScaffoldActivity.class);
        driver.tap(row(hostScaffold, hostScaffold.getString(R.string.easycash_activity_item_lender_scaffold)));

        ScaffoldActivity scaffold = driver.runUntilStarted(ScaffoldActivity.class);
        driver.tap(row(scaffold, scaffold.getString(R.string.lender_activity_item_login_page)));
        assertEquals(LenderLoginAndRegisterActivity.class, driver.runUntilStarted(LenderLoginAndRegisterActivity.class).getClass());
    }
}
