/*
 * Shows one feed item, either a looping video or an image carousel, parsed from a JSON row passed
 * as an argument, and wires like, follow, comment, share, delete and landscape-view controls
 * around it. onCreate parses the row into videoListBean, onViewCreated sets initial visibility,
 * and initmain configures the player, attaches listeners and requests the item's detail. The
 * detail callback fills the views and stores videoDetail, which the share and follow handlers
 * check for code 200 before acting. mCurrentPosition is shared by onPause, the landscape button,
 * ClearPositionEvent and onResume, which uses it to choose between resuming and starting fresh.
 */
package com.qy.qyvideo.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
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
import com.qy.qyvideo.dialog.HorizontalVideoDialog
import com.qy.qyvideo.dialog.LikeIOSDialog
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zhpan.bannerview.BannerViewPager
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import java.util.ArrayList

class VideoVideoFragmentTest:Fragment() {
    private var TAG = "qwert_VideoVideoFragment"

    /**
     * Raw JSON row read from the arguments, kept as the string it arrived as.
     */
    private var json = ""
    /**
     * Zero makes onResume start playback from the beginning, and a positive value makes it resume
     * instead; onPause and the landscape button write it.
     */
    private var mCurrentPosition: Long = 0// 播放进度

    /**
     * Set once in onCreate from the argument JSON, so any access before onCreate throws.
     */
    private lateinit var videoListBean:VideoListBean.Rows
    /**
     * Starts as an empty bean and is replaced only inside the detail callback on a code 200 reply.
     */
    private var videoDetail:VideoMessageGsonBean = VideoMessageGsonBean()

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var horizontalVideoDialog: HorizontalVideoDialog
    private lateinit var likeIOSDialog: LikeIOSDialog
    private lateinit var shareDialog: ShareDialog
    private lateinit var commentDialog: CommentDialog

    private var base64ChangeToBitmap:Base64ChangeToBitmap = Base64ChangeToBitmap()
    /**
     * Local mirror of the follow state, seeded from isFollow in the detail reply and flipped on
     * each follow click.
     */
    private var isfollow:Boolean = false
    /**
     * Follower count shown in user_sign, seeded from userFollowedCount and adjusted by one on each
     * follow click.
     */
    private var fansnumber:Int = 0

