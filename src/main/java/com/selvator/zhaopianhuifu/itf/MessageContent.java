/*
 * Getters only; each implementation decides how the three values relate.
 */
package com.selvator.zhaopianhuifu.itf;

/**
 * A result handed to a Handler: success flag, error text and the message itself.
 */
public interface MessageContent<T> {
    boolean isSuccess();

    String errorMsg();

    T message();
}
