/*
 * An RxJava observer for Retrofit responses that unwraps the body and splits the outcome between
 * onSuccess and the two-argument onError hook. A missing body becomes a ConnectException, and
 * errors, including parse failures wrapped in BananaAgencyException, are turned when possible into
 * a bean of the type argument via dealError; if that bean cannot be built, the hook gets null.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import retrofit2.Response;

/**
 * 基于 Retrofit Response 的默认可观察对象，对错误做统一分发
 */
public abstract class DefaultObserver<T extends IResponse> implements Observer<Response<T>> {

    protected ICallBack observerCallBack;

    /**
     * The callback may be null; it only receives the Disposable from onSubscribe.
     */
    public DefaultObserver(ICallBack observerCallBack) {
        this.observerCallBack = observerCallBack;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (observerCallBack != null) {
            observerCallBack.onSubscribe(disposable);
        }
    }

    /**
     * 构造一个默认的错误处理
     *
     * @param e 请求或解析异常，业务失败时为 null
     * @param t 响应对象，可能为 null
     */
    protected void onError(@Nullable Throwable e, T t) {
        // The default prints the stack trace and ignores the bean.
        if (e != null) {
            e.printStackTrace();
        }
    }

    protected boolean superShowErrorToast() {
        return true;
    }

    /**
     * 错误处理统一分发
     */
    @Override
    public final void onError(Throwable e) {
        //默认内部处理
        String jsonString = null;

        // Recovers the raw body kept by the converter, and the original parse exception replaces
        // the wrapper.
        if (e instanceof BananaAgencyException) {
            jsonString = ((BananaAgencyException) e).mJsonString;
            e = ((BananaAgencyException) e).mException;
        }

        //通过泛型参数创建响应对象承载错误信息
        try {
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T instance = clazz.newInstance();
            instance.setJsonData(jsonString);
            T newInstance = (T) instance.dealError(e);
            onError(e, newInstance);
            return;
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
        //默认给一个null
        onError(e, null);
    }


    /**
     * 根据响应体分发成功或错误
     */
    @Override
    public final void onNext(Response<T> t) {
        T tResponse = t.body();
        // Retrofit leaves the body null for non-2xx responses, so for example an HTTP 500 arrives
        // here as a ConnectException.
        if (tResponse == null) {
            onError(new ConnectException());
            return;
        }

        if (tResponse.isSuccess()) {
            onSuccess(tResponse);
        } else {
            onError(null, tResponse);
        }
    }

    /**
     * 业务处理
     */
    public abstract void onSuccess(T bean);

}
