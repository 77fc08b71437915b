/*
 * An RxJava observer base for streams of IResponse bodies that sends each item either to onSuccess
 * or to the two-argument onError hook. Stream errors, including BananaAgencyException from the
 * converter, are turned into a response object built from the subclass's type argument via
 * dealError. Subclasses then get a T describing the error whenever that object can be made, and
 * null otherwise.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

public abstract class CommonBeanObserver<T extends IResponse> implements Observer<T> {
    protected ICallBack callBack;
    public CommonBeanObserver(ICallBack callBack){
        this.callBack=callBack;
    }

    @Override
    public void onComplete(){

    }

    @Override
    public void onSubscribe(Disposable d){
        if (callBack!=null){
            callBack.onSubscribe(d);
        }
    }

    @Override
    public final void onNext(T t){
        if (t==null){
            // A null item is reported as a connection failure through the one-argument onError,
            // which then builds the error response.
            onError(new ConnectException());
            return;
        }else if (t.isSuccess()){
            onSuccess(t);
        }else {
            // A parsed body that reports failure goes to the hook with no exception, only the
            // body.
            onError(null,t);
        }
    }

    @Override
    public final void onError(Throwable e){
        Throwable exception=e;
        String jsonData=null;
        try{
            if (e instanceof BananaAgencyException){
                BananaAgencyException agencyException=(BananaAgencyException)e;
                // Unwraps the converter's wrapper so the hook sees the original read or parse
                // failure, and the response carries whatever JSON was read.
                jsonData=agencyException.mJsonString;
                exception=agencyException.mException;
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
            ex.printStackTrace();
        }
        // Reached only when the response object could not be built; the hook then receives the
        // unwrapped exception and a null body.
        onError(exception,null);
    }


    public abstract void onSuccess(@io.reactivex.annotations.NonNull T t);

    /**
     * Does nothing by default; subclasses override it to react to failed bodies and stream errors.
     */
    protected void onError(@Nullable Throwable newException,T t){

    }
}
