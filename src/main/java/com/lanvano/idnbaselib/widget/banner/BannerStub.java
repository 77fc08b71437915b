/*
 * An empty final class with no fields or methods.
 */
package com.lanvano.idnbaselib.widget.banner;

public final class BannerStub {

}
