/*
 * Shows a pager of video rows decoded from the JSON list in its arguments, opening at the given
 * position. Each page selection posts a ClearPositionEvent and then dispatches on
 * TouchUtils.in_to_type to one loader. That loader asks the server for the next page when the
 * selected item is second to last. Loaders append the returned rows to the list the adapter shares
 * and notify it of the inserted range. onCreate must decode the list before onViewCreated builds
 * the adapter. Playback goes through GSYVideoManager, which is paused in onPause and released in
 * onDestroy.
 */
package com.qy.qyvideo.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qy.qyvideo.R
import com.qy.qyvideo.adapter.HomeViewPagerAdapter
import com.qy.qyvideo.bean.GroupIdBean
import com.qy.qyvideo.bean.ModelBean
import com.qy.qyvideo.bean.SearchBean
import com.qy.qyvideo.entity.ClearPositionEvent
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean
import com.qy.qyvideo.gsonbean.VideoListBean
import com.qy.qyvideo.link_server.MessageCallBack
import com.qy.qyvideo.link_server.UrlLink
import com.qy.qyvideo.utils.GsonToListBeanUtils
import com.qy.qyvideo.utils.SharedUtils
import com.qy.qyvideo.utils.TouchUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

import kotlin.jvm.JvmStatic

class VideoHomeFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the "videoListBean" argument set by getNewInstance, because the non-null String
        // cast fails without it.
        videoListJson = arguments?.get("videoListBean") as String
        // The TypeToken keeps the generic element type, so Gson returns a mutable list of Rows
        // that the loaders can append to.
        videoListBean = Gson().fromJson(videoListJson,object :TypeToken<MutableList<VideoListBean.Rows>>(){}.type)
        main_pageNum = (videoListBean.size + TouchUtils.pageSize - 1) / TouchUtils.pageSize + 1
        // The model and channel loaders page with this separate counter, and only they advance it,
        // while the other loaders use main_pageNum.
        new_main_pageNum = main_pageNum
    }

    private var TAG = "qwert_VideoHomeFragment"
    private var startPosition = 0
    private lateinit var mPagerAdapter: HomeViewPagerAdapter
    private lateinit var videoListBean:MutableList<VideoListBean.Rows>
    private lateinit var   videoListJson:String
    /**
     * Paging starts one past the pages of TouchUtils.pageSize that the list it was handed holds. For
     * example, 10 rows make the next request ask for page 2; 11 rows (a list loaded whole, or a
     * short last page) ask past its end.
     */
    private var main_pageNum = 0
    private var new_main_pageNum = 0
    /**
     * Turns the personal-works response into Rows so they can join the same list.
     */
    private var gsonToListBeanUtils = GsonToListBeanUtils()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the "position" argument as an Int, and it is read here rather than in onCreate.
        startPosition = arguments?.get("position") as Int
        Log.d(TAG, "onViewCreated: $startPosition")
        // The adapter keeps this same list, so rows appended by the loaders below are the ones it
        // reads once they notify it.
        mPagerAdapter = HomeViewPagerAdapter(this, videoListBean)
        requireView().findViewById<ViewPager2>(R.id.viewPager_home).adapter = mPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.viewPager_home).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // 当前页改变时回调
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                   // Posted on every selection, whether or not a load follows.
                   EventBus.getDefault().post(ClearPositionEvent(true))
                initGetViewpagerCurrent(position)
            }
        })
        TouchUtils.touch = true
        requireView().findViewById<ViewPager2>(R.id.viewPager_home).overScrollMode =
            View.OVER_SCROLL_NEVER//滑动到底取消所带有的阴影效果
        // The callback is already registered, so if startPosition differs from the current item
        // this non-animated jump counts as a selection and can start a load.
        requireView().findViewById<ViewPager2>(R.id.viewPager_home).setCurrentItem(startPosition, false)//滑动到指定位置
    }

    /**
     * Any in_to_type other than 0, 2, 4, 6 or 8 loads nothing.
     */
    private fun initGetViewpagerCurrent(position: Int) {
        when (TouchUtils.in_to_type) {

            0 -> {//首页
                initMain(position)
            }
            2 -> {//个人作品
                initMyWork()

            }
            4 -> {//其他人作品
                initOtherWork()
            }
            6 -> {//新首页
                initNewMain(position)
            }
            8 -> {//新频道首页
                initNewChannel(position)
            }
        }
    }

    /**
     * Same as initNewMain, except that it sends an empty model id and search key.
     */
    private fun initNewChannel(position: Int) {
        // Only a list holding at least one full page pages further. With pageSize 10 and 10 rows,
        // selecting index 8 sends the request.
        if (videoListBean.size >= TouchUtils.pageSize) {
            if (position == videoListBean.size - 2) {
                getModelList("", "")
            }
        }
    }

    private fun initNewMain(position: Int) {
        if (videoListBean.size >= TouchUtils.pageSize) {
            if (position == videoListBean.size - 2) {
                getModelList(TouchUtils.model_id, TouchUtils.search_key)
            }
        }
    }


    /**
     * Requests page new_main_pageNum. A 200 reply with rows advances the counter and appends the
     * rows. An empty reply or a failure leaves both the counter and the list unchanged, so the
     * next trigger asks for the same page again.
     */
    private fun getModelList(modelId: String, searchKey: String) {
        val bean = ModelBean()
        bean.parentId = modelId
        bean.searchKey = searchKey
        UrlLink.getInstance().getModelVideoList(
            SharedUtils.getInstance(context).getToken(), bean,
            new_main_pageNum, TouchUtils.pageSize, object : MessageCallBack.getModelVideoList {
                override fun getModelVideoList(response: VideoListBean?) {
                    Log.d(
                        TAG,
                        "getModelVideoList: " + response?.rows?.size + "," + new_main_pageNum
                    )
                    if (response?.code == 200) {
                        if (response?.rows!!.isNotEmpty()) {
                            new_main_pageNum++
                            for (row in response?.rows!!) {
                                videoListBean.add(row)
                            }
                            // The start index is the size before appending. For example, 10 rows
                            // plus 10 returned gives notifyItemRangeInserted(10, 10).
                            mPagerAdapter.notifyItemRangeInserted(videoListBean.size - response?.rows!!.size, response?.rows!!.size)
                        }
                    }
                }

                override fun systemError(code: Int) {

                }

                override fun error(msg: String) {
                }
            })
    }

    /**
     * Checks the pager's currentItem rather than the selected position. It sends both the group id
     * and the user id, with an empty token.
     */
    private fun initOtherWork() {
        if (videoListBean.size >= TouchUtils.pageSize) {
            val currentItem =
                requireView().findViewById<ViewPager2>(R.id.viewPager_home).currentItem
            if (currentItem == videoListBean.size - 2) {
                val bean = GroupIdBean()
                bean.groupId = TouchUtils.groupid
                bean.userId = TouchUtils.userid
                myvideoLink("", bean)
            }
        }
    }

    /**
     * Sends the signed-in user's token and the group id only.
     */
    private fun initMyWork() {
        //获取屏幕滑动到哪里

        if (videoListBean.size >= TouchUtils.pageSize) {
            val currentItem =
                requireView().findViewById<ViewPager2>(R.id.viewPager_home).currentItem
            if (currentItem == videoListBean.size - 2) {
                val bean = GroupIdBean()
                bean.groupId = TouchUtils.groupid
                myvideoLink(SharedUtils.getInstance(context).getToken(), bean)

            }
        }
    }

    /**
     * Unlike the other loaders, this one advances main_pageNum on any reply, with no code or empty
     * check. It then appends whatever the converter returns.
     */
    private fun myvideoLink(token: String, groupIdBean: GroupIdBean) {
        UrlLink.getInstance().getMyVideoList(
            token,
            main_pageNum,
            TouchUtils.pageSize,
            groupIdBean,
            object : MessageCallBack.getMyVideoList {
                override fun getMyVideoList(myVideoManageListGsonBean: MyVideoManageListGsonBean?) {
                    main_pageNum++
                    val list =
                        gsonToListBeanUtils.GsonToListBeanUtils(myVideoManageListGsonBean)
                    for (rows in list) {
                        videoListBean.add(rows)
                    }
                    // An empty converted list notifies a zero-length range at the end.
                    mPagerAdapter.notifyItemRangeInserted(videoListBean.size - list.size, list.size)
                }

                override fun systemError(code: Int) {
                }

                override fun error(msg: String) {
                }
            })

    }

    /**
     * Has no full-page check, so any list triggers at its second to last item. Three rows trigger
     * at index 1, and one row never triggers because size - 2 is -1.
     */
    private fun initMain(position: Int) {
        //获取屏幕滑动到哪里
        if (position == videoListBean.size - 2) {
            Log.d(
                TAG,
                "onViewCreated: " + requireView().findViewById<ViewPager2>(R.id.viewPager_home).currentItem
            )
            // An empty SearchBean is sent, and only the page number varies between requests.
            val bean = SearchBean()
            UrlLink.getInstance().getVideoList(
                SharedUtils.getInstance(context).getToken(),
                bean,
                main_pageNum,
                TouchUtils.pageSize,
                object : MessageCallBack.getVideoList {
                    override fun getVideoList(response: VideoListBean?) {
                        if (response?.code == 200) {
                            if (response?.rows!!.isNotEmpty()) {
                                main_pageNum++
                                for (row in response?.rows!!) {
                                    videoListBean.add(row)
                                }
                                mPagerAdapter.notifyItemRangeInserted(videoListBean.size - response?.rows!!.size, response?.rows!!.size)
                            }
                        }
                    }

                    override fun systemError(code: Int) {

                    }

                    override fun error(msg: String) {
                    }
                })

        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player whenever this fragment leaves the foreground.
        GSYVideoManager.onPause()
        Log.d(TAG, "onPause: ")
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Releases every video held by the shared player manager once the fragment is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume: ")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: ")
    }

    companion object {
        @JvmStatic
        fun getNewInstance(videoListBean: String, position: Int): VideoHomeFragment {
            val videoHomeFragment = VideoHomeFragment()
            videoHomeFragment.arguments =
                bundleOf("videoListBean" to videoListBean, "position" to position)
            return videoHomeFragment
        }
    }
}
