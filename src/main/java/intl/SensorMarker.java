/*
 * Empty marker interface declaring no methods.
 */
package intl;

public interface SensorMarker {
}
