/*
 * Factory that turns a request URL into the Sentry transaction used to track that call.
 */
package com.open.sentryconfig.network;

import androidx.annotation.NonNull;

import io.sentry.ITransaction;

import okhttp3.HttpUrl;

public interface ITransactionCreator {
    @NonNull
    ITransaction creator(@NonNull HttpUrl url);
}
