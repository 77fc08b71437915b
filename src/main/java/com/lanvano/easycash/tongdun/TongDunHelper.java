/*
 * Obtains the risk SDK's blackbox string in three ways and records each attempt as a Sentry
 * transaction tagged with the result length and, where known, its source. fetchBlackBoxAsync
 * initialises the SDK and stores the callback result in applicationGlobal.channelCode.
 * getBlackBoxWithTimeout treats that field as a cache when a fresh read is slow or fails.
 * getBlackBoxSync is the plain blocking read, which the timeout method also uses as a last resort.
 * The cache paths hit only after the async callback has filled channelCode.
 */
package com.lanvano.easycash.tongdun;

import android.content.Context;
import android.text.TextUtils;

import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.utils.ErrorHolder;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.telriren.mobrisk.TDRisk;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.atomic.AtomicReference;

public class TongDunHelper {

    private static void finishTransactionOk(ITransaction transaction, String blackboxSource, String blackBoxCode) {
        finishTransaction(transaction, blackboxSource, blackBoxCode, SpanStatus.OK);
    }

    /**
     * Ignores a null or already finished transaction, so no transaction is finished twice; the
     * length tag is 0 for a null code.
     */
    private static void finishTransaction(ITransaction transaction, String blackboxSource, String blackBoxCode, SpanStatus spanStatus) {
        if (transaction == null || transaction.isFinished()) {
            return;
        }
        transaction.setTag("blackboxSource", blackboxSource);
        transaction.setTag("blackboxLength", String.valueOf(blackBoxCode == null ? 0 : blackBoxCode.length()));
        transaction.finish(spanStatus);
    }

    public static String getBlackBoxSync() {
        ITransaction transaction = Sentry.startTransaction(" GetBlackBoxSync", "sdk.tongdun");
        String blackBoxCode = "";
        try {
            // If this call throws, the initial empty string is returned and the transaction is
            // marked as an internal error.
            blackBoxCode = TDRisk.getBlackBox();
            transaction.setTag("blackboxLength", String.valueOf(blackBoxCode.length()));
            transaction.finish(SpanStatus.OK);
            return blackBoxCode;
        } catch (Exception e) {
            ErrorHolder.rethrowIfDebug(e);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return blackBoxCode;
        }
    }

    public static String getBlackBoxWithTimeout(ApplicationGlobal applicationGlobal, long timeout) {
        ITransaction transaction = Sentry.startTransaction(" GetBlackBoxSync", "sdk.tongdun");
        try {
            // Holds an empty string until the worker sets a value, so a read before the worker
            // finishes falls through to the cache check.
            AtomicReference<String> blackBoxCodeRef = new AtomicReference<>("");
            Thread thread = new Thread(() -> {
                try {
                    blackBoxCodeRef.set(TDRisk.getBlackBox());
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                }
            }, "TongDunBlackBoxSync");
            // 启动线程读取blackBox，超时后优先返回本地缓存的blackBox，无缓存则等待线程读取完成
            thread.start();
            // Thread.join(0) waits without limit, so a timeout of 0 acts as a full blocking read;
            // a negative timeout makes join throw IllegalArgumentException, which lands in the
            // catch block.
            thread.join(timeout);
            String blackBoxCode = blackBoxCodeRef.get();
            if (!TextUtils.isEmpty(blackBoxCode)) {
                finishTransactionOk(transaction, "sync_normal", blackBoxCode);
                return blackBoxCode;
            }
            // Reached when the worker gave nothing in time or returned empty; the cached
            // channelCode is preferred over waiting longer.
            if (applicationGlobal != null &&
                    !TextUtils.isEmpty(applicationGlobal.channelCode)) {
                finishTransactionOk(transaction, "cache", applicationGlobal.channelCode);
                return applicationGlobal.channelCode;
            }
            // With no cache, waits without limit for the worker; the result can still be empty if
            // the SDK call threw.
            thread.join();
            blackBoxCode = blackBoxCodeRef.get();
            finishTransactionOk(transaction, "sync_timeout", blackBoxCode);
            return blackBoxCode;
        } catch (Exception e) {
            // Restores the interrupt flag, which join cleared when it threw, so code further up
            // can still see the interrupt.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            DevUtil.throwIfDebug(e);
            String blackBoxCode;
            if (applicationGlobal != null &&
                    !TextUtils.isEmpty(applicationGlobal.channelCode)) {
                blackBoxCode = applicationGlobal.channelCode;
                finishTransaction(transaction, "exception_cache", blackBoxCode, SpanStatus.INTERNAL_ERROR);
            } else {
                // The last resort repeats the read on the calling thread, which blocks with no
                // timeout.
                blackBoxCode = getBlackBoxSync();
                finishTransaction(transaction, "exception_resync", blackBoxCode, SpanStatus.INTERNAL_ERROR);
            }
            return blackBoxCode;
        }
    }

    public static void fetchBlackBoxAsync(Context context, ApplicationGlobal applicationGlobal) {
        ITransaction transaction = Sentry.startTransaction("GetBlackBoxAsync", "sdk.tongdun");
        try {
            TDRisk.Builder builder = new TDRisk.Builder()
                    .partnerCode(Configuration.partnerCode)
                    .appName(Configuration.appName)
                    .appKey(Configuration.apiKey)
                    .country(TDRisk.COUNTRY_IDNA);
            TDRisk.initWithOptions(context.getApplicationContext(), builder);
            // The callback overwrites channelCode, which getBlackBoxWithTimeout later reads as its
            // cache, and finishes the transaction; the catch below covers init and this request
            // call, but not the callback body, which runs later.
            TDRisk.getBlackBox(blackBoxCode -> {
                applicationGlobal.channelCode = blackBoxCode;
                transaction.setTag("blackboxLength", String.valueOf(blackBoxCode.length()));
                transaction.finish(SpanStatus.OK);
            });
        } catch (Throwable t) {
            transaction.setTag("blackboxLength", "-1");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            ErrorHolder.rethrowIfDebug(t);
        }
    }
}
