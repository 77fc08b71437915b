/*
 * Builds, from the request URL, the Sentry transaction that a tracked call reports under.
 */
package com.almerix.sentryconfig.network;

import androidx.annotation.NonNull;

import io.sentry.ITransaction;

import okhttp3.HttpUrl;

public interface ITransactionCreator {
    @NonNull
    ITransaction createTransaction(@NonNull HttpUrl url);
}
