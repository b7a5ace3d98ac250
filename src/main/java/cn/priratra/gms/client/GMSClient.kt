package cn.priratra.gms.client

import android.content.Context
import cn.priratra.gms.AndroidLogImpl
import cn.priratra.gms.GMSManager
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.SendMessageOptions
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.bean.ChannelAttributeOptions
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.connect.bean.ClientDebugInfo
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.connect.bean.Options
import cn.priratra.gms.invite.InvitationManager
import cn.priratra.gms.user.GMSAttribute
import cn.priratra.gms.utils.LogUtils
import java.nio.ByteBuffer
import org.json.JSONException

/**
 * GMSClient 类用来处理通信连接和点对点消息传递。
 *
 * GMSClient 是使用 GMS SDK 的入口。
 * */
abstract class GMSClient {

    /**
     * These are the filter values documented for setLogFilter, which accepts any Int without
     * checking it. sdkVersion returns a fixed literal on every call rather than reading it from
     * the instance.
     */
    companion object {
        /** 关闭日志输出  */
        const val LOG_FILTER_OFF = 16

        /** 输出Assert级别以上的日志   */
        const val LOG_FILTER_ASSERT = 22

        /** 输出Error级别以上的日志   */
        const val LOG_FILTER_ERROR = 21

        /** 输出Warning级别以上的日志   */
        const val LOG_FILTER_WARNING = 20


        /** 输出Info级别以上的日志   */
        const val LOG_FILTER_INFO = 19

        /**
         * 创建 GMSClient 实例
         *
         * @param context            类型：Context  应用程序上下文
         * @param appId         类型：String   GMS 为每个 App 分配一个 ID，这是用应用程序的 ID
         * @param options       类型：Options? 可选参数
         * @param gmsClientListener 类型：GMSClientListener 通信客户端专属的回调接口
         * @return GMSClient 返回 GMSClient 实例
         *                          请注意，要与 GMSClient.release() 方法配合使用。
         *
         */
        @JvmStatic
        fun createInstance(
                context: Context,
                appId: String,
                options:Options?,
                gmsClientListener: GMSClientListener
        ):GMSClient{
            // The Android log implementation is installed before GMSManager builds the instance,
            // so log output during creation already goes through it. Every createInstance call
            // installs a new AndroidLogImpl in the shared LogUtils.
            LogUtils.setLogInterface(AndroidLogImpl())
            // The returned client is meant to be paired with release(), and a new instance only
            // succeeds after the previous one has finished releasing.
            return GMSManager.createGMSInstance(context, appId,options,gmsClientListener)
        }

        /**
         * 获取SDK版本
         *
         * @return String  返回SDK版本号
         * */
        @JvmStatic
        val sdkVersion: String
            get() = "2.2.0"


    }

    /**
     * 启用日志管理，并设置日志文件的路径。
     *
     * 通过此方法打开日志服务，SDK 会将运行日志信息写入本地日志文件。
     *
     * 请确保指定的路径拥有读写权限，是有效的。如果你需要将路径设置到外部存储中 (如 SD 卡)，请先赋予你的 App 写外部存储 (WRITE_EXTERNAL_STORAGE) 的权限。
     *
     *
     * @param filePath 类型：String  要输出的日志文件的全路径名
     *
     */
    fun setLogFile(filePath: String) {
        // Unlike InternalGMSHelper.setLogPath, this passes the path straight to LogUtils.init with
        // no empty check and does not touch log files already in the directory.
        LogUtils.init(filePath)
    }

    /**
     * 设置logcat 的级别
     *
     * @param filter 类型：Int 日志过滤级别，可选级别：
     * LOG_FILTER_OFF、LOG_FILTER_ASSERT、LOG_FILTER_ERROR、LOG_FILTER_WARNING、LOG_FILTER_INFO
     * @return 操作状态，始终返回 0
     */
    fun setLogFilter(filter: Int): Int {
        // The level is stored on LogUtils rather than on this client, so it changes logging for
        // every instance in the process. It returns 0 whatever value was passed, so the result
        // never signals a bad level.
        LogUtils.filter = filter
        return 0
    }

