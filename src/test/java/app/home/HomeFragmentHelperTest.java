package app.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.fragment.EasyCashHomeLoanInputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** The home page finds the main screen as its container and keeps its home body across a restore. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentHelperTest {

    @Test
    public void theHomePageReachesItsContainerAndRestoresItsBody() throws Exception {
        LoanTestSupport support = new LoanTestSupport(new BigDecimal(5_000_000));
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue("the home shows the loan page", support.waitFor(
                () -> LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class) != null, 20_000));
        EasyCashHomeLoanInputFragment page = LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class);

        assertSame(main, page.getHomeContract());

        assertNotNull(page.getHomeBody());
        Bundle state = new Bundle();
        page.saveParams(state);
        EasyCashHomeLoanInputFragment restored = new EasyCashHomeLoanInputFragment();
        restored.initParams(state);
        assertSame(page.getHomeBody(), restored.getHomeBody());
    }
}
