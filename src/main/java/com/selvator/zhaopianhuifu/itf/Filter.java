/*
 * A one-method test that decides whether a value is accepted.
 */
package com.selvator.zhaopianhuifu.itf;

public interface Filter<T> {
    boolean accept(T t);
}
