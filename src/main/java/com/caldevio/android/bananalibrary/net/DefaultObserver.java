/*
 * Follows the same flow as CommonBeanObserver, but for streams of Retrofit Response wrappers. It
 * unwraps the body, sends successful bodies to onSuccess, and sends everything else to a
 * two-argument onError hook. Stream errors are turned into a response of the subclass's type
 * argument via dealError. The default hook only prints the exception.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import retrofit2.Response;

public abstract class DefaultObserver<T extends IResponse> implements Observer<Response<T>> {
    protected ICallBack observerCallBack;
    public DefaultObserver(ICallBack observerCallBack){
        this.observerCallBack=observerCallBack;
    }

    @Override
    public void onComplete(){

    }

    @Override
    public void onSubscribe(Disposable d){
        if (observerCallBack!=null){
            observerCallBack.onSubscribe(d);
        }
    }

    @Override
    public final void onNext(Response<T> tResponse){
        // Retrofit gives a null body for unsuccessful HTTP replies, so such replies take the
        // connection-failure path below.
        T thisObject=tResponse.body();
        if (thisObject==null){
            onError(new ConnectException());
            return;
        }else if (thisObject.isSuccess()){
            onSuccess(thisObject);
        }else {
            // A parsed body that reports failure reaches the hook with no exception.
            onError(null,thisObject);
        }
    }

    @Override
    public final void onError(Throwable e){
        Throwable exception=e;
        String jsonData=null;
        try{
            if (e instanceof BananaAgencyException){
                BananaAgencyException agencyException=(BananaAgencyException)e;
                // Exposes the raw JSON the converter read before failing, so the built response
                // can keep it.
                jsonData=agencyException.mJsonString;
                exception= agencyException.mException;
            }
            // the response type is taken from the subclass's generic argument
            IResponse response=((Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
            response.setJsonData(jsonData);
            onError(exception,(T)response.dealError(exception));
            return;
        }catch (IllegalAccessException ex){
            ex.printStackTrace();
        }catch (InstantiationException ex){
            ex.printStackTrace();
        }catch (ClassCastException ex){
            // a subclass that leaves the response type generic names no class to build
            ex.printStackTrace();
        }
        // Reached only when the response object could not be built, so the hook gets a null body.
        onError(exception,null);
    }


    public abstract void onSuccess(@io.reactivex.annotations.NonNull T t);

    /**
     * The exception is null when the server returned a failed body, so only real exceptions are
     * printed.
     */
    protected void onError(@Nullable Throwable newException,T t){
        if (newException!=null){
            newException.printStackTrace();
        }
    }

    /**
     * Answers true unless a subclass overrides it.
     */
    protected boolean superShowErrorToast(){
        return true;
    }
}
