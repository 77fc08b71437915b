/*
 * getConfig always delegates to loadDefaultConfig, which passes a fixed Base64 text and
 * NSRConfig.class to ConfigCodecUtil.fromBase64Json and returns the result. Nothing is cached, so
 * each call decodes the text again.
 */
package com.lanvano.easycash.business.nsrender;

import com.lanvano.idnbaselib.util.ConfigCodecUtil;

public class NSRConfigUtil {

    public static NSRConfig getConfig() {
        return loadDefaultConfig();
    }

    public static NSRConfig loadDefaultConfig() {
        // The chunks are joined into one Base64 text before decoding, and their breaks fall at
        // arbitrary characters, not at value boundaries. Changing a default therefore means
        // re-encoding the whole text rather than editing one chunk.
        return ConfigCodecUtil.fromBase64Json("" +
                "eyJlbmFibGUiOnRydWUsImlzQmxhY2tGdWxsUG9sbE9uQmciOnRydWUsInJlY292ZXJNZW1vcnlTZWNvbmRzIjoxMCwiZW" +
                "5hYmxlTnNyRmV0Y2hIdG1sIjp0cnVlLCJpc1JlbGVhc2VXZWJWaWV3T25Mb3dNZW1vcnkiOnRydWUsIm5zclJvdXRlUGFnZSI" +
                "6Imh0dHBzOi8vd2ViLmVhc3ljYXNoLmlkL3JjL25zciIsIm5zclJvdXRlVGltZW91dCI6NTAwMCwiaWdub3JlRXJyb3JVcmxMaX" +
                "N0IjpbImh0dHBzOi8vc2VudHJ5XFwuZmludG9waWFcXC50ZWNoLy4qIiwiaHR0cHM6Ly9pbmRvaTE4bi13ZWItY2RuXFwuZWF" +
                "zeWNhc2hcXC5pZC91cGxvYWQvYWRtaW4vLioiLCJodHRwczovL2V2ZW50LXRyYWNraW5nLWFwaVxcLmVhc3ljYXNoXFwuaWQvbG" +
                "9nTWV0cmljcy8uKiIsImh0dHBzOi8vaW5kb2kxOG4td2ViLWNkblxcLmVhc3ljYXNoXFwuaWQvZWFzeWNhc2gtcmVhY3Qvc3R" +
                "hdGljLy4qXFwuKHBuZ3x3ZWJwKSJdLCJwYWdlUm9sZXMiOnsibnNyUGFnZXMiOlsicmMvIl0sInByZWxvYWRQYWdlcyI6WyJy" +
                "Yy8iLCJwdXJlLyJdfSwicG9vbENvbmZpZ3MiOlt7ImRldmljZUxldmVsIjpbIlVOS05PV04iLCJTVVBFUl9MT1ciLCJMT1ciL" +
                "CJNSURfSElHSCIsIk1JRCIsIkhJR0giLCJTVVBFUl9ISUdIIl0sImxpbWl0TWVtb3J5R0IiOjEuNSwibGltaXRBcHBNZW1vcn" +
                "lNQiI6MTI4LCJmdWxsUG9vbEV2ZW50cyI6WyJJTlBVVF9QSE9ORV9QQUdFIiwiSDVfUEFHRV9SRUFEWSIsIkxBVU5DSF9QQ" +
                "UdFIiwiTlNSX0FCX0NPTkZJR19VUERBVEUiLCJDT05GSUdfVVBEQVRFX1NFUlZFUl9WMiIsIk1BSU5fUEFHRSIsIk5TUl9S" +
                "T1VURSIsIkNPTkZJR19VUERBVEVfQ0FDSEUiXSwibWF4Q2FjaGVDb3VudCI6MiwiY2FjaGVQb29sIjp7ImVuYWJsZSI6dHJ" +
                "1ZSwiY2FjaGVDb3VudCI6Mn0sIm5zclBvb2wiOnsiZW5hYmxlIjp0cnVlLCJjYWNoZUNvdW50IjoxfX1dfQ" +
                "==", NSRConfig.class);
    }
}
