/*
 * Maps a geocoding reply down to the parts read here: each result's address components, each with
 * a short name and its list of types.
 */
package com.pellalix.onefamily.model.response;

import java.util.List;

/**
 * 地理编码（经纬度转地址）的返回
 */
public class LocationResponse {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {
            private String short_name;
            /**
             * One component can carry several types, so finding a given one means searching this
             * list.
             */
            private List<String> types;

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