    companion object{
        /**
         * The key is "url" even though the value is the whole JSON row; onCreate reads the same
         * key.
         */
        @JvmStatic
        fun getNewInstance(json: String)=
                VideoVideoFragmentTest().apply {
                    arguments = bundleOf("url" to json)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册EventBus
        EventBus.getDefault().register(this)
        // A missing argument falls back to an empty string before parsing.
        json = arguments?.getString("url")?:""
        videoListBean = Gson().fromJson(json, VideoListBean.Rows::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A freshly created view starts with no saved position, so its first onResume calls
        // startPlayLogic rather than onVideoResume.
        mCurrentPosition = 0
        return inflater.inflate(R.layout.fragment_video_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //先隐藏轮播图和播放器，宽大于高时显示切换横屏按钮
        requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).visibility = View.GONE
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).visibility = View.GONE
        Log.d(TAG, "onViewCreated: videoWidth : ${videoListBean.videoWidth} videoHeight : ${videoListBean.videoHeight}")
        // If either dimension is null, the landscape button keeps whatever visibility the layout
        // gives it.
        if (videoListBean.videoWidth!=null&&videoListBean.videoHeight!=null){
            // Both values are converted with toInt and compared, e.g. 1920 by 1080 shows the
            // button and 1080 by 1920 hides it.
            if (videoListBean.videoWidth.toInt()>videoListBean.videoHeight.toInt()){
                requireView().findViewById<ImageView>(R.id.change_screen_image).visibility = View.VISIBLE
            }else{
                requireView().findViewById<ImageView>(R.id.change_screen_image).visibility = View.GONE
            }
        }
        // Runs after the visibility setup so the player and button are already in their initial
        // states.
        initmain()
    }

    private fun initmain(){
        // The "user" preferences file is where the like, follow and detail code read the "token"
        // key.
        sharedPreferences = requireContext().getSharedPreferences("user", Context.MODE_PRIVATE)
        // Only dataType "1" gets the player; dataType "2" is handled by initVideoOrImage once the
        // detail arrives.
        if (videoListBean.dataType=="1"){//视频
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).visibility = View.VISIBLE
            val videoPlayer: StandardGSYVideoPlayer? = requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
            //播放器设置
            videoPlayer?.apply {
                // Wi-Fi tip on, endless looping, zero control dismiss time, no automatic
                // fullscreen, and the player's own fullscreen and back buttons hidden, leaving
                // change_screen_image as the way into landscape view.
                this.setNeedShowWifiTip(true)
                this.isLooping =true
                this.setDismissControlTime(0)
                this.isAutoFullWithSize = false
                this.fullscreenButton.visibility = View.GONE
                this.backButton.visibility = View.GONE
            }
            // Only prepares the URL with caching on; playback actually begins when onResume calls
            // startPlayLogic.
            videoPlayer!!.setUpLazy(videoListBean.url, true, null, null, "")
        }
        //全屏，根据视频大小自动旋转
        requireView().findViewById<ImageView>(R.id.change_screen_image).setOnClickListener {
            // Pauses the overlay and the inline player, then saves the position before the dialog
            // opens, so both views never play at once.
            requireView().findViewById<LikeLayout>(R.id.likeLayout)?.onPause()
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoPause()
            mCurrentPosition = requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.gsyVideoManager?.currentPosition ?: 0
            videoDialogSet()
        }
        //点击屏幕捕捉
        requireView().findViewById<LikeLayout>(R.id.likeLayout).setOnPauseListener{
            if (requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).gsyVideoManager.isPlaying){
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoPause()
            }else{
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoResume(false)
            }
        }
        // This gesture only ever likes. It clicks likeBtn when it is not yet liked, which routes
        // through the button's listener and its login check and request, and does nothing when
        // already liked.
        requireView().findViewById<LikeLayout>(R.id.likeLayout).setOnLikeListener {
            if (SharedUtils.getInstance(context).token==""){
                context?.let { it1 -> Toasty.warning(it1,"请先登录！",Toast.LENGTH_SHORT).show() }
            }else{
                if (!requireView().findViewById<LikeButton>(R.id.likeBtn).isLiked){
                    requireView().findViewById<LikeButton>(R.id.likeBtn).performClick()
                }
            }
        }
        //评论
        requireView().findViewById<LinearLayout>(R.id.adapter_comment_view).setOnClickListener {
            // A new dialog is built on each click for the same row.
            commentDialog = context?.let { it1 -> CommentDialog(it1,videoListBean) }!!
            commentDialog.show()
        }
        //控制喜欢
        initLikeButton()
        //设置关注
        initSetFollow()
        //获得视频信息
        initGetVideoMessage()
        //分享
        requireView().findViewById<LinearLayout>(R.id.share_layut).setOnClickListener {
            // videoDetail is replaced only by a detail response with code 200.
            // Until that arrives, sharing is refused.
            if (videoDetail.code ==200){
                // Receives both the detail reply and the list row.
                shareDialog = context?.let { it1 -> ShareDialog(it1, videoDetail,videoListBean) }!!
                shareDialog.show()
            }else{
                context?.let { it1 -> Toasty.warning(it1,"该视频不可分享！",Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * Opens the landscape dialog seeded with the URL, description and the player's current
     * position. It cannot be closed by back or an outside touch, so the only way back to the
     * inline player is the dialog's own click callback.
     */
    private fun videoDialogSet(){
        horizontalVideoDialog = context?.let { it1 ->
            HorizontalVideoDialog(it1, videoListBean.url, videoListBean.videoDesc,
                    requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPositionWhenPlaying)
        }!!
        horizontalVideoDialog.setCancelable(false)
        horizontalVideoDialog.setCanceledOnTouchOutside(false)
        horizontalVideoDialog.show()
        // Empty listener.
        horizontalVideoDialog.setOnCancelListener { }

        // position is the one handed back by the dialog. It is set as the seek-on-start point before
        // startPlayLogic, so the inline player continues from there.
        horizontalVideoDialog.setonClick { position ->
            Log.d(TAG, "initmain: ")
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.setSeekOnStart(position)
            // Posting with a zero delay runs startPlayLogic on a later pass of the main loop,
            // after setSeekOnStart has been applied.
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.postDelayed({
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.startPlayLogic()
            }, 0)
        }
    }

    /**
     * Liking and unliking both go through initLikeBtn, so the same login check and request run in
     * either direction.
     */
    private fun initLikeButton(){
        requireView().findViewById<LikeButton>(R.id.likeBtn).setOnLikeListener(object :OnLikeListener{
            override fun liked(likeButton: LikeButton?) {
                initLikeBtn(likeButton)
            }

            override fun unLiked(likeButton: LikeButton?) {
                initLikeBtn(likeButton)
            }
        })
    }

    /**
     * Requires both a stored "token" key and a non-empty SharedUtils token. Otherwise the button
     * is forced back to unliked and a login warning is shown, whichever way it was toggled.
     */
    private fun initLikeBtn(likeButton: LikeButton?){
        if (sharedPreferences.contains("token")){
            if ( SharedUtils.getInstance(context).token!=""){
                initLikeOrUnLike()
            }else{
                likeButton?.isLiked = false
                context?.let { it1 -> Toasty.warning(it1,"请先登录！！",Toast.LENGTH_SHORT).show() }
            }
        }else{
            likeButton?.isLiked = false
            context?.let { it1 -> Toasty.warning(it1,"请先登录！！",Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The same putAddFavorite request is sent for like and unlike. The callback reads the button's
     * current state to adjust the shown count by one, e.g. "12" becomes "13" when liked and "11"
     * when not.
     */
    private fun initLikeOrUnLike(){
        val bean = VideoIdBean()
        bean.videoId =  videoListBean.videoId
        UrlLink.getInstance().putAddFavorite(sharedPreferences.getString("token",null), bean
                ,object :MessageCallBack.putAddFavorite{
                    override fun putAddFavorite(callBackBean: CallBackBean?) {
                        if (requireView().findViewById<LikeButton>(R.id.likeBtn).isLiked){
                            requireView().findViewById<TextView>(R.id.favorite_number).text =
                                    (requireView().findViewById<TextView>(R.id.favorite_number).text.toString().toInt()+1).toString()
                        }else{
                            requireView().findViewById<TextView>(R.id.favorite_number).text =
                                    (requireView().findViewById<TextView>(R.id.favorite_number).text.toString().toInt()-1).toString()
                        }
                    }

                    override fun error(error: String?) {
                    }

                    override fun systemError(errorCode: Int) {
                    }
                })
    }

    /**
     * The change is shown locally before the request goes out. For example, with fansnumber 5 and
     * following, a click shows "粉丝：4", sets fansnumber to 4 and marks not following.
     */
    private fun initSetFollow(){
        requireView().findViewById<Button>(R.id.button_follow).setOnClickListener {
            if (sharedPreferences.contains("token")){
                // Whom to follow is known only once a detail response with code 200 has arrived.
                if (videoDetail.code != 200) return@setOnClickListener
                if (isfollow){
                    requireView().findViewById<Button>(R.id.button_follow).setText(R.string.nofollow)
                    // The label is built from the old count before the counter is decremented, so
                    // the text and the field agree.
                    requireView().findViewById<TextView>(R.id.user_sign).text = "粉丝："+(fansnumber-1).toString()
                    fansnumber--
                    isfollow = false
                }else{
                    requireView().findViewById<Button>(R.id.button_follow).setText(R.string.isfollow)
                    requireView().findViewById<TextView>(R.id.user_sign).text ="粉丝："+(fansnumber+1).toString()
                    fansnumber++
                    isfollow = true
                }
                // Called for both directions; linkFollow always uses addFollow, and its callbacks
                // leave the view unchanged.
                linkFollow()
            }else{
                context?.let { it1 -> Toasty.warning(it1,"请先登录！",Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun linkFollow(){
        val bean = FollowUserIDBean()
        // Safe to read only because the click handler returns early unless videoDetail holds a
        // code 200 reply.
        bean.followUserId = videoDetail.data.userId

        UrlLink.getInstance().addFollow(sharedPreferences.getString("token",null)
                , bean, object :MessageCallBack.addFollow{
            override fun addFollow(callBackBean: CallBackBean?) {
            }
            override fun error(error: String?) {
            }
            override fun systemError(errorCode: Int) {
            }
        })
    }

    //获得视频信息
    private fun initGetVideoMessage(){
        // Null when not logged in, and passed along as is.
        val token = sharedPreferences.getString("token",null)
        // videoId is converted to Int for this request, while deleteVideo receives it unconverted.
        UrlLink.getInstance().getVideoDetail(token,videoListBean.videoId.toInt(),object :MessageCallBack.getVideoDetail{
            override fun getVideoDetail(videoMessageGsonBean: VideoMessageGsonBean?) {
                // A reply after the page's view is gone has nothing left to fill in.
                if (view == null) return
                if (videoMessageGsonBean?.code == 200){
                    // isFavorite equal to 1 marks the button liked; any other value, including
                    // null, leaves it unliked.
                    requireView().findViewById<LikeButton>(R.id.likeBtn).isLiked =
                            videoMessageGsonBean.data?.isFavorite?.toInt() ==1
                    requireView().findViewById<TextView>(R.id.favorite_number).text = videoMessageGsonBean.data?.favoriteCount.toString()
                    requireView().findViewById<TextView>(R.id.share_number).text = videoMessageGsonBean.data?.viewCount.toString()
                    // If TouchUtils.userName matches the author's nickname, only a warning is
                    // shown; otherwise OtherUserInfoActivity opens with the author's id under
                    // "userid".
                    requireView().findViewById<CircleImageView>(R.id.video_user_image).setOnClickListener {
                        if (TouchUtils.userName == videoMessageGsonBean.data?.nickName){
                            context?.let { it1 -> Toasty.warning(it1,"自己主页视频",Toast.LENGTH_SHORT).show() }
                        }else{
                            val intent = Intent(context,OtherUserInfoActivity::class.java)
                            intent.apply {
                                putExtra("userid",videoMessageGsonBean.data?.userId)
                                LogUtils.e(TAG,videoMessageGsonBean.data?.userId)
                                startActivity(this)
                            }
                        }
                    }
                    requireView().findViewById<TextView>(R.id.video_cotent).text = videoMessageGsonBean.data?.videoDesc
                    // A null headImg gets the bundled placeholder; otherwise the Base64 string is
                    // decoded into a bitmap.
                    if (videoMessageGsonBean.data?.headImg == null){
                        requireView().findViewById<CircleImageView>(R.id.video_user_image)
                                .setImageResource(R.mipmap.qq_car)
                    }else{
                        requireView().findViewById<CircleImageView>(R.id.video_user_image).setImageBitmap(
                                base64ChangeToBitmap.Base64ChageToBitmap(videoMessageGsonBean.data?.headImg)
                        )
                    }
                    // The current user's id, as a string, is compared with the author id. On a
                    // match, follow is hidden and delete is shown; on a mismatch, the reverse.
                    if (SharedUtils.getInstance(context).userId.toString()==videoMessageGsonBean.data?.userId){
                        requireView().findViewById<Button>(R.id.button_follow).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.delete_video).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<Button>(R.id.button_follow).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.delete_video).visibility = View.GONE
                    }
                    // Delete proceeds only with a non-empty token.
                    requireView().findViewById<ImageView>(R.id.delete_video).setOnClickListener {
                        if (SharedUtils.getInstance(context).token!=""){
                            initDeleteVideo()
                        }
                    }
                    requireView().findViewById<TextView>(R.id.video_username).text = videoMessageGsonBean.data?.nickName
                    requireView().findViewById<TextView>(R.id.user_sign).text ="粉丝："+videoMessageGsonBean.data?.userFollowedCount
                    // Seeds the counter that the follow toggle adjusts.
                    fansnumber = videoMessageGsonBean.data?.userFollowedCount!!
                    requireView().findViewById<TextView>(R.id.video_user_id).text ="轻游号："+ videoMessageGsonBean.data?.userId
                    requireView().findViewById<TextView>(R.id.video_user_name).text = "@"+videoMessageGsonBean.data?.nickName

                    requireView().findViewById<TextView>(R.id.comment_number).text = videoMessageGsonBean.data.commentCount.toString()
                    // A second comment entry point that opens the same dialog as
                    // adapter_comment_view.
                    requireView().findViewById<LinearLayout>(R.id.commnet_layout).setOnClickListener {
                        commentDialog = context?.let { it1 -> CommentDialog(it1,videoListBean) }!!
                        commentDialog.show()
                    }
                    // Stored only after the views are filled, which unlocks sharing and following.
                    videoDetail = videoMessageGsonBean

                    // Needs data.multiUrl when the row is of the image type.
                    initVideoOrImage(videoMessageGsonBean)
                    // isFollow equal to 1 shows the followed label; anything else shows the
                    // not-followed label.
                    if (videoMessageGsonBean.data?.isFollow?.toInt() ==1){
                        requireView().findViewById<Button>(R.id.button_follow).setText(R.string.isfollow)
                        isfollow = true
                    }else{
                        requireView().findViewById<Button>(R.id.button_follow).setText(R.string.nofollow)
                        isfollow = false
                    }
                }else{
                    // On a non-200 reply the follow button is hidden and the server message is
                    // shown, and videoDetail keeps its previous value.
                    requireView().findViewById<Button>(R.id.button_follow).visibility = View.GONE
                    context?.let { it1 -> Toasty.warning(it1,videoMessageGsonBean?.msg.toString(),Toast.LENGTH_SHORT).show() }
                }
            }

            override fun error(error: String?) {
            }

            override fun systemError(errorCode: Int) {
            }
        })
    }

    /**
     * Acts only for dataType "2": it shows the carousel, hides the landscape button, and copies
     * multiUrl into picUrlList.
     */
    private fun initVideoOrImage(videoMessageGsonBean: VideoMessageGsonBean) {
        if (videoListBean.dataType=="2"){
            requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.change_screen_image).visibility = View.GONE
            val picUrlList = ArrayList<String>()
            for (pic in videoMessageGsonBean.data.multiUrl){
                picUrlList.add(pic)
            }

            val bannerImage: BannerViewPager<String> = requireView().findViewById<BannerViewPager<String>>(R.id.banner_image)
            //主要是在这一行设置生命周期感知
            bannerImage.setLifecycleRegistry(lifecycle)
            // The adapter receives multiUrl directly, and the copied list is passed separately to
            // refreshData after create.
            bannerImage.setAdapter(BannerViewAdapter(bannerImage.context
            , videoMessageGsonBean.data.multiUrl))
            //设置切换时的滚动时长
            bannerImage.setScrollDuration(1000)
            // create must follow the lifecycle, adapter and scroll settings so the banner is built
            // with them; refreshData then supplies the pages.
            bannerImage.create()
            requireView().findViewById<BannerViewPager<String>>(R.id.banner_image).refreshData(picUrlList)
        }
    }

    private fun initDeleteVideo() {
        // A confirmation dialog. Choosing ok sends the delete, and close only dismisses.
        likeIOSDialog = context?.let { LikeIOSDialog(it, "确认删除？") }!!
        likeIOSDialog.show()

        likeIOSDialog.setOnClick(object : LikeIOSDialog.OnClick {
            override fun ok() {
                UrlLink.getInstance().deleteVideo(SharedUtils.getInstance(context).token
                    ,videoListBean.videoId
                    ,object :MessageCallBack.deleteVideo{
                        override fun deleteVideo(callBackBean: CallBackBean?) {
                            // On code 200, MainActivity starts and finishAffinity closes this
                            // activity and those below it in the task. Any other code shows the
                            // server message.
                            if (callBackBean?.code ==200){
                                context?.let { it1 ->
                                    Toasty.success(
                                        it1,
                                        "删除成功",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                val intent = Intent(context,MainActivity::class.java)
                                startActivity(intent)
                                activity?.finishAffinity()
                            }else{
                                context?.let { it1 -> Toasty.warning(it1,callBackBean?.msg.toString(),Toast.LENGTH_SHORT).show() }
                            }
                        }

                        override fun error(error: String?) {
                        }

                        override fun systemError(errorCode: Int) {
                        }
                    })
            }
            override fun close() {
                likeIOSDialog.dismiss()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so the toolbar state is set again each time this page comes into
        // view.
        EventBus.getDefault().post(ToolbarStateEvent(true))

        // A saved position resumes the prepared player. Otherwise startPlayLogic runs on the next
        // loop pass and plays from the start, or from a seek point set by the landscape dialog.
        if (mCurrentPosition > 0L){
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoResume(false)
        }else{
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.postDelayed({
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.startPlayLogic()
            }, 0)
        }
        Log.d(TAG, "onResume: ")
    }

    //收到清除事件时重置播放位置，下次onResume时从头开始播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(event: ClearPositionEvent){
        // An event with isClear false leaves the position unchanged.
        if (event.isClear) mCurrentPosition = 0
    }

    override fun onPause() {
        super.onPause()
        // Pauses the overlay and the player before the position is read, so the saved value
        // matches where playback stopped.
        requireView().findViewById<LikeLayout>(R.id.likeLayout)?.onPause()
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.onVideoPause()
        //记录播放的位置
        mCurrentPosition = requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.gsyVideoManager?.currentPosition ?: 0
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

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate, so the subscription outlives view recreation
        // and ends with the fragment.
        EventBus.getDefault().unregister(this)
        Log.d(TAG, "onDestroy: ")
    }

}
