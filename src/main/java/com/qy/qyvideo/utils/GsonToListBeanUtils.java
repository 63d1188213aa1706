package com.qy.qyvideo.utils;

import com.google.gson.Gson;
import com.qy.qyvideo.gsonbean.ChannelChildListVideoGsonBean;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns other replies into the VideoListBean.Rows list the player (VideoMainActivity) takes.
 * Lists keep every row in the same order, so a list position stays valid.
 */
public class GsonToListBeanUtils {

    private final Gson gson = new Gson();

    public List<VideoListBean.Rows> GsonToListBeanUtils(MyVideoManageListGsonBean bean) {
        return new ArrayList<VideoListBean.Rows>(bean.getRows());
    }

    public List<VideoListBean.Rows> ChannelGsonToListBeanUtils(ChannelChildListVideoGsonBean bean) {
        return new ArrayList<VideoListBean.Rows>(bean.getRows());
    }

    /**
     * The detail as a one-row list.
     */
    public List<VideoListBean.Rows> videiDetilToVideoListGsonBean(VideoMessageGsonBean bean, String videoId) {
        List<VideoListBean.Rows> list = new ArrayList<>();
        list.add(videoMessageChangeToRow(bean, videoId));
        return list;
    }

    /**
     * Copies the detail's fields into a row by name; the detail carries no id, so videoId is set.
     */
    public VideoListBean.Rows videoMessageChangeToRow(VideoMessageGsonBean bean, String videoId) {
        VideoListBean.Rows rows = gson.fromJson(gson.toJson(bean.getData()), VideoListBean.Rows.class);
        rows.setVideoId(videoId);
        return rows;
    }
}
