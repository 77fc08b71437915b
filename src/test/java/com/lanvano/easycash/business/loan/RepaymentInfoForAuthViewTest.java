package com.lanvano.easycash.business.loan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanvano.easycash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource path: res/ through aapt's R and apk to a view that inflates its layout and shows its texts. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentInfoForAuthViewTest {

    @Test
    public void inflatesItsLayoutAndShowsTheRepaymentInfo() {
        RepaymentInfoForAuthView view = new RepaymentInfoForAuthView(RuntimeEnvironment.getApplication());

        view.setRepaymentInfo("0.3%", "Rp 1.030.000");

        assertEquals("0.3%", ((TextView) view.findViewById(R.id.fee_rate)).getText().toString());
        assertEquals("Rp 1.030.000", ((TextView) view.findViewById(R.id.repayment_amount)).getText().toString());
    }
}
