/*
 * Wraps each API reply as a status head plus a body of type T. The class has getters only, so its
 * fields are filled by JSON mapping and their names must match the keys.
 */
package com.pellalix.onefamily.model;

/**
 * 接口返回：{"head":{"res_code","res_arg"},"body":...}，res_code 为 "0000" 表示成功
 */
public class BaseResponse<T> {
    private HeadBean head;
    private T body;

    public HeadBean getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class HeadBean {
        private String res_code;
        private String res_arg;

        public String getRes_code() {
            return res_code;
        }

        public String getRes_arg() {
            return res_arg;
        }
    }
}
