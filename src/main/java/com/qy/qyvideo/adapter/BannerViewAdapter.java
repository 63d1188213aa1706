/*
 * Binds banner pages from one of four sources, and the constructor used decides which one is set:
 * a banner data bean, an array of urls, a list of image paths or a list of bitmaps. bindData
 * checks them in a fixed order (bean, bitmaps, paths, urls) and loads the first non-null one with
 * Glide. Only the url array draws into the separate video image view.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qy.qyvideo.R;
import com.qy.qyvideo.gsonbean.BannerDataListGsonBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class BannerViewAdapter extends BaseBannerAdapter {

    private static final String TAG = "BannerViewAdapter";
    private String[] urls;
    private Context context;
    private List<String> imagepath;
    private List<Bitmap> bitmapList;
    private BannerDataListGsonBean bannerDataListGsonBean;

    public BannerViewAdapter(Context context, BannerDataListGsonBean bannerDataListGsonBean) {
        this.context = context;
        this.bannerDataListGsonBean = bannerDataListGsonBean;
    }

    public BannerViewAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    /**
     * The boolean is ignored. List<String> and List<Bitmap> erase to the same type, so without it
     * this constructor would clash with the bitmap one.
     */
    public BannerViewAdapter(Context context, List<String> imagepath, boolean flags) {
        this.context = context;
        this.imagepath = imagepath;
    }

    public BannerViewAdapter(Context context, List<Bitmap> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
    }

    /**
     * Also assigns the inherited mList, so the base adapter works from the same bitmap list that
     * bindData reads.
     */
    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
        this.mList = bitmapList;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_home_banner_item;
    }

    @Override
    protected void bindData(BaseViewHolder holder, Object data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image_image);
        ImageView videoImageView = holder.findViewById(R.id.banner_image_videoImage);
        // Hidden on every bind, so a reused page does not keep the video view shown by an earlier
        // url page.
        videoImageView.setVisibility(View.GONE);
        if (bannerDataListGsonBean != null){
            // Any exception from the bean lookup, such as a position past the end of the rows, is
            // printed, and the page gets no new image.
            try {
                Glide.with(context)
                        .load(bannerDataListGsonBean.getRows().get(position).getUrl())
                        .into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (this.bitmapList != null){
            Glide.with(context)
                    .load(bitmapList.get(position))
                    .into(imageView);
        }else if (this.imagepath != null){
            Glide.with(context)
                    .load(imagepath.get(position))
                    .into(imageView);
        }else if (this.urls != null){
            videoImageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(urls[position])
                    .into(videoImageView);
        }
    }
}
