/*
 * Reports any screen-shot protected page as protected, whatever the page.
 */
package app.dorrotec;

import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;

public final class ScreenShotGuard {
  public static boolean isProtected(IScreenShotProtectPage page) {
    return true;
  }
}
