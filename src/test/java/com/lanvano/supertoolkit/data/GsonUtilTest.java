package com.lanvano.supertoolkit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The JSON rules the screens' tracking and config parsing rest on. */
@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {

    @Test
    public void convertFormatMergesTwoObjectsWithTheSecondWinning() {
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", GsonUtil.convertFormat("{\"a\":1,\"b\":2}", "{\"b\":3,\"c\":4}"));
        // A side that is not an object is skipped; with neither there is nothing to report.
        assertEquals("{\"a\":1}", GsonUtil.convertFormat("{\"a\":1}", "[1]"));
        assertEquals("{\"c\":4}", GsonUtil.convertFormat(null, "{\"c\":4}"));
        assertNull(GsonUtil.convertFormat("oops", ""));
    }

    @Test
    public void malformedOrEmptyJsonGivesTheDefault() {
        List<String> fallback = List.of("x");
        assertEquals(List.of("a", "b"), GsonUtil.fromJson("[\"a\",\"b\"]", new TypeToken<List<String>>() { }.getType(), fallback));
        assertEquals(fallback, GsonUtil.fromJson("[\"a\",", new TypeToken<List<String>>() { }.getType(), fallback));
        assertEquals(fallback, GsonUtil.fromJson("", new TypeToken<List<String>>() { }.getType(), fallback));
        assertNull(GsonUtil.safeToObject("{", Object.class));
    }
}
