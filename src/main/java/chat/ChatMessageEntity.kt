package chat

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 聊天记录的一行
 * One row of the trial chat. itemType: 1 own message, 2 another participant's, 3 system notice;
 * contentType "txt" or "image" (content then holds the picture's url); role "1" marks a member
 * of the court, "-1" the user's own rows.
 */
data class ChatMessageEntity(
    val senderTitle: String?,
    val senderCode: String?,
    val time: String?,
    val senderId: String?,
    val senderAvatar: String?,
    val senderRole: String?,
    val content: String?,
    val extra: String?,
    override val itemType: Int,
    val contentType: String?,
    val role: String?
) : MultiItemEntity
