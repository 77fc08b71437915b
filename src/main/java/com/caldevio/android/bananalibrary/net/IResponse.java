package com.caldevio.android.bananalibrary.net;

public interface IResponse {
    /**
     * 判断返回数据类型，是否符合约束
     *
     * @return
     */
    boolean isSuccess();

    void setJsonData(String json);

    /**
     * 处理错误信息
     *
     * @param throwable
     * @return
     */
    IResponse dealError(Throwable throwable);
}
