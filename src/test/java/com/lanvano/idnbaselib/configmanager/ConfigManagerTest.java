package com.lanvano.idnbaselib.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.model.AppGeneralConfigBean;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Remote config: keys fetched through the registered manager, parsed into their Config, gated by
 * roles and kept by the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private static int seq;

    /** The app's managers delegate to IConfigManager's static helpers the same way (LenderConfigManager). */
    private static class ServerConfigManager implements IConfigManager {
        final Map<String, String> server = new HashMap<>();
        final List<List<String>> requests = new ArrayList<>();
        boolean failing;

        @Override
        public Flowable observe(String configName, boolean fetchIfNeeded) {
            return IConfigManager.fetchSingle(this, configName, fetchIfNeeded);
        }

        @Override
        public Observable<Response<AppGeneralConfigResponse>> requestConfigs(List<String> configNames) {
            requests.add(new ArrayList<>(configNames));
            if (failing) {
                return Observable.error(new IOException("offline"));
            }
            AppGeneralConfigResponse response = new AppGeneralConfigResponse();
            response.status = new IdnBaseResult.Status();
            response.body = new AppGeneralConfigResponse.Body();
            response.body.configs = new ArrayList<>();
            for (String name : configNames) {
                if (server.containsKey(name)) {
                    AppGeneralConfigBean bean = new AppGeneralConfigBean();
                    bean.configName = name;
                    bean.configValue = server.get(name);
                    response.body.configs.add(bean);
                }
            }
            return Observable.just(Response.success(response));
        }

        @Override
        public Flowable fetchConfig(@NonNull List configNames) {
            return IConfigManager.fetchList(this, configNames);
        }

        @Override
        public Flowable fetchConfig(@NonNull List configNames, boolean fetchIfNeeded) {
            return IConfigManager.fetchConfigs(this, configNames, fetchIfNeeded);
        }
    }

    private ServerConfigManager manager;

    @Before
    public void installManager() {
        manager = new ServerConfigManager();
        ConfigManagerHolder.getInstance().setConfigManager(manager);
    }

    private static String name(String base) {
        return "app_config.test_" + base + "_" + (seq++);
    }

    @Test
    public void observingAConfigFetchesParsesAndPublishesTheServerValue() {
        Config<Integer> limit = new Config<>(name("limit"), ConfigType.NORMAL, 20, Integer::parseInt);
        manager.server.put(limit.getName(), "35");
        TestSubscriber<ConfigEvent<Integer>> events = limit.observeEvents(false).test();

        limit.observeConfig().test().assertValueCount(1);

        assertEquals(Integer.valueOf(35), limit.getConfig(true));
        assertTrue(limit.isFromRemote());
        events.assertValueCount(1);
        assertEquals(Integer.valueOf(35), events.values().get(0).getConfigValue());
        assertTrue(events.values().get(0).isFromRemote());
    }

    @Test
    public void aFailingRoleKeepsTheDefaultAndIsNeverRequested() {
        boolean[] loggedIn = {false};
        Config<String> gated = new Config<>(name("gated"), ConfigType.AB, "off", v -> v,
                MergeRole.of(() -> true, () -> loggedIn[0]));
        Config<String> open = new Config<>(name("open"), ConfigType.AB, "off", v -> v);
        manager.server.put(gated.getName(), "on");
        manager.server.put(open.getName(), "on");

        TestSubscriber<List<ConfigEvent<?>>> result =
                IConfigManager.fetchConfigs(manager, Arrays.asList(gated.getName(), open.getName()), true).test();

        assertEquals(List.of(List.of(open.getName())), manager.requests);
        result.assertValueCount(1);
        assertEquals("off", gated.getConfig(true));
        assertEquals("on", open.getConfig(true));
        assertFalse(gated.needsRefresh());

        loggedIn[0] = true;
        assertTrue(gated.needsRefresh());
        IConfigManager.fetchConfigs(manager, List.of(gated.getName()), false).test();
        assertEquals("on", gated.getConfig(true));
    }

    @Test
    public void aServerAnswerWithNoConfigsStillDeliversTheLocallyAnsweredKeys() {
        Config<String> gated = new Config<>(name("gated"), ConfigType.AB, "off", v -> v,
                MergeRole.of(() -> true, () -> false));
        Config<String> missing = new Config<>(name("missing"), ConfigType.AB, "off", v -> v);

        TestSubscriber<List<ConfigEvent<?>>> result =
                IConfigManager.fetchConfigs(manager, Arrays.asList(gated.getName(), missing.getName()), true).test();

        assertEquals(List.of(List.of(missing.getName())), manager.requests);
        result.assertValueCount(1).assertComplete();
        assertEquals("off", result.values().get(0).get(0).getConfigValue());
    }

    @Test
    public void aValueWithinItsRefreshIntervalIsAnsweredLocally() {
        Config<String> banner = new Config<>(name("banner"), ConfigType.NORMAL,
                new CacheRefreshInterval(10, TimeUnit.MINUTES), "none", v -> v);
        manager.server.put(banner.getName(), "spring");
        IConfigManager.fetchConfigs(manager, List.of(banner.getName()), false).test();
        manager.server.put(banner.getName(), "summer");

        TestSubscriber<List<ConfigEvent<?>>> again =
                IConfigManager.fetchConfigs(manager, List.of(banner.getName()), false).test();

        assertEquals(1, manager.requests.size());
        assertEquals("spring", again.values().get(0).get(0).getConfigValue());
        assertFalse(again.values().get(0).get(0).isFromRemote());
    }

    @Test
    public void storageCacheKeepsRemoteValuesForTheNextStart() {
        String key = name("stored");
        Config<Integer> first = new Config<>(key, ConfigType.NORMAL, 0, Integer::parseInt, new StorageCache<>());
        first.applyValue(5, false);
        assertEquals(Integer.valueOf(0), new Config<>(key, ConfigType.NORMAL, 0, Integer::parseInt, new StorageCache<>()).getConfig(true));

        first.applyValue(42, true);

        Config<Integer> nextStart = new Config<>(key, ConfigType.NORMAL, 0, Integer::parseInt, new StorageCache<>());
        assertEquals(Integer.valueOf(42), nextStart.getConfig(true));
        assertFalse(nextStart.isFromRemote());
        assertTrue(nextStart.needsRefresh());
    }

    @Test
    public void aFailedFetchFallsBackToTheLastValueOrTheDefault() {
        Config<String> known = new Config<>(name("known"), ConfigType.NORMAL, "default", v -> v);
        Config<String> unknown = new Config<>(name("unknown"), ConfigType.NORMAL, "default", v -> v);
        known.applyValue("cached", false);
        manager.failing = true;

        IConfigManager.fetchConfigs(manager, Arrays.asList(known.getName(), unknown.getName()), true)
                .test().assertError(IOException.class);

        assertEquals("cached", known.getConfig(false));
        assertEquals("default", unknown.getConfig(false));
        assertTrue(unknown.needsRefresh());
    }

    @Test
    public void anUnparsableServerValueLeavesTheStoredValue() {
        Config<Integer> count = new Config<>(name("count"), ConfigType.NORMAL, 20, Integer::parseInt);
        count.applyValue(7, false);

        assertEquals(Integer.valueOf(20), count.parseAndApply("seven"));

        assertEquals(Integer.valueOf(7), count.getConfig(false));
    }
}
