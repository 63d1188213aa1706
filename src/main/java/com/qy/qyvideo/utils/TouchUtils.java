package com.qy.qyvideo.utils;

/**
 * Values shared between the list screens and the player pager (VideoHomeFragment): page sizes,
 * the page each list has reached, and which list the player was opened from.
 */
public class TouchUtils {

    public static int pageSize = 10;
    public static int commentPageSize = 10;
    public static int chatSize = 20;

    public static int home_pageNum = 1;
    public static int new_home_pageNum = 1;
    public static int search_pageNum = 1;

    /**
     * 0 首页, 1 子频道 (whole list, no paging), 2 个人作品, 3 个人收藏, 4 其他人作品, 5 其他人收藏, 6 新首页, 7 搜索, 8 新频道首页
     */
    public static int in_to_type = 0;
    public static String model_id = "";
    public static String search_key = "";
    public static String groupid = "";
    public static String userid = "";

    public static String userName = "";
    public static boolean touch = false;
}
