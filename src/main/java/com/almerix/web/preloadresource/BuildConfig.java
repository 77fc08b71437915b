package com.almerix.web.preloadresource;

public final class BuildConfig {

}
