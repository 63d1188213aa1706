package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. With
 * searchKey unset it serialises to {}.
 */
public class SearchBean {

    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
