package com.lanvano.easycash.business.nsrender;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IWebViewInstanceTest {

    /** A tag added through one web view instance belongs to that instance only. */
    @Test
    public void aTagBelongsToTheInstanceItWasAddedTo() {
        IWebViewInstance tagged = new BridgeWebViewInstanceProxy(null);
        IWebViewInstance other = new BridgeWebViewInstanceProxy(null);
        tagged.addTag("markDownHyperLink");
        assertTrue(tagged.containsTag("markDownHyperLink"));
        assertFalse(other.containsTag("markDownHyperLink"));
    }
}
