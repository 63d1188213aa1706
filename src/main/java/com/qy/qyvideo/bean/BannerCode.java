package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class BannerCode {

    private String locationCode;

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
