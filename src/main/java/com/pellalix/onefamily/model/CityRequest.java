/*
 * Request payload carrying a city name, serialized into the envelope's field.
 */
package com.pellalix.onefamily.model;

public class CityRequest extends BaseJsonRequest {
    private String cityname;

    public CityRequest(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
