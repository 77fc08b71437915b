package ai.advance.event;

/**
 * Base of the classes that hold event key names.
 */
public class EventKey {
}