    /**
     * 设置日志文件大小
     *
     * @param fileSizeInKBytes 类型：Int  日志文件大小，单位为 KB。
     * @return 操作状态，始终返回 0
     */
    fun setLogFileSize(fileSizeInKBytes: Int): Int {
        return 0
    }

    /**
     *
     * 在暂时退出通信时，可以调用 release() 完全释放 GMSClient 实例。
     * 请注意 release 方法只有在创建了 GMSClient 实例的情况下才会执行。再次调用此方法不会再执行。
     * 如果想要重新创建要等到原实例执行完 release 方法后再重新创建。否则不会成功
     */
    abstract fun release()

    /**
     * 登录 GMS。
     *
     * 提供有效 token 参数，使用账号登录 GMSClient 。token 是一串字符，可以用来登录 GMS 验证账号信息。
     * 此操作是一个异步操作，调用会立即返回。SDK 在登录成功后, 会通过回调 GMSClientListener.onConnectionStateChanged() 返回连接状态变更的结果。
     * @param params 类型：LoginParams 登录参数
     * @param callback  类型：ResultCallback<Void?> 执行方法回调接口
     *
     */
    abstract fun login(params: LoginParams, callback: ResultCallback<Void?>)

    /**
     * 注销 GMSClient 对象，取消登录
     * @param callback  类型：ResultCallback<Void?> 执行方法回调接口
     */
    abstract fun logout(callback: ResultCallback<Void?>)

    /**
     * 更新登录凭证。
     *
     * 在调用 login() 方法进行登录时, 使用的 token 是有期限的。为了确保连接的持续性,在连接过程中因为 token 过期, 造成无法登录时, SDK 会回调 GMSClientListener.onTokenExpired()。此时请通过获取一个新的 token，在回调中调用此接口重新登录。
     * @param params 类型：LoginParams 登录参数
     * @param callback  类型：ResultCallback<Void?> 执行方法回调接口
     */
    abstract fun renewToken(params: LoginParams, callback: ResultCallback<Void?>)


    /**
     * 创建一个 GMSMessage 实例，用以发送文本消息。
     *
     * @param text 类型：String 文本消息内容，长度不得超过32KB。
     * @return GMSMessage  类型：GMSMessage 要创建的点对点消息的实例
     */
    abstract fun createMessage(text: String): GMSMessage

    /**
     * 创建一个 GMSMessage 实例，用以发送二进制消息。
     *
     * @param buffer 类型：ByteBuffer 二进制消息内容，长度不得超过32KB。
     * @return GMSMessage  类型：GMSMessage 要创建的点对点消息的实例
     */
    abstract fun createMessage(buffer: ByteBuffer): GMSMessage

    /**
     * 创建一个 GMSMessage 实例。
     *
     * 创建后，可以自行设置 rawMessage 属性，修改二进制消息内容 。
     * @return GMSMessage  类型：GMSMessage 要创建的点对点消息的实例
     */
    abstract fun createMessage(): GMSMessage

    /**
     * 发送点对点消息
     *
     * 调用此方法向指定用户发送一个点对点消息。SDK 默认会发送在线消息,如果对端目前不在线,则会丢失此条消息。
     * @param peerId 类型：String 消息接收用户的 userId
     * @param message 类型：GMSMessage 点对点消息的实例
     * @param options 类型：SendMessageOptions 可进行的选项。
     * @param callback 类型：ResultCallback<Void?> 方法执行回调接口
     */
    abstract fun sendMessageToPeer(peerId: String, message: GMSMessage,
                                   options: SendMessageOptions = SendMessageOptions(false, false),
                                   callback: ResultCallback<Void?>)

    /**
     * 创建频道的一个实例。
     *
     * @param channelId 类型：String 要创建的消息频道的 id,必须是一个在你的 App 内唯一的字符串,可以包含字母（区分大小写）、数字、连字符
     * @param listener 类型：GMSChannelListener 频道事件的监听器
     *
     * @return GMSChannel 类型：GMSChannel 要创建的频道对象
     */
    abstract fun createChannel(
            channelId: String,
            listener: GMSChannelListener): GMSChannel?

