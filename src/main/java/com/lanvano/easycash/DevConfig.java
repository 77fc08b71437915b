/*
 * Connects the app to an optional debug-tool library that is reached only through reflection. When
 * onAppStarted runs with isPrdVersion true, the class sets the tool's product name, initialises
 * the tool, reads its current environment and applies it through setEnv, then starts the tool's
 * service. The service's intent carries this class's name. setEnv pushes a server type and
 * addresses into both ServerApiConfig and the IServerConfig given at start, then notifies the
 * registered listeners. All state is static: setEnv changes nothing until onAppStarted has stored
 * a config, and onAppStop can stop the service only after its intent has been built.
 */
package com.lanvano.easycash;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.almerix.lender.module.network.ServerApiConfig;
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;
import com.lanvano.easycash.activity.ECScaffoldActivity;
import com.lanvano.easycash.models.NoProguard;
import com.lanvano.easycash.utils.EasycashUmengEvent;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 封装调试工具的相关功能及配置
 */
@NoProguard
public class DevConfig {

    /**
     * Logged when setEnv gets a map without an API or web server address.
     */
    private static final String SWITCH_DEBUG_ERROR = "切换Debug失败!";
    /**
     * Becomes true only after startDebugToolService has started the service without throwing;
     * isProductUnderTest returns it.
     */
    private static boolean ALLOW_DEBUG_TOOL;
    /**
     * Stored before setEnv validates anything, so it changes even when the rest of the map is
     * rejected.
     */
    private static String swimLine;

    /**
     * Set only when onAppStarted runs with isPrdVersion true; while it is null, setEnv applies
     * nothing to either server config.
     */
    private static IServerConfig serverConfig;
    /**
     * Listeners are held through soft references, so registering a listener does not keep it
     * alive; cleared entries are pruned during notify and remove.
     */
    private static List<SoftReference<SwitchServerListener>> mSwitchServerListeners = new ArrayList<>();

    /**
     * Debug-tool class reached only by reflection; if it is absent, getEnv returns null and
     * startDebugToolService logs the failure and stops.
     */
    private static final String PACKAGE_DEBUG_UTIL_CONST = "com.lanvano.debug.util.Const";
    /**
     * Kept so that onAppStop stops the same component that was started.
     */
    private static Intent serviceInt;
    /**
     * Set on every onAppStarted call, whatever the value of isPrdVersion.
     */
    private static Context mContext;


    public interface SwitchServerListener {
        void onServerSwitched();
    }

    /**
     * Null is ignored. Adding the same listener twice stores it twice, so it is notified twice.
     */
    public static void addSwitchServerListener(SwitchServerListener listener) {
        if (listener == null) {
            return;
        }

        Logger.getInstance().log("addSwitchServerListener");
        SoftReference<SwitchServerListener> listenerSoftReference = new SoftReference<>(listener);
        mSwitchServerListeners.add(listenerSoftReference);
    }

