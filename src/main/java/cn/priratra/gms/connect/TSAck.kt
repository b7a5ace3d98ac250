package cn.priratra.gms.connect

import io.socket.client.Ack

/**
 * 服务端对 "command" 请求的应答：args[0] 为错误（无错误时为 null），args[1] 为结果 JSON
 */
fun interface TSAck : Ack
