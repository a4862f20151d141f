/*
 * Receives the raw reply text and request code on success, or an error message.
 */
package com.pellalix.onefamily.model;

public interface OnCallbackListener<T> {
    void onSuccess(String t,String code);
    void onFailed(String t);
}
