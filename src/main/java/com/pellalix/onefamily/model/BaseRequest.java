/*
 * Envelope that Gson serializes as the request body: a head holding the operation code, plus the
 * optional payload in field.
 */
package com.pellalix.onefamily.model;

public class BaseRequest {
    private BaseJsonRequest field;
    private Head head;
    public void setCode(String code){
        head  = new Head(code);
    }
    public void setField(BaseJsonRequest field){
        this.field = field;
    }

    public static class Head{
        private String code;

        public Head(String code) {
            this.code = code;
        }
    }
}
