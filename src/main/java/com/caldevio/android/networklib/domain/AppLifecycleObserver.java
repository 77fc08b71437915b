/*
 * Drives domain selection from process lifecycle events. ON_START asks DomainManager to begin its
 * domain list fetch. Every ON_PAUSE tries to move an experiment-group process off a backup host
 * and back to the default host, but only if the default host answers again. ON_RESUME only
 * restores the active flag.
 */
package com.caldevio.android.networklib.domain;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;
import com.caldevio.android.networklib.domain.utils.DomainMonitorUtil;

import io.sentry.ISpan;
import io.sentry.SpanStatus;

public class AppLifecycleObserver implements LifecycleEventObserver {
    private boolean isActive = true;
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            isActive = false;
            reportSwitchToMain();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!isActive) {
                isActive = true;
            }
        } else if (event == Lifecycle.Event.ON_START) {
            // startFetching guards itself with an atomic flag, so only the first ON_START in the
            // process actually fetches.
            DomainManager.getInstance().startFetching();
        }
    }

    private void reportSwitchToMain() {
        DomainManager domainManager = DomainManager.getInstance();
        if (domainManager.isExperimentGroup()) {
            // duration covers the current-versus-default comparison and the default host
            // availability probe, not any request.
            long startTime = System.currentTimeMillis();
            boolean isSameAsDefault = domainManager.isCurrentSameAsDefault();
            boolean isDefaultAvailable = DomainCheckUtil.isDomainAvailable(domainManager.getDefaultHost());
            // Switching happens only while a backup host is in use and the default host is
            // reachable. The choice is persisted, so the next launch also starts on the default
            // host.
            if (!isSameAsDefault && isDefaultAvailable) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                HostData currentHost = domainManager.getCurrentHost();
                ISpan transaction = DomainMonitorUtil.startSpan("domain_switch_to_main");
                transaction.setTag("backHost", currentHost != null ? currentHost.toString() : "null");
                transaction.setTag("mainHost", domainManager.getDefaultHost().toString());
                transaction.setTag("duration", String.valueOf(duration));
                transaction.finish(SpanStatus.OK);
                domainManager.setCurrentHost(domainManager.getDefaultHost(), true);
            }
        }
    }
}