    /**
     * 获取频道当前的人数。当同时查询的频道数量超过32时，会返回失败
     * @param channelIds 类型：List<String> 频道 id 列表
     * @param callback 类型：ResultCallback<Map<String,Int>> 方法执行回调接口
     */
    abstract fun getChannelMemberCount(channelIds: List<String>,
                                       callback: ResultCallback<Map<String, Int>>)
    /**
     * 获取一个或多个用户的在线状态
     *
     * 调用该方法获取一个或多个用户的最新在线状态。
     * @param peerIds 类型：Set<String> 对方用户ID
     * @param callback 类型：ResultCallback<Map<String,Boolean>> 方法执行回调接口
     */
    @Throws(JSONException::class)
    abstract fun queryPeersOnlineStatus(peerIds: Set<String>, callback: ResultCallback<Map<String, Boolean>>)

    /**
     * 获取用户自己的属性
     * @param userId String 要查询的用户ID,不能为空
     * @param callback ResultCallback<List<GMSAttribute>?>
     */
    @Throws(JSONException::class)
    abstract fun getUserAttributes(userId: String, callback: ResultCallback<List<GMSAttribute>?>)
    /**
     * 获取用户自己的指定属性
     * @param userId String 要查询的用户ID,不能为空
     * @param attributeKeys List<String> 属性string数组
     * @param callback ResultCallback<List<GMSAttribute>?>
     */
    abstract fun getUserAttributesByKeys(userId: String, attributeKeys: List<String>,
                                                    callback: ResultCallback<List<GMSAttribute>?>)
    /**
     * 设置用户自己的属性
     * @param attributes List<GMSAttribute?> 属性列表
     * @param callback ResultCallback<Void?>
     */
    abstract fun setLocalUserAttributes(attributes: List<GMSAttribute>,
                                        callback: ResultCallback<Void?>)
    /**
     * 增加/更新用户自己的属性
     * @param attributes List<GMSAttribute?> 属性列表
     * @param callback ResultCallback<Void?>
     */
    abstract fun addOrUpdateLocalUserAttributes(attributes: List<GMSAttribute>,
                                                callback: ResultCallback<Void?>)
    /**
     * 删除用户自己指定的属性
     * @param attributeKeys List<String?> 属性string数组
     * @param callback ResultCallback<Void?>  方法执行回调接口
     */
    abstract fun deleteLocalUserAttributesByKeys(attributeKeys: List<String>,
                                                 callback: ResultCallback<Void?>)

    /**
     * 清除用户自己的属性
     * @param callback ResultCallback<Void?>
     */
    abstract fun clearLocalUserAttributes(callback: ResultCallback<Void?>)
    /**
     * 获取peer用户的属性
     * @param peerIds Set<String?> peer用户ID的set
     * @param callback ResultCallback<Map<String, List<GMSAttribute>?>?>
     */
    @Throws(JSONException::class)
    abstract fun getPeersUserAttributes(
            peerIds: Set<String>,
            callback: ResultCallback<Map<String, List<GMSAttribute>?>?>)
    /**
     * 获取peer用户的指定属性
     * @param peerIds Set<String?> peer用户ID的set
     * @param attributeKeys Set<String> 属性string集合
     * @param callback ResultCallback<Map<String, List<GMSAttribute>?>?>
     */
    @Throws(JSONException::class)
    abstract fun getPeersUserAttributesByKeys(
            peerIds: Set<String>,
            attributeKeys: Set<String>,
            callback: ResultCallback<Map<String, List<GMSAttribute>?>?>)

