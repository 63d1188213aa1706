/*
 * Holds the base addresses for the video API, the object store and the websocket.
 */
package com.qy.qyvideo.link_server;

public class Url {
    public static String BSAEURL = "http://api.video.example/videoapi/";
    public static String HUAWEIURL = "http://storage.obs.example/";
    public static String WEBSOCKET  =  "ws://api.video.example:81/message/websocket/";
}
