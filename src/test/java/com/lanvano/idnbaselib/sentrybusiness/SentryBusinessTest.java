package com.lanvano.idnbaselib.sentrybusiness;

import static com.caldevio.android.statistics.StatisticsTestSupport.await;
import static com.open.sentryconfig.SentryTestSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;


import com.open.sentryconfig.SentryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.sentry.ITransaction;
import io.sentry.SpanStatus;
import io.sentry.protocol.SentryTransaction;

/** Business tracing: one live Sentry transaction per business name until it is finished. */
@RunWith(RobolectricTestRunner.class)
public class SentryBusinessTest {

    @Test
    public void aBusinessTransactionLivesByNameUntilFinished() throws Exception {
        List<SentryTransaction> sent = SentryTestSupport.start(RuntimeEnvironment.getApplication());

        ITransaction order = SentryBusiness.getInstance().getTransaction("UserLoanOrder");
        assertSame(order, SentryBusiness.getInstance().getTransaction("UserLoanOrder"));
        order.setTag("step", "editLoanAmount");
        SentryBusiness.getInstance().finishTransaction("UserLoanOrder");

        await(() -> named(sent, "UserLoanOrder") != null);
        SentryTransaction traced = named(sent, "UserLoanOrder");
        assertEquals("monitor", traced.getContexts().getTrace().getOperation());
        // A transaction given no other status is reported as cancelled.
        assertEquals(SpanStatus.CANCELLED, traced.getStatus());
        assertEquals("editLoanAmount", traced.getTag("step"));
        assertEquals("init_transaction", traced.getSpans().get(0).getOp());
        assertNotSame(order, SentryBusiness.getInstance().getTransaction("UserLoanOrder"));
    }
}
