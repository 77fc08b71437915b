/*
 * Fetches the backup domain list from a server and stores the result in the DomainManager
 * singleton, either asynchronously through an enqueued Retrofit call or by blocking the caller's
 * thread. Both entry points build a fresh Retrofit client for each attempt from the given domain,
 * DomainManager's OkHttpClient and its DomainParam request settings, then hand a good response to
 * parseDomainList. On a failed or unusable response, each path reports a domain_fetch_error event
 * and calls its retry helper. The helper tries the same domain once more, then moves to
 * DomainManager.getNextDomain with the count reset. An empty domain ends the chain and stores a
 * null list.
 */
package com.caldevio.android.networklib.domain;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.caldevio.android.networklib.domain.adapter.DefaultCallAdapterFactory;
import com.caldevio.android.networklib.domain.constant.NetworkConstant;
import com.caldevio.android.networklib.domain.model.DomainList;
import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.FetchDomainResponse;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;
import com.caldevio.android.networklib.domain.utils.DomainMonitorUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FetchDomainList {

    /**
     * Entry point of the async chain, where retryCount counts failed attempts on the current
     * domain and starts at 0. The method returns at once. Its result reaches others only through
     * DomainManager.setDomainList, either from parseDomainList or as null when the domain is
     * empty.
     */
    protected static void requestDomainListAsync(String domain, int retryCount) {

        DomainManager domainManager = DomainManager.getInstance();

        DomainParam domainParam = domainManager.getDomainParam();

        if (TextUtils.isEmpty(domain)) {

            HashMap<String, String> monitoringParams = new HashMap<>();
            // HashMap accepts a null value, so a null domain is reported as null here instead of
            // failing.
            monitoringParams.put("currentDomain", domain);
            monitoringParams.put("async", "true");
            monitoringParams.put("errorMsg", "no available domain");
            DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);
            //  获取 domainList 失败
            domainManager.setDomainList(null);

            return;
        }

        String baseUrl;

        if (domain.contains("://")) {
            baseUrl = domain;
        } else {
            baseUrl = "https://" + domain;
        }

        // Unlike the sync path, this client registers DefaultCallAdapterFactory, which adapts only
        // RxJava return types. The plain Call used below still comes from Retrofit's built-in
        // adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new DefaultCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(domainManager.getOkHttpClient())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        // The same DomainParam supplies the path, extra parameters and parameters for every
        // attempt, so only the host changes between retries and domain switches.
        Call<ResponseBody> call = apiService.getDomainListSync(domainParam.getPath(), domainParam.getExtraParams(), domainParam.getParams());

        // Retrofit invokes exactly one of these two callbacks for each enqueued call.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Transport errors such as timeouts or unresolved hosts arrive here, and the
                // throwable's message may be null.
                HashMap<String, String> monitoringParams = new HashMap<>();
                monitoringParams.put("currentDomain", domain);
                monitoringParams.put("async", "true");
                monitoringParams.put("errorMsg", t.getMessage());
                DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);

                //  异步请求获取 domainList 失败，就去重试，最后换域名一直重试
                retryOrSwitchDomainAsync(domain, retryCount);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // An HTTP error status counts as a failure just like a missing body, so a 500 from
                // this domain also uses up an attempt.
                if (response == null || response.body() == null || !response.isSuccessful()) {

                    HashMap<String, String> monitoringParams = new HashMap<>();
                    monitoringParams.put("currentDomain", domain);
                    monitoringParams.put("async", "true");
                    monitoringParams.put("errorMsg", "response null or body null");
                    DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);

                    //  获取 domainList 失败
                    retryOrSwitchDomainAsync(domain, retryCount);

                } else {

                    //  最终成功获取了 domainList,自动完成数据更新，因为 domainManager 在 parseDomainList 已经更新
                    parseDomainList(response);
                }
            }

        });

    }

    /**
     * 在后台线程调用
     */
    @WorkerThread
    public static DomainList fetchDomainListSync(String domain, int retryCount) {

        // Blocking counterpart of requestDomainListAsync. It returns the parsed list or null and
        // also stores it in DomainManager. Retries recurse through retryFetchDomainListSync, so
        // the calling thread stays blocked until some domain gives a response or an empty domain
        // ends the chain.
        DomainManager domainManager = DomainManager.getInstance();

        DomainParam domainParam = domainManager.getDomainParam();

        if (TextUtils.isEmpty(domain)) {

            HashMap<String, String> monitoringParams = new HashMap<>();
            monitoringParams.put("currentDomain", domain);
            monitoringParams.put("async", "false");
            monitoringParams.put("errorMsg", "no available domain");
            DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);

            //  获取 domainList 失败
            domainManager.setDomainList(null);

            // This null is also what every enclosing recursive attempt returns once the chain
            // reaches an empty domain.
            return null;
        }

        try {

            String baseUrl;

            if (domain.contains("://")) {
                baseUrl = domain;
            } else {
                baseUrl = "https://" + domain;
            }

            // No call adapter is added, so Retrofit's built-in adapter supplies a plain Call that
            // execute() runs synchronously.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(domainManager.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ApiService apiService = retrofit.create(ApiService.class);

            Call<ResponseBody> call = apiService.getDomainListSync(domainParam.getPath(), domainParam.getExtraParams(), domainParam.getParams());

            // execute blocks this thread until a response arrives or an exception is thrown, and
            // the catch below turns such an exception into a retry.
            Response<ResponseBody> response = call.execute();

            if (response == null || response.body() == null || !response.isSuccessful()) {

                HashMap<String, String> monitoringParams = new HashMap<>();
                monitoringParams.put("currentDomain", domain);
                monitoringParams.put("async", "false");
                monitoringParams.put("errorMsg", "response null or body null");
                DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);
                //  获取 domainList 失败
                return retryFetchDomainListSync(domain, retryCount);
            }

            //  最终成功获取了 domainList

            return parseDomainList(response);

        } catch (Throwable throwable) {

            // Throwable is caught so that bad base URLs, network errors and failures while parsing
            // or logging all count as a failed attempt and go to the retry helper instead of
            // reaching the caller.
            HashMap<String, String> monitoringParams = new HashMap<>();
            monitoringParams.put("currentDomain", domain);
            monitoringParams.put("async", "false");
            monitoringParams.put("errorMsg", throwable.getMessage());
            DomainMonitorUtil.reportEvent("domain_fetch_error", monitoringParams);

            return retryFetchDomainListSync(domain, retryCount);
        }

    }

    /**
     * Turns the body into a DomainList and stores the outcome, even null, in DomainManager before
     * returning it. Both callers reject null bodies and error statuses before calling, so in the
     * shown flow the else branch runs.
     */
    private static DomainList parseDomainList(Response<ResponseBody> response) {

        DomainManager domainManager = DomainManager.getInstance();

        DomainList domainList = null;

        if (response == null || response.body() == null || !response.isSuccessful()) {

            domainManager.getLogConfig().getReportMethod().invoke(
                    new LogReportMethodArgs(
                            NetworkConstant.REPORT_TYPE.ERROR,
                            "networklib",
                            "fetchDomainList",
                            "response null or body null,response:" + response,
                            null
                    )
            );

            //  获取 domainList 失败

            domainManager.setDomainList(null);

        } else {

            DomainParam domainParam = DomainManager.getInstance().getDomainParam();

            try {

                // A custom parser from DomainParam takes precedence and receives the raw body
                // text. Without one, the body is read as a FetchDomainResponse JSON object, and
                // its body.backupHost becomes the list.
                if (domainParam.getParseResponseMethod() != null) {

                    // ResponseBody.string() reads the whole body and closes it, so the body can be
                    // read only once per response.
                    String domainListStr = response.body().string();

                    domainList = domainParam.getParseResponseMethod().invoke(domainListStr);

                } else {

                    Gson gson = new Gson();

                    FetchDomainResponse domainResponse = gson.fromJson(response.body().string(), FetchDomainResponse.class);

                    // A JSON null or a missing body object leaves domainList null.
                    if (domainResponse != null && domainResponse.body != null) {

                        domainList = domainResponse.body.backupHost;
                    }
                }

            } catch (Exception e) {

                // A parse exception is logged together with the response and leaves domainList
                // null. That null is then stored, so a malformed reply replaces the list with null
                // instead of keeping the old one.
                DomainManager.getInstance().getLogConfig().getReportMethod().invoke(
                        new LogReportMethodArgs(
                                NetworkConstant.REPORT_TYPE.ERROR,
                                "networklib",
                                "parseResponse",
                                "fetchDomains response:" + response,
                                e
                        )
                );

            }

            domainManager.setDomainList(domainList);

        }

        return domainList;
    }


    /**
     * Allows two attempts per domain. For example, an attempt with count 0 fails, so the count
     * becomes 1 and the same domain is tried again. When that also fails, 1 is not below 1, so the
     * next domain is tried with count 0.
     */
    private static void retryOrSwitchDomainAsync(String domain, int retryCount) {

        DomainManager domainManager = DomainManager.getInstance();

        if (retryCount < 1) {

            int newRetryCount = retryCount + 1;

            domainManager.getLogConfig().getReportMethod().invoke(
                    new LogReportMethodArgs(
                            NetworkConstant.REPORT_TYPE.INFO,
                            "networklib",
                            "retryFetchDomainList",
                            "networklib requestDomain:" + domain + " retryCount:" + newRetryCount + " async:true",
                            null
                    )
            );

            // Each retry only enqueues a new call, so the async chain advances through callbacks
            // rather than growing the stack.
            requestDomainListAsync(domain, newRetryCount);

        } else {

            // The chain stops only when getNextDomain returns an empty value, caught by the
            // isEmpty check, or when some domain's response is parsed.
            String newDomain = domainManager.getNextDomain(domain);

            domainManager.getLogConfig().getReportMethod().invoke(
                    new LogReportMethodArgs(
                            NetworkConstant.REPORT_TYPE.INFO,
                            "networklib",
                            "switchToNextConfigDomain",
                            "networklib async currentDomain:" + domain + " async newDomain :" + newDomain,
                            null
                    )
            );

            //  切换域名后，接口失败次数重置
            requestDomainListAsync(newDomain, 0);
        }
    }


    /**
     * Applies the same two-attempts-per-domain rule as the async helper. It calls
     * fetchDomainListSync directly and passes its result back, so each attempt adds stack frames
     * until the chain ends.
     */
    private static DomainList retryFetchDomainListSync(String domain, int retryCount) {

        DomainManager domainManager = DomainManager.getInstance();

        if (retryCount < 1) {

            int newRetryCount = retryCount + 1;

            domainManager.getLogConfig().getReportMethod().invoke(
                    new LogReportMethodArgs(
                            NetworkConstant.REPORT_TYPE.INFO,
                            "networklib",
                            "retryFetchDomainList",
                            "networklib requestDomain:" + domain + " retryCount:" + newRetryCount + " async:false",
                            null
                    )
            );

            return fetchDomainListSync(domain, newRetryCount);

        } else {

            // Unlike the async path, the switch to a new domain is not logged here.
            String newDomain = domainManager.getNextDomain(domain);


            //  切换域名后，接口失败次数重置
            return fetchDomainListSync(newDomain, 0);
        }

    }

}
