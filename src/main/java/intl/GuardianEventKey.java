/*
 * Package-private subclass of EventKey that adds no members of its own.
 */
package intl;

import ai.advance.event.EventKey;

class GuardianEventKey extends EventKey {
}
