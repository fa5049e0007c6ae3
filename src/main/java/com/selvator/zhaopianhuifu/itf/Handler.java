/*
 * A one-method callback that receives a single value.
 */
package com.selvator.zhaopianhuifu.itf;

public interface Handler<T> {
    void handle(T t);
}
