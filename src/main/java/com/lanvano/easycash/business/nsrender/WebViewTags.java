/*
 * Declares an interface that has no members.
 */
package com.lanvano.easycash.business.nsrender;

public interface WebViewTags {
}
