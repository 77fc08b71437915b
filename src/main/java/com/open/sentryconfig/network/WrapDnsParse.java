/*
 * Declares a DNS lookup that returns resolved addresses with their parse type, or throws
 * UnknownHostException.
 */
package com.open.sentryconfig.network;

import io.sentry.ITransaction;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.Pair;

public interface WrapDnsParse {
    public Pair<DNSParseType, List<InetAddress>> lookup(ITransaction iSpan) throws UnknownHostException;

}
