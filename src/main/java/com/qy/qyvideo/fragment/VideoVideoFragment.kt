/*
 * Shows one feed item, a looping video or an image banner, built from the JSON row the pager
 * passes in. onCreate parses the row, and onViewCreated hides both media views before initmain
 * runs. initmain sets up the player and the like, comment, share and follow handlers, then sends a
 * detail request. That request's callback fills in the author, the counts, the like and follow
 * state and, for image items, the banner. It also stores videoDetail, which share and follow wait
 * for. The isFull flag records whether the player is in fullscreen and is set or cleared by
 * fullscreen clicks, orientation changes and the back key. onPause saves the playback position,
 * onResume resumes from it or starts over, and a ClearPositionEvent resets it to zero.
 */
package com.qy.qyvideo.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.like.LikeButton
import com.github.like.OnLikeListener
import com.google.gson.Gson
import com.qy.qyvideo.R
import com.qy.qyvideo.activity.MainActivity
import com.qy.qyvideo.activity.OtherUserInfoActivity
import com.qy.qyvideo.adapter.BannerViewAdapter
import com.qy.qyvideo.bean.FollowUserIDBean
import com.qy.qyvideo.bean.VideoIdBean
import com.qy.qyvideo.dialog.CommentDialog
import com.qy.qyvideo.dialog.ShareDialog
import com.qy.qyvideo.entity.ClearPositionEvent
import com.qy.qyvideo.entity.ToolbarStateEvent
import com.qy.qyvideo.gsonbean.CallBackBean
import com.qy.qyvideo.gsonbean.VideoListBean
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean
import com.qy.qyvideo.link_server.MessageCallBack
import com.qy.qyvideo.link_server.UrlLink
import com.qy.qyvideo.utils.Base64ChangeToBitmap
import com.qy.qyvideo.utils.LogUtils
import com.qy.qyvideo.utils.SharedUtils
import com.qy.qyvideo.utils.TouchUtils
import com.qy.qyvideo.view.LikeLayout
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.zhpan.bannerview.BannerViewPager
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf

/**
 * Holds one page of the vertical feed; all screen state lives in the fields below, and views are
 * looked up by id on each use.
 */
class VideoVideoFragment : Fragment() {
    private var TAG = "qwert_VideoVideoFragment"
    /**
     * Raw JSON row taken from the "url" argument, or an empty string when the argument is missing.
     */
    private var json: String = ""
    private var base64ChangeToBitmap: Base64ChangeToBitmap = Base64ChangeToBitmap()
    private lateinit var orientationUtils: OrientationUtils
    /**
     * True while the player is in window fullscreen or landscape. It is set by the fullscreen
     * button and by playInLand, and cleared by playInPor and the back key. The back key is
     * consumed only while it is true.
     */
    private var isFull: Boolean = false
    /**
     * Playback position in milliseconds saved by onPause. Zero makes onResume start playback over
     * instead of resuming.
     */
    private var mCurrentPosition = 0L
    /**
     * Follow state for the author. It is set by the detail response and flipped by the follow
     * button before the request is sent.
     */
    private var isfollow = false
    /**
     * Follower count shown in user_sign. It is seeded from the detail response and moved by one on
     * each follow click, so 10 becomes 11 after following.
     */
    private var fansnumber = 0
    /**
     * Row parsed in onCreate; dataType "1" takes the video path in initmain, and "2" takes the
     * banner path in initVideoOrImage.
     */
    private lateinit var videoListBean: VideoListBean.Rows
    private lateinit var commentDialog: CommentDialog
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set only by a detail response with code 200; share and follow check isInitialized before
     * using it.
     */
    private lateinit var videoDetail: VideoMessageGsonBean
    private lateinit var shareDialog: ShareDialog


    /**
     * Builds a page whose row JSON is stored under the key "url", which onCreate reads back.
     */
    companion object {
        //vp传递过来的参数
        @JvmStatic

        fun getNewInstance(json: String) = VideoVideoFragment().apply {
            arguments = bundleOf("url" to json)

        }
    }


