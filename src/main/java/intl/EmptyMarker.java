/*
 * Empty public class with no fields or methods.
 */
package intl;

public class EmptyMarker {
}
