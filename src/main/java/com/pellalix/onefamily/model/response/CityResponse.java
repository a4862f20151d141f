/*
 * Holds a reply whose body is a plain list of city names.
 */
package com.pellalix.onefamily.model.response;

import java.util.List;

/**
 * 城市列表
 */
public class CityResponse {
    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
