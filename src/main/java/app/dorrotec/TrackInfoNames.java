/*
 * Returns the fully qualified runtime class name of the given track info object.
 */
package app.dorrotec;

import com.lanvano.supertoolkit.screen.ITrackInfo;

public final class TrackInfoNames {
  public static String getInfoClassName(ITrackInfo info) {
    return info.getClass().getName();
  }
}
