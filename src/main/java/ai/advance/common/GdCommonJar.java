/*
 * Process-wide mutable settings read statically: enabled and debug switches and a log tag.
 */
package ai.advance.common;

public class GdCommonJar {

    public static boolean enabled = true;

    public static boolean debug;

    public static String tag = "Guardian";

}
