package com.lanvano.idnbaselib.configmanager;

/**
 * A gate on a config; when false, Config uses its default and skips fetching.
 */
public interface IConfigRole {

    /**
     * @return true if  config can be fetched and parsed
     */
    boolean isSatisfied();
}
