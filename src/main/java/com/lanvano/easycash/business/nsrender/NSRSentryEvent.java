/*
 * Package-private grouping interface with two nested interfaces, Tags and Events, neither of which
 * declares any members.
 */
package com.lanvano.easycash.business.nsrender;

interface NSRSentryEvent {

    interface Tags {}

    interface Events {}
}