    /**
     * 获取当前服务器链接
     */
    public static Map<String, String> getEnv(Context context) {
        // Calls the static getCurrentEnv(Context) on the tool's class; any exception, including a
        // missing class, is printed and the method returns null.
        try {
            Class<?> cls = Class.forName(PACKAGE_DEBUG_UTIL_CONST);
            Method method = cls.getMethod("getCurrentEnv", new Class[]{Context.class});
            return (Map<String, String>) method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getSwimLine() {
        return swimLine;
    }

    /**
     * 是否是测试产品
     */
    public static boolean isProductUnderTest() {
        return ALLOW_DEBUG_TOOL;
    }

    /**
     * Walks the list in registration order, removes entries whose referent is gone, and calls each
     * remaining listener.
     */
    private static void notifyAllListeners() {
        Iterator<SoftReference<SwitchServerListener>> iterator = mSwitchServerListeners.iterator();
        while (iterator.hasNext()) {
            SoftReference<SwitchServerListener> listener = iterator.next();
            if (listener.get() == null) {
                iterator.remove();
                continue;
            }
            listener.get().onServerSwitched();
        }
    }

    /**
     * The context is always recorded; the server config and debug tool are wired only when
     * isPrdVersion is true.
     */
    public static void onAppStarted(Application application, final boolean isPrdVersion, IServerConfig iserverConfig) {
        mContext = application.getApplicationContext();
        if (!isPrdVersion) {
            return;
        }

        serverConfig = iserverConfig;

        startDebugToolService(application);
    }

    public static void onAppStop() {
        stopDebugToolService();
    }

    /**
     * Removes only the first entry equal to the listener and prunes cleared references it passes
     * on the way; entries after the match are not visited.
     */
    public synchronized static void removeSwitchServerListener(SwitchServerListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<SoftReference<SwitchServerListener>> iterator = mSwitchServerListeners.iterator();
        while (iterator.hasNext()) {
            SoftReference<SwitchServerListener> ref = iterator.next();

            SwitchServerListener switchServerListener = ref.get();
            if (switchServerListener == null) {
                iterator.remove();
                continue;
            }

            if (switchServerListener.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 设置当前服务器链接
     *
     * @throws MalformedURLException
     */
    public static void setEnv(Map<String, String> devEnv) throws MalformedURLException {
        // A missing key reads as null. serverType must name a ServerType constant because valueOf
        // is applied to it below.
        String apiServer = devEnv.get("apiServer");
        String webServer = devEnv.get("webServer");
        String serverTypeName = devEnv.get("serverType");
        swimLine = devEnv.get("swimLine");

        // An empty or missing address logs the error and returns before any config or listener is
        // touched.
        if (TextUtils.isEmpty(apiServer) || TextUtils.isEmpty(webServer)) {
            Logger.getInstance().log(SWITCH_DEBUG_ERROR);
            return;
        }

        if (serverConfig == null) {
            return;
        }

        // The type goes to the global ServerApiConfig and to the injected config so that both
        // agree. Listeners run only after type, API and web server are all set.
        ServerApiConfig.getInstance().setServerType(ServerType.valueOf(serverTypeName));

        serverConfig.setServerType(ServerType.valueOf(serverTypeName));
        serverConfig.setApiServer(apiServer);
        serverConfig.setWebServer(webServer);

        notifyAllListeners();
    }

    /**
     * The order matters: the product name and initDebugTool come before reading the environment,
     * and the environment is applied before the service starts. Any Throwable is logged and skips
     * the rest, including setting ALLOW_DEBUG_TOOL.
     */
    private static void startDebugToolService(Application application) {
        try {
            Logger.getInstance().log("startDebugToolService");

            Class clsConst = Class.forName(PACKAGE_DEBUG_UTIL_CONST);
            Field fieldProductName = clsConst.getDeclaredField("productName");
            fieldProductName.set(null, "easycash");


            Method initDebugToolMethod = clsConst.getMethod("initDebugTool",
                    new Class[]{String.class});
            initDebugToolMethod.invoke(null, "easycash");

            Map<String, String> map = getEnv(application);
            if (map != null) {
                setEnv(map);
            }

            // Loaded only to check that the service class exists; if it is absent, this throws and
            // nothing is started.
            Class.forName("com.lanvano.debug.service.SwitchDebugService");
            serviceInt = new Intent();
            serviceInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras tell the service which classes and activities to use, passed by name or
            // as a Class object.
            serviceInt.putExtra("classname", DevConfig.class.getName());
            serviceInt.putExtra("manualTrackClassname", EasycashUmengEvent.class.getName());
            serviceInt.putExtra("productName", "easycash");
            serviceInt.putExtra("scaffoldActivity", ECScaffoldActivity.class);
            serviceInt.putExtra("scaffoldActivityName", "com.lanvano.easycash.activity.ECScaffoldActivity");
            serviceInt.putExtra("switchLanguageActivityName", "com.lanvano.easycash.activity.EcSwitchLanguageActivity");
            serviceInt.putExtra("isNeedAutoCheckUpdate", true);
            serviceInt.putExtra("trackUrl", ECServerApiConfig.getInstance().getTrackUrl());
            serviceInt.setClassName(application, "com.lanvano.debug.service.SwitchDebugService");
            //android 8
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(serviceInt);
            } else {
                application.startService(serviceInt);
            }
            ALLOW_DEBUG_TOOL = true;
        } catch (Throwable throwable) {
            Logger.getInstance().log(Log.getStackTraceString(throwable));
        }
    }

    private static void stopDebugToolService() {
        if (serviceInt != null && mContext != null) {
            mContext.stopService(serviceInt);
        }
    }
}
