/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress as a whole percent to
 * a DownloadListener. source() wraps the delegate source once in a ProgressSource. On each read,
 * ProgressSource adds the bytes to a counter, works out the percent against contentLength and
 * posts it as a what=1 Message. ProgressHandler delivers that message to onProgress on its
 * looper's thread. When the context is an AppCompatActivity, queued progress messages are dropped
 * once it is destroyed.
 */
package com.talberio.download

import okio.Source
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.download.DownloadListener
import okhttp3.ResponseBody
import okhttp3.MediaType
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class ProgressResponseBodyNew(context: Context, responseBody: ResponseBody?, progressListener: DownloadListener?) : ResponseBody() {
    // 实际的待包装响应体
    private val responseBody: ResponseBody?
    //下载更新进度条用
    private var handler: Handler? = null
    // 进度回调接口
    private val progressListener: DownloadListener?
    // 包装完成的BufferedSource
    private var bufferedSource: BufferedSource? = null
    private val context: Context
    init {
        this.context = context
        this.responseBody = responseBody
        this.progressListener = progressListener
        if (handler == null){
            this.handler = ProgressHandler(progressListener)
        }
        // Lifecycle observers must be added on the main thread, so the registration is posted
        // there; removing what=1 messages keeps queued updates from reaching the listener after
        // the activity is destroyed.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).runOnUiThread(Runnable {
                // 页面销毁时移除未处理的进度消息
                (this.context as AppCompatActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        handler?.let {
                            it.removeMessages(1)
                        }
                    }
                })
            })
        }
    }

    override fun contentLength(): Long {
        // A null body reports 0, and ProgressSource then sends no progress messages at all.
        return responseBody?.contentLength()?:0L
    }

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun source(): BufferedSource {
        // Wrapped once and cached, so repeated calls share one buffer and one byte counter; a null
        // delegate body throws here because of the non-null assertion.
        if (bufferedSource == null) {
            // 包装完成的BufferedSource
            bufferedSource = wrapSource(responseBody?.source()!!).buffer()
        }
        return bufferedSource!!
    }
    /**
     * Bound to the looper of the thread that builds it, falling back to the main looper when that
     * thread has none, so onProgress runs on that looper's thread.
     */
    class ProgressHandler : Handler {

        // 进度回调接口
        private val progressListener:DownloadListener?
        constructor(listener: DownloadListener?) : super(Looper.myLooper()?:Looper.getMainLooper()){
            this.progressListener = listener
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1){
                // Only what=1 is handled, and its obj is the boxed Int percent posted by
                // ProgressSource.
                val progress = msg.obj as Int
                progressListener?.let {
                    it.onProgress(progress)
                }
            }
        }
    }

    /**
     * 改写Source 具体功能是通过内部属性获取当前下载的总大小
     * 已经计算当前进度从而传递给内部的进度具体实现业务
     */
    private fun wrapSource(source: Source): Source {
        // Each wrap gets a new LongRef counter that starts at 0.
        return ProgressSource(source,this,Ref.LongRef())
    }

    private class ProgressSource : ForwardingSource{
        private val prbn:ProgressResponseBodyNew
        private val counter:Ref.LongRef
        constructor(delegate: Source,prbn: ProgressResponseBodyNew,counter:Ref.LongRef) : super(delegate){
            this.prbn = prbn
            this.counter = counter
        }

        /**
         * 方法委托懒汉式
         */
        private val totalBytes: Long by lazy {
            prbn.contentLength()
        }
        override fun read(sink: Buffer, byteCount: Long): Long {
            return super.read(sink, byteCount).also {
                // 增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                if (it != -1L) {
                    counter.element += it
                }
                // 回调进度接口
                val message = Message.obtain()
                if (totalBytes != 0L){
                    message.what = 1
                    // The float percent is rounded, so 333 of 1000 bytes gives 33.3, which posts
                    // as 33.
                    message.obj = (((counter.element * 100.0f / totalBytes)).roundToInt())
                    prbn.handler?.let {
                        it.sendMessage(message)
                    }
                }
            }
        }
    }
}
