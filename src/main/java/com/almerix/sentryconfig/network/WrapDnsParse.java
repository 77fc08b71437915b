/*
 * Contract for resolving DNS inside a Sentry transaction, returning the resolution type with
 * addresses or throwing UnknownHostException.
 */
package com.almerix.sentryconfig.network;

import io.sentry.ITransaction;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.Pair;

public interface WrapDnsParse {
    Pair<DNSParseType, List<InetAddress>> parseDns(ITransaction transaction) throws UnknownHostException;
}
