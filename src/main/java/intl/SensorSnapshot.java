/*
 * Final class with no fields or methods, so it carries no state.
 */
package intl;

public final class SensorSnapshot {
}
