/*
 * Runs a meeting chat screen. It loads the chat history for the current trial, sends typed
 * messages, and appends live chat and event messages that arrive through a message listener.
 * initView wires the views, registers chatListener with one of two GmsManager singletons and
 * schedules the history request. initData observes the view model's results and turns them into
 * ChatMessageEntity rows. A send stores its text in pendingSendText, and the send-result observer
 * uses it to add the row locally, which is why onChat drops this user's own messages. onDestroy
 * unregisters the listener with the same manager that was chosen at registration.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatBinding
import app.gms.GmsManager
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver.observe as observeData
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.IntentHelper.startActivityWithExtras
import app.viewmodel.MeetingChatViewModel
import adapter.ChatMessageAdapter
import com.talberio.model.ChatGmsEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSMicrophone
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSUploadData
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.GetChatRequest
import com.talberio.model.GmsCountEntity
import com.talberio.model.GmsTrialInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.gms2.WitnessCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import chat.ChatMessageEntity

class MeetingChatActivity : MeetingChatBaseActivity<ChatBinding>(R.layout.activity_meeting_chat),
    View.OnClickListener {
    /**
     * Supplies the history, send and read requests issued here and the LiveData results observed
     * in initData.
     */
    private val chatViewModel: MeetingChatViewModel by viewModels()
    override fun initView() {
        // Read from DataStore with "1" as the default. The value "2" hides system rows, both live
        // ones in addSystemMessage and those in loaded history.
        chatType = DataStoreUtils.readStringData("xinfang_zhongcai_type", "1")
        binding.actionBar.itemTitleTv.visibility = View.VISIBLE
        binding.actionBar.itemSubtitleTv.setText(R.string.message)
        // Clicks on the title and the icon go to onClick, which routes them by view id.
        binding.actionBar.itemTitleTv.setOnClickListener(this)
        binding.actionBar.itemIconIv.visibility = View.VISIBLE
        binding.actionBar.itemIconIv.setImageResource(R.drawable.system_chat_icon)
        binding.actionBar.itemIconIv.setOnClickListener(this)
        // Starts off because the field starts empty; the ChatInputWatcher added below toggles it
        // from then on.
        binding.sendButton.disable()
        binding.actionBar.setChecked(true)
        binding.sendButton.setOnClickListener(this)
        // Rows fill from the bottom of the list, next to the input field.
        layoutManager.stackFromEnd = true
        binding.chatRecyclerView.layoutManager = layoutManager
        binding.chatRecyclerView.adapter = chatAdapter
        // The request is read once here, before the delay. The history call runs 700 ms later and
        // is skipped when the request is null or its trialId is empty.
        val request = CloudUtil.getSignSaveRequest()
        binding.chatRecyclerView.postDelayed({
            if (!TextUtils.isEmpty(request?.trialId)) {
                chatViewModel.requestChat(
                    TrailRecordRequest(
                        request?.trialId
                    )
                )
            }
        }, 700)
        binding.chatEdit.setOnClickListener(this)
        binding.chatEdit.addTextChangedListener(ChatInputWatcher(binding))
        // The guide is shown only once. The flag is saved as true before the guide appears, so any
        // later launch reads true and skips it. A missing value also counts as not shown.
        if (DataStoreUtils.readValue("GuideChatDetail", false) != true) {
            DataStoreUtils.saveSyncData("GuideChatDetail", true)
            binding.guideChatGroup.visibility = View.VISIBLE
            // Hide the guide after a ten-second countdown
            chatViewModel.viewModelScope.launch {
                (10 downTo 1).asFlow()
                    .onEach { delay(1000) }
                    .flowOn(Dispatchers.IO).collect {
                        // The flow emits 10 down to 1, each after a one-second delay on the IO
                        // dispatcher, so the value 1 arrives about ten seconds in. Collection runs
                        // in viewModelScope on the main thread, where the view can be changed.
                        if (it == 1) {
                            binding.guideChatGroup.visibility = View.GONE
                        }
                    }
            }
        }
        // A tap here hides the guide early. The countdown keeps running and sets GONE again when
        // it ends.
        binding.midSplitView.setOnClickListener {
            binding.guideChatGroup.visibility = View.GONE
        }
        // isSocketVersionV2 decides which manager gets the listener, and onDestroy repeats the
        // same check to remove it.
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().addMessageListener(chatListener)
        } else {
            app.gms2.GmsManager.getInstance().addMessageListener(chatListener)
        }

        // Only image rows react to taps; their content is passed as "url" to the preview screen.
        chatAdapter.setOnItemClickListener { _, _, position ->
            val item = chatAdapter.getItem(position)
            if (item.contentType == "image") {
                startActivityWithExtras(
                    this,
                    ChatImagePreviewActivity::class.java,
                    "url" to item.content
                )
            }
        }
        // Also called from onChat for every incoming chat message.
        requestPreviewAddress()
    }

    // Chat type "2" does not show system messages
    private fun addSystemMessage(message: String?, opTimestamp: String?) {
        // Null or blank messages are dropped too. The row has no sender name or role, and uses
        // display type 3 with an empty chatType and courtUser "-1".
        if (!message.isNullOrBlank() && chatType != "2") {
            val entity = ChatMessageEntity(
                null, null,
                opTimestamp,
                null,
                null,
                null,
                message,
                null,
                3,
                "",
                "-1"
            )
            // The adapter change and scroll go through runOnUiThread because this is called from
            // chatListener callbacks. The update then runs on the UI thread whichever thread the
            // callback arrives on.
            runOnUiThread {
                chatAdapter.addData(entity)
                binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.data.size)
            }
        }
    }

    /**
     * Sends the trial id and code to requestMsgRead. Its result LiveData is observed with an empty
     * body, so nothing on screen changes.
     */
    private fun requestPreviewAddress() {
        val request = CloudUtil.getSignSaveRequest()
        chatViewModel.requestMsgRead(
            PreviewSendAddressRequest(
                request?.trialId,
                request?.trialCode
            )
        )
    }

    override fun initData() {
        // Turns a loaded history result into rows and appends them in one addData call; a null
        // result does nothing.
        observeData(this, chatViewModel.chatLiveData) {
            val request = CloudUtil.getSignSaveRequest()
            val chatList = ArrayList<ChatMessageEntity>()
            val it = it ?: return@observeData
            it.list?.forEach { chatData ->
                if (!chatData.message.isNullOrBlank()) {
                    // Rows of type "chat" get display type 1 when their opTrialCode equals this
                    // user's trialCode, and 2 otherwise. For example, with trialCode "A", a
                    // message from "A" gets 1 and one from "B" gets 2. Any other type becomes a
                    // type 3 system row, or is dropped when chatType is "2".
                    val entity: ChatMessageEntity?
                    if (chatData.type == "chat") {
                        entity = ChatMessageEntity(
                            chatData.opUserName,
                            chatData.opRoleType,
                            chatData.opTimestamp,
                            null,
                            null,
                            chatData.mainRole,
                            chatData.message,
                            null,
                            if (request?.trialCode != chatData.opTrialCode) 2 else 1,
                            chatData.chatType,
                            chatData.courtUser
                        )
                    } else {
                        entity = if (chatType == "2") {
                            null
                        } else {
                            ChatMessageEntity(
                                null,
                                null,
                                chatData.opTimestamp,
                                null,
                                null,
                                chatData.mainRole,
                                chatData.message,
                                null,
                                3,
                                "",
                                chatData.courtUser
                            )
                        }

                    }
                    entity?.also { chatList.add(it) }
                    // A scroll is posted for every non-blank message, each 100 ms later. It
                    // therefore runs after addData below has added the rows and sees the new size.
                    binding.chatRecyclerView.postDelayed({
                        binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.data.size)
                    }, 100)
                }
            }
            // Rows already in the adapter, such as live messages that came in first, stay above
            // the loaded history.
            chatAdapter.addData(chatList)
        }

        // Each non-null send result adds the sent text as this user's own row. onChat skips the
        // echo of it, so the message appears once.
        observeData(this, chatViewModel.sendChatLiveData) {
            if (it != null) {
                val request = CloudUtil.getSignSaveRequest()
                // Built locally once sending succeeds, with type 1 and courtUser "-1". The text is
                // the last sent text still waiting for a result, and the field is then cleared.
                val sentText = pendingSendText ?: return@observeData
                pendingSendText = null
                // The sender name comes from the DataStore value "realName" and the timestamp from
                // the device clock in milliseconds, not from the server.
                val entity = ChatMessageEntity(
                    DataStoreUtils.readValue("realName", ""),
                    request?.trialRole,
                    System.currentTimeMillis().toString(),
                    null,
                    null,
                    request?.mainRole,
                    sentText,
                    null,
                    1,
                    "txt",
                    "-1"
                )
                chatAdapter.addData(entity)
                runOnUiThread {
                    binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.data.size)
                }
                // Clearing the field makes ChatInputWatcher disable the send button again, so an
                // empty send cannot follow.
                binding.chatEdit.setText("")
            }
        }

        observeData(this, chatViewModel.msgReadLiveData) {}

        // Shows widget while the view model reports loading and dismisses it when loading stops,
        // on the UI thread.
        chatViewModel.loading.bindUiThreadCallback(this) {
            if (it) widget.show() else widget.dismiss()
        }
    }

    /**
     * Shared by initView, the observers and chatListener; it is created on first use.
     */
    private val chatAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter() }
    /**
     * Holds the trimmed text of the latest send until its result arrives. onClick sets it and the
     * send-result observer clears it.
     */
    private var pendingSendText: String? = null
    /**
     * Overwritten in initView; the default "1" keeps system rows visible.
     */
    private var chatType: String = "1"
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Receives meeting events from whichever GmsManager it was added to. Most events become system
     * rows through addSystemMessage, and chat events become message rows in onChat. Handlers with
     * empty bodies leave their events out of the chat.
     */
    private val chatListener = object : WitnessCallback() {
        override fun onSign(data: XMSBaseData<GMSRecordSign>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onAvoid(data: XMSBaseData<GMSIsolate>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onOpen(data: XMSBaseData<EmptyEntity>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {
        }

        override fun onYwMessage(data: XMSBaseData<GmsTrialInfo>?) {
        }

        override fun onCompleteConfirmation(data: XMSBaseData<EmptyEntity>?) {
        }

        // The same roleType filter is repeated in onClientOffline, onTerminalOnline,
        // onTerminalOffline, onTerminalUnbinding and onPlaceTerminalUnbind.
        override fun onClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            // Device changes of role "800114" are not shown
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onPrepare(data: XMSBaseData<EmptyEntity>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onVideo(data: XMSBaseData<GMSVideo>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onClose(data: XMSBaseData<GMSCloseTrial>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onVerify(data: XMSBaseData<GMSVerifyIdentity>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onSubmit(data: XMSBaseData<GMSUploadData>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onReopen(data: XMSBaseData<JoinTrialEntity>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onPointTerminalOffline(data: XMSBaseData<JoinTrialEntity>?) {
        }

        override fun onAllVideo(data: XMSBaseData<GMSVideo>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onVoice(data: XMSBaseData<GMSMicrophone>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onChat(data: XMSBaseData<ChatGmsEntity>?) {
            data ?: return
            val request = CloudUtil.getSignSaveRequest()
            // This user's own messages are skipped because the send-result observer has already
            // added them; blank messages are skipped next.
            if (data.opTrialCode == request?.trialCode) {
                return
            }
            if (data.message.isNullOrBlank()) {
                return
            }
            // Incoming chat always gets display type 2. Its courtUser comes from data.extra, while
            // history rows read it from the item itself.
            val entity = ChatMessageEntity(
                data.opUserName,
                data.opRoleType,
                data.opTimestamp,
                null,
                null,
                data.mainRole,
                data.message,
                null,
                2,
                data.chatType,
                data.extra?.courtUser
            )
            // Each received message first triggers requestPreviewAddress, then adds the row and
            // scrolls to the end.
            runOnUiThread {
                requestPreviewAddress()
                chatAdapter.addData(
                    entity
                )
                binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.data.size)
            }

        }

        override fun onPause(data: XMSBaseData<GMSRestTrial>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onGuarantee(data: XMSBaseData<GmsTrialInfo>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onPointAvoid(data: XMSBaseData<JoinTrialEntity>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onAllVoice(data: XMSBaseData<GMSMicrophone>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onCompensateOffline(data: XMSBaseData<GMSKickOut>?) {
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onLogout() {
        }

        override fun onAdmittedToTheTrial() {
        }

        override fun onSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {
        }

        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            val roleType = data?.extra?.roleType
            if (roleType == "800114") {
                return
            }
            addSystemMessage(data?.message, data?.opTimestamp)
        }

        override fun onNoteUpdate() {
        }
    }

    /**
     * Both this and the back_iv click return RESULT_OK to the caller and finish with the exit
     * transition.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finishAfterTransition()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_iv -> {
                setResult(RESULT_OK)
                finishAfterTransition()
            }

            R.id.right_iv -> startActivityWithExtras(
                this,
                MyNotifyListActivity::class.java
            )

            // The send is refused without any message when the field is blank or any of trialCode,
            // trialId, trialRole or userName is empty.
            R.id.chat_send_btn -> {
                if (binding.chatEdit.text.toString().isBlank()) {
                    return
                }
                val request = CloudUtil.getSignSaveRequest()
                if (TextUtils.isEmpty(request?.trialCode)
                    || TextUtils.isEmpty(request?.trialId)
                    || TextUtils.isEmpty(request?.trialRole)
                    || TextUtils.isEmpty(request?.userName)
                ) {
                    return
                }
                val sendText = binding.chatEdit.text.toString().trim()
                val chatRequest =
                    GetChatRequest(
                        request?.trialId,
                        request?.trialRole,
                        request?.trialCode,
                        sendText,
                        request?.userName
                    )
                // Set before the request so the send-result observer can find the text. A second
                // send before the first result replaces it.
                pendingSendText = sendText
                chatViewModel.requestSendChat(chatRequest)
            }
            R.id.chat_edit -> {
                // Scrolls to the end 150 ms after the field is tapped.
                binding.chatRecyclerView.postDelayed({
                    binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.data.size)
                }, 150)
            }
        }
    }

    /**
     * Removes the listener from the manager picked by the same isSocketVersionV2 check used in
     * initView, so it pairs with that registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().removeMessageListener(chatListener)
        } else {
            app.gms2.GmsManager.getInstance().removeMessageListener(chatListener)
        }
    }
}
