/*
 * Fetches a video's comments over HTTP and passes the parsed result to a callback. Construction
 * builds a Retrofit Api on Url.BSAEURL with Gson and RxJava2 adapters. getCommentManage requests
 * the first page, hands the Observable to ObservableUtils, and on success parses the body into
 * CommentMessageBean for the caller.
 */
package com.qy.qyvideo.link_server

import com.google.gson.Gson
import com.qy.qyvideo.gsonbean.CommentMessageBean
import com.qy.qyvideo.utils.TouchUtils
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class UrlLink_kt: NetContent_kt.info {
    private lateinit var api: Api
    private var observable: Observable<ResponseBody>? = null
    private var observableUtils:ObservableUtils? = null
    /**
     * Runs initBaseUrl first so the lateinit api is set before any request reads it.
     */
    init{
        initBaseUrl()
        observableUtils = ObservableUtils()
    }

    private fun initBaseUrl() {
      val retrofit = Retrofit.Builder()
            .baseUrl(Url.BSAEURL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

       api = retrofit.create(Api::class.java)
    }

    /**
     * Creates the shared instance in the companion object on the first call, then returns that
     * same object.
     */
    fun get(): UrlLink_kt {
       if (urlLink == null)
           urlLink = UrlLink_kt()
       return urlLink!!
    }

    override fun getCommentManage(token: String?, videoId: Int, sortType: Int, getCommentMessage: MessageCallBack.getCommentMessage?) {
        // Always the first page.
        observable = api.getCommentMessage(token, videoId, sortType, 1, TouchUtils.commentPageSize)
        val gson = Gson()
        observableUtils?.ObservableUtils(observable,object :ObservableUtils.ObservablCallBack{
            override fun callback(response: ResponseBody) {
                val commentmessageBean: CommentMessageBean = gson.fromJson(response.string(), CommentMessageBean::class.java)
                // A null callback makes this line throw when a response arrives.
                getCommentMessage!!.getCommentMessage(commentmessageBean)
            }

            override fun errorback(throwable: Throwable) {

            }

        })
    }

    companion object{
        private var urlLink : UrlLink_kt?  = null
    }
}
