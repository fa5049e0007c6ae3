/*
 * Generic one-method interface that hands over a value of type T.
 */
package com.mh.app.reduce.itf;

/**
 * 异步结果回调接口
 */
public interface ResultCallback<T>{

    void onResult(T result);

}
