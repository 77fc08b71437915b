/*
 * An RxJava observer for parsed response beans that routes each outcome to one of two hooks:
 * onSuccess when the bean reports success, and onBizError for a business failure or any stream
 * error. Errors are turned into a bean of the observer's own type argument, built by reflection,
 * so subclasses receive error details in the same shape as normal responses.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

/**
 * 默认封装的可观察对象
 * 除了普通 Observer 本身的约束之外，默认对于后端约定的错误做了统一处理，
 * 对于常见 code 重复的 case，去除返回 code 的二次判定
 *
 */
public abstract class CommonBeanObserver<T extends IResponse> implements Observer<T> {

  protected ICallBack callBack;

  @Override
  public void onComplete() {
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    if (callBack != null) {
      callBack.onSubscribe(disposable);
    }
  }

  /**
   * 业务层错误处理
   * 后端返回非成功 code 或请求异常时回调
   *
   * @param e 请求或解析异常，业务失败时为 null
   * @param t 响应对象，可能为 null
   */
  protected void onBizError(@Nullable Throwable e, T t) {
  }

  @Override
  public final void onNext(T t) {
    if (t == null) {
      onError(new ConnectException());
      return;
    }

    if (t.isSuccess()) {
      onSuccess(t);
    } else {
      onBizError(null, t);
    }
  }

  /**
   * 接口请求成功回调
   */
  public abstract void onSuccess(T bean);

  @Override
  public final void onError(Throwable e) {
    //默认内部处理
    String jsonString = null;

    if (e instanceof BananaAgencyException) {
      jsonString = ((BananaAgencyException) e).mJsonString;
      e = ((BananaAgencyException) e).mException;
    }

    //通过泛型参数创建响应对象承载错误信息
    try {
      // Requires the concrete class to extend CommonBeanObserver directly with a concrete type, so
      // extends CommonBeanObserver<UserBean> yields UserBean; otherwise this cast throws
      // ClassCastException, which the catches below do not handle.
      Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
      T instance = clazz.newInstance();
      instance.setJsonData(jsonString);
      T newInstance = (T) instance.dealError(e);
      onBizError(e, newInstance);
      return;
    } catch (IllegalAccessException e1) {
      e1.printStackTrace();
    } catch (InstantiationException e1) {
      e1.printStackTrace();
    }
    //默认给一个null
    onBizError(e, null);
  }
}