    /**
     * Registers on EventBus here and unregisters in onDestroy, so ClearPositionEvent reaches the
     * page for its whole life. The row is parsed before any view exists, because every view step
     * reads videoListBean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册
        EventBus.getDefault().register(this)
        //接收vp传递过来的参数
        json = arguments?.getString("url") ?: ""
        //gson解析
        videoListBean = Gson().fromJson(json, VideoListBean.Rows::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A newly created view always starts at position zero, so its first onResume calls
        // startPlayLogic rather than resuming.
        mCurrentPosition = 0L
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //先进行图片框的隐藏，不然所有的图片框都会出现
        requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).visibility = View.GONE
        // Both media views start hidden; initmain shows the player for type "1" and
        // initVideoOrImage shows the banner for type "2".
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).visibility = View.GONE
        //主方法
        initmain()
    }

    /**
     * sharedPreferences is assigned first because the like, follow and detail steps later read the
     * "token" key from it.
     */
    private fun initmain() {
        sharedPreferences =
            requireContext().getSharedPreferences("user", Context.MODE_PRIVATE)
        //初始化视频图片，判断类型
        if (videoListBean.dataType == "1") {
            // Player settings: show the Wi-Fi tip, loop playback, set the control dismiss time to
            // 0, and disable automatic fullscreen by size. Fullscreen is entered only through
            // change_screen_image.
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).visibility =
                View.VISIBLE
            view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.apply {
                setNeedShowWifiTip(true)
                isLooping = true
                setDismissControlTime(0)
                setAutoFullWithSize(false)
                //隐藏全屏按钮和返回按钮
                fullscreenButton.visibility = View.GONE
                backButton.visibility = View.GONE
            }
            //播放网络资源
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).setUpLazy(
                videoListBean.url,
                true,
                null,
                null,
                ""
            )
        }
        //外部辅助的旋转，帮助全屏
        orientationUtils =
            OrientationUtils(
                context as Activity?,
                view?.findViewById<GSYBaseVideoPlayer>(R.id.videoPlayer)
            )
        //切换全屏
        val changeScreenImage = requireView().findViewById<ImageView>(R.id.change_screen_image)
        // Rotates through OrientationUtils and opens the player's window fullscreen, keeping the
        // action bar and hiding the status bar. isFull is set so that the back key and playInPor
        // can leave fullscreen again. Image items hide this button.
        changeScreenImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                orientationUtils.resolveByClick()
                //进入全屏的设置
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    .startWindowFullscreen(context, false, true)
                //设置为true，进入全屏模式
                isFull = true
            }
        })
        //点击暂停或继续播放
        requireView().findViewById<LikeLayout>(R.id.likeLayout).setOnPauseListener {
            //判断是否正在播放
            if (requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    .gsyVideoManager.isPlaying
            ) {
                //暂停
                view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    ?.onVideoPause()
            } else {
                //播放
                view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    ?.onVideoResume(false)
            }
        }
        //设置长按点赞
        requireView().findViewById<LikeLayout>(R.id.likeLayout).setOnLikeListener {
            //判断是否登录
            if (!SharedUtils.getInstance(context).getToken().equals("")) {
                // A long press only ever likes: if the button is already liked nothing happens.
                // Otherwise performClick flips the LikeButton, which fires its liked callback and
                // so sends the favourite request.
                if (!requireView().findViewById<LikeButton>(R.id.likeBtn).isLiked) {
                    requireView().findViewById<LikeButton>(R.id.likeBtn).performClick()

                }
            } else {
                context?.let {
                    Toasty.warning(
                        it,
                        "请先登录！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        //设置评论界面打开
        requireView().findViewById<LinearLayout>(R.id.adapter_comment_view).setOnClickListener {
            // A new CommentDialog for this row is built on every click.
            commentDialog = context?.let { CommentDialog(it, videoListBean) }!!
            commentDialog.show()
        }
        //点赞跟收藏
        initLikeButton()
        //设置关注
        initSetFollow()


        //获取视频的数据
        initGetVideoMessage()
        //设置横竖屏切换
        initScreen()
        //分享
        requireView().findViewById<LinearLayout>(R.id.share_layut).setOnClickListener {
            // The sheet needs the detail, which only a successful detail response sets.
            if (::videoDetail.isInitialized) {
                // A new ShareDialog with both the detail and the row is built on every click.
                shareDialog = context?.let {
                    ShareDialog(
                        it,
                        videoDetail,
                        videoListBean
                    )
                }!!
                shareDialog.show()
            }
        }


    }

    /**
     * Called only from a successful detail callback, so the banner images come from the detail's
     * multiUrl and not from the row. Items of other types leave the banner hidden.
     */
    private fun initVideoOrImage(videoMessageGsonBean: VideoMessageGsonBean) {
        //初始化视频图片，判断类型
        if (videoListBean.dataType == "2") {
            requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).visibility =
                View.VISIBLE
            //全屏隐藏
            requireView().findViewById<ImageView>(R.id.change_screen_image).visibility =
                View.GONE
            //多图
            val picUrlList: MutableList<String> = ArrayList()
            // Copies multiUrl into its own list, which refreshData receives below.
            for (pic in videoMessageGsonBean.data.multiUrl) {
                picUrlList.add(pic)
            }
            // The lifecycle passed here is the fragment's. create builds the pager with this
            // adapter and a 1000 ms scroll duration before refreshData supplies the list.
            requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).apply {
                //设置生命周期【必须】
                setLifecycleRegistry(lifecycle)
                setAdapter(
                    BannerViewAdapter(
                        context,
                        videoMessageGsonBean.data.multiUrl
                    )
                )
                //设置滚动时长
                setScrollDuration(1000)
            }.create()

            //更改数据
            requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).refreshData(
                picUrlList
            )
        }
    }

    //设置横竖屏问题
    private fun initScreen() {
        // Applies the orientation once at setup. Any value other than portrait or landscape
        // changes nothing.
        var newConfig = resources.configuration
        when (newConfig.orientation) {
            //竖屏
            Configuration.ORIENTATION_PORTRAIT -> {
                playInPor()
            }
            //横屏
            Configuration.ORIENTATION_LANDSCAPE -> {
                playInLand(newConfig)
            }
        }
    }

    /**
     * Handles each later orientation change delivered to the page in the same way initScreen
     * handles the first one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //只有手动直接判断
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playInLand(newConfig)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playInPor()
        }
    }

    /**
     * Shows the overlay views again, including likeLayout, which playInLand hid. The player leaves
     * window fullscreen only if isFull was set, and isFull ends up false in every case.
     */
    private fun playInPor() {
        requireView().findViewById<LinearLayout>(R.id.video_user_layout).visibility = View.VISIBLE
        requireView().findViewById<LikeLayout>(R.id.likeLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.botton_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.video_user_name).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.video_user_id).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.video_cotent).visibility = View.VISIBLE
        //返回到初始状态
        //关闭按钮为系统按钮的时候
        if (isFull) {
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onBackFullscreen()
        }
        isFull = false
    }

    /**
     * Passes the change to the player together with orientationUtils so the player adjusts itself
     * to landscape. likeLayout is hidden until playInPor shows it again.
     */
    private fun playInLand(newConfig: Configuration) {
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
            .onConfigurationChanged(
                context as Activity?, newConfig,
                orientationUtils
            )
        isFull = true
        requireView().findViewById<LikeLayout>(R.id.likeLayout).visibility = View.GONE
    }

    //初始化点赞和收藏
    private fun initLikeButton() {
        // Liking and unliking run the same path. By the time these callbacks fire, LikeButton has
        // already flipped isLiked, and the response handler reads that state.
        requireView().findViewById<LikeButton>(R.id.likeBtn)
            .setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton?) {
                    initLikeBtn()
                }

                override fun unLiked(likeButton: LikeButton?) {
                    initLikeBtn()
                }
            })
    }

    /**
     * Counts the user as logged in when the "user" preferences hold a "token" key; otherwise it
     * only shows a warning toast.
     */
    private fun initLikeBtn() {

        if (sharedPreferences.contains("token")) {
            initLikeOrUnLike()

        } else {
            //请登录
            context?.let {
                Toasty.warning(
                    it,
                    "请先登录！！",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initLikeOrUnLike() {
        val videoIdBean = VideoIdBean()
        videoIdBean.videoId = videoListBean.videoId

        // Sends only the video id with the token, which is null when the key is absent, so the
        // request has no like or unlike direction of its own.
        UrlLink.getInstance().putAddFavorite(
            sharedPreferences.getString("token", null),
            videoIdBean,
            object : MessageCallBack.putAddFavorite {
                // Moves the shown count by the button's current state, whatever the response
                // holds. With "12" shown, a like shows "13" and an unlike shows "11".
                override fun putAddFavorite(callBackBean: CallBackBean?) {
                    if (requireView().findViewById<LikeButton>(R.id.likeBtn).isLiked) {
                        requireView().findViewById<TextView>(R.id.favorite_number).text =
                            (requireView().findViewById<TextView>(R.id.favorite_number).text.toString()
                                .toInt() + 1).toString()
                    } else {
                        requireView().findViewById<TextView>(R.id.favorite_number).text =
                            (requireView().findViewById<TextView>(R.id.favorite_number).text.toString()
                                .toInt() - 1).toString()
                    }
                }

                // Errors leave the screen as it is, so the button stays in its toggled state.
                override fun systemError(code: Int) {
                }

                override fun error(msg: String?) {
                }
            })
    }

    private fun initSetFollow() {
        // The change is shown at once: label, follower text and counter update before the request
        // is sent. With fansnumber 10 and not following, a click shows 11 and sets isfollow true.
        requireView().findViewById<Button>(R.id.button_follow).setOnClickListener {
            // Needs a stored token; with a token but no loaded detail, the click does nothing at
            // all.
            if (sharedPreferences.contains("token")) {
                // Whom to follow is known only once the detail response has arrived.
                if (!::videoDetail.isInitialized) return@setOnClickListener
                if (isfollow) {
                    requireView().findViewById<Button>(R.id.button_follow)
                        .setText(R.string.nofollow)
                    requireView().findViewById<TextView>(R.id.user_sign).text =
                        "粉丝：${fansnumber - 1}"
                    fansnumber -= 1
                    isfollow = false

                } else {
                    requireView().findViewById<Button>(R.id.button_follow).setText(R.string.isfollow)
                    requireView().findViewById<TextView>(R.id.user_sign).text =
                        "粉丝：${fansnumber + 1}"
                    fansnumber += 1
                    isfollow = true
                }
                //网络联动
                linkFollow()
            } else {
                //请登录
                context?.let { it1 ->
                    Toasty.warning(
                        it1,
                        "请先登录！",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }

    /**
     * Sends the same addFollow request for both follow and unfollow, carrying the author's user id
     * from the detail. Every response branch is empty, so the toggled state on screen stays.
     */
    private fun linkFollow() {
        val followUserIDBean = FollowUserIDBean()
        // Needs the detail response to have set videoDetail first; the click
        // handler waits for it.
        followUserIDBean.followUserId = videoDetail.data.userId
        UrlLink.getInstance().addFollow(
            sharedPreferences.getString("token", null),
            followUserIDBean,
            object : MessageCallBack.addFollow {
                override fun addFollow(callBackBean: CallBackBean?) {
                }

                override fun systemError(code: Int) {
                }

                override fun error(msg: String?) {
                }
            })
    }

    /**
     * The token is null for guests and is still sent. The row's videoId is converted to Int for
     * this request.
     */
    private fun initGetVideoMessage() {
        val token: String? = sharedPreferences.getString("token", null)
        UrlLink.getInstance().getVideoDetail(
            token,
            videoListBean.videoId.toInt(),
            object : MessageCallBack.getVideoDetail {
                // Fills in the page from the detail response and, as its last steps, stores
                // videoDetail and builds the banner.
                override fun getVideoDetail(videoMessageGsonBean: VideoMessageGsonBean?) {
                    // A reply after the page's view is gone has nothing left to fill in.
                    if (view == null) return
                    // A null response also has a code other than 200 and lands here; the toast
                    // then reads the string "null".
                    if (videoMessageGsonBean?.code != 200) {
                        context?.let {
                            Toasty.warning(
                                it,
                                videoMessageGsonBean?.msg.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        //点赞
                        requireView().findViewById<LikeButton>(R.id.likeBtn)
                            .setLiked(videoMessageGsonBean.data?.isFavorite?.toInt() == 1)
                        //点赞数
                        requireView().findViewById<TextView>(R.id.favorite_number)
                            .setText(videoMessageGsonBean.data?.favoriteCount.toString())
                        //转发数
                        requireView().findViewById<TextView>(R.id.share_number)
                            .setText(videoMessageGsonBean.data?.viewCount.toString())
                        //点击头像跳到主页
                        requireView().findViewById<CircleImageView>(R.id.video_user_image)
                            .setOnClickListener {
                                // Tapping your own avatar, found by matching TouchUtils.userName
                                // against the nickname, only shows a toast. Any other avatar opens
                                // OtherUserInfoActivity with the author id under "userid".
                                if (TouchUtils.userName.equals(videoMessageGsonBean.data?.nickName)) {

                                    context?.let {
                                        Toasty.warning(
                                            it,
                                            "自己主页视频",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    val intent = Intent(
                                        context,
                                        OtherUserInfoActivity::class.java
                                    )
                                    intent.putExtra("userid", videoMessageGsonBean.data?.userId)
                                    LogUtils.e(TAG, videoMessageGsonBean.data?.userId)
                                    startActivity(intent)
                                }

                            }
                        //内容
                        requireView().findViewById<TextView>(R.id.video_cotent).text =
                            videoMessageGsonBean.data?.videoDesc
                        //头像
                        if (videoMessageGsonBean.data?.headImg == null) {
                            // A null headImg shows the bundled default picture; any other value is
                            // decoded from Base64 into a bitmap.
                            requireView().findViewById<CircleImageView>(R.id.video_user_image)
                                .setImageResource(R.mipmap.qq_car)
                        } else {
                            requireView().findViewById<CircleImageView>(R.id.video_user_image)
                                .setImageBitmap(
                                    base64ChangeToBitmap.Base64ChageToBitmap(
                                        videoMessageGsonBean.data?.headImg
                                    )
                                )
                        }
                        //如果是自己的视频则显示删除，隐藏关注
                        if (
                            SharedUtils.getInstance(context).getUserId().toString() ==
                            videoMessageGsonBean.data?.userId
                        ) {
                            // When the stored user id, as a string, equals the author id, delete
                            // is shown and follow is hidden; otherwise follow is shown and delete
                            // is hidden.
                            requireView().findViewById<Button>(R.id.button_follow).visibility =
                                View.GONE
                            requireView().findViewById<ImageView>(R.id.delete_video).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<Button>(R.id.button_follow).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.delete_video).visibility =
                                View.GONE
                        }
                        //删除视频
                        requireView().findViewById<ImageView>(R.id.delete_video).setOnClickListener {
                            //判断登录问题
                            if (!SharedUtils.getInstance(context).getToken().equals("")) {
                                // Deleting needs a non-empty token; with an empty token the click
                                // does nothing.
                                initDeleteVideo()
                            }
                        }


                        //昵称
                        requireView().findViewById<TextView>(R.id.video_username).text =
                            videoMessageGsonBean.data?.nickName
                        //粉丝
                        requireView().findViewById<TextView>(R.id.user_sign).text =
                            "粉丝：${videoMessageGsonBean.data?.userFollowedCount}"
                        // Seeds the counter that follow clicks move.
                        fansnumber = videoMessageGsonBean.data?.userFollowedCount!!
                        //UID
                        requireView().findViewById<TextView>(R.id.video_user_id).text =
                            "轻游号：${videoMessageGsonBean.data?.userId}"
                        //用户名
                        requireView().findViewById<TextView>(R.id.video_user_name).text =
                            "@${videoMessageGsonBean.data?.nickName}"
                        // Stored after the views are filled and before the banner is built. From
                        // this point on, share and follow clicks go through.
                        videoDetail = videoMessageGsonBean
                        //初始化视频信息
                        initVideoOrImage(videoMessageGsonBean)
                        // isFollow equal to 1 means already following; any other value, including
                        // null, counts as not following.
                        if (videoMessageGsonBean.data?.isFollow?.toInt() == 1) {
                            requireView().findViewById<Button>(R.id.button_follow)
                                .setText(getString(R.string.isfollow))
                            isfollow = true


                        } else {
                            requireView().findViewById<Button>(R.id.button_follow)
                                .setText(getString(R.string.nofollow))
                            isfollow = false
                        }
                    }
                }

                override fun systemError(code: Int) {
                }

                override fun error(msg: String?) {
                }

            })
    }

    /**
     * Deletes the row's video with the token from SharedUtils. On code 200 it shows a success
     * toast and starts MainActivity; any other code shows the server message.
     */
    private fun initDeleteVideo() {
        UrlLink.getInstance().deleteVideo(
            SharedUtils.getInstance(context).getToken(),
            videoListBean.videoId,
            object : MessageCallBack.deleteVideo {
                override fun deleteVideo(callBackBean: CallBackBean?) {
                    if (callBackBean?.code != 200) {
                        context?.let {
                            Toasty.warning(
                                it,
                                callBackBean?.msg.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        context?.let {
                            Toasty.success(
                                it, "删除成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        //跳出去
                        val intent = Intent(
                            context,
                            MainActivity::class.java
                        )
                        startActivity(intent)

                    }
                }

                // Errors show nothing and leave the page unchanged.
                override fun systemError(code: Int) {
                }

                override fun error(msg: String?) {
                }
            }
        )
    }


    /**
     * Asks for the toolbar to be shown through ToolbarStateEvent(true), then continues or starts
     * playback, and sets a back-key handler on the page's view.
     */
    override fun onResume() {
        super.onResume()
        //通知显示工具栏
        EventBus.getDefault().post(ToolbarStateEvent(true))
        // After onPause saved, say, 15000 ms, playback resumes from there. After a new view or a
        // ClearPositionEvent the value is 0, and startPlayLogic plays from the start.
        if (mCurrentPosition > 0) {
            view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoResume(false)

        } else {
            //延迟自动播放
            view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.postDelayed({
                // A delay of 0 still posts the start to the player's message queue, so it runs
                // after onResume returns.
                view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.startPlayLogic()
            }, 0)

        }
        Log.d(TAG, "onResume: ")
        // The view must be focusable and hold focus so that its key listener receives the back
        // key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    // Back while isFull only leaves fullscreen and consumes the event. In every
                    // other case it returns false, so the activity handles back as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //横向
                        if (isFull) {
                            //全屏幕
                            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                                .onBackFullscreen()
                            isFull = false
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    //清除当前播放位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(event: ClearPositionEvent) {
        // Runs on the main thread; only a true isClear resets the position, and a false one keeps
        // it.
        if (event.isClear) {
            mCurrentPosition = 0
        }
    }


    /**
     * Pauses likeLayout and the video, then saves the player's position. With no view or no
     * player, the saved position becomes 0, so the next resume starts over.
     */
    override fun onPause() {
        super.onPause()
        //弹幕停止运动
        view?.findViewById<LikeLayout>(R.id.likeLayout)?.onPause()
        //暂停视频播放
        view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoPause()
        //获取当前播放的位置
        mCurrentPosition =
            view?.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.gsyVideoManager?.currentPosition
                ?: 0L
        Log.d(TAG, "onPause: ")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: ")
    }

    /**
     * Unregistering here pairs with the register in onCreate. Between onDestroyView and this call,
     * events still arrive, and the handler touches only mCurrentPosition.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Log.d(TAG, "onDestroy: ")
    }
}