    /**
     * 订阅用户的 userAttribute 数据
     * @param userIds Set<String?>
     * @param callback ResultCallback<Void?>
     */
    abstract fun subscribePeersUserAttributes(userIds: Set<String>,
                                              callback: ResultCallback<Void?>)
    /**
     * 根据状态筛选用户
     * @param state Int 用户订阅状态的筛选条件
     * @param callback ResultCallback<Set<String>?> 筛选出的用户ID
     */
    @Throws(JSONException::class)
    abstract fun queryPeersBySubscriptionOption(state: Int, callback: ResultCallback<Set<String>?>)

    /**
     * 取消订阅用户的 userAttribute 数据
     * @param userIds Set<String?>
     * @param callback ResultCallback<Void?>
     */
    @Throws(JSONException::class)
    abstract fun unSubscribePeersUserAttributes(userIds: Set<String>,
                                                callback: ResultCallback<Void?>)
    /**
     * 订阅用户的 OnlineStatus 数据
     * @param userIds Set<String?>
     * @param callback ResultCallback<Void?>
     */
    abstract fun subscribePeersOnlineStatus(userIds: Set<String>, callback: ResultCallback<Void?>)

    /**
     * 取消订阅用户的 OnlineStatus 数据
     * @param userIds Set<String?>
     * @param callback ResultCallback<Void?>
     */
    @Throws(JSONException::class)
    abstract fun unsubscribePeersOnlineStatus(userIds: Set<String>, callback: ResultCallback<Void?>)
    /**
     *获取频道自己的属性
     * @param channelId String
     * @param callback ResultCallback<List<GMSChannelAttribute>?>
     */
    @Throws(JSONException::class)
    abstract fun getChannelAttributes(channelId: String,
                                      callback: ResultCallback<List<GMSChannelAttribute>?>)
    /**
     *获取频道自己的指定属性
     * @param channelId String 要查询的频道ID,不能为空
     * @param attributeKeys List<String?> 属性string数组
     * @param callback ResultCallback<List<GMSChannelAttribute>?>
     */
    @Throws(JSONException::class)
    abstract fun getChannelAttributesByKeys(channelId: String,
                                            attributeKeys: List<String>,
                                            callback: ResultCallback<List<GMSChannelAttribute>?>)

    /**
     * 设置频道的属性
     * @param channelId String 要设置的频道ID,不能为空
     * @param attributes List<GMSChannelAttribute?> 属性列表
     * @param options ChannelAttributeOptions?
     * @param callback ResultCallback<Void?>
     */
    abstract fun setChannelAttributes(channelId: String, attributes: List<GMSChannelAttribute>,
                                     options: ChannelAttributeOptions,
                                     callback: ResultCallback<Void?>)
    /**
     * 增加/更新 属性为频道
     * @param channelId String 要设置的频道ID,不能为空
     * @param attribute GMSChannelAttribute? 频道属性
     * @param options ChannelAttributeOptions?
     * @param callback ResultCallback<Void?>
     */
    abstract fun addOrUpdateChannelAttributes(channelId: String, attribute: GMSChannelAttribute,
                                              options: ChannelAttributeOptions,
                                              callback: ResultCallback<Void?>)

    /**
     * 删除频道指定的属性
     * @param channelId String 要查询的频道ID,不能为空
     * @param keys List<String?> 属性string数组
     * @param options ChannelAttributeOptions?
     * @param callback ResultCallback<Void?>
     */
    abstract fun deleteChannelAttributesByKeys(channelId: String,
                                                 keys: List<String>,
                                                 options: ChannelAttributeOptions,
                                                 callback: ResultCallback<Void?>)
    /**
     * 清除频道的属性
     * @param channelId String 要查询的频道ID,不能为空
     * @param options ChannelAttributeOptions?
     * @param callback ResultCallback<Void?>
     */
    abstract fun clearChannelAttributes(channelId: String, options: ChannelAttributeOptions,
                                        callback: ResultCallback<Void?>)
    /**
     * GMS 客户端的呼叫管理器，负责管理客户端邀请
     */
    abstract fun getGMSCallManager(): InvitationManager?
    /**
     * GMS 客户端状态相关信息
     */
    abstract fun getDebugInfo(): ClientDebugInfo
}
