package message;

/**
 * A message from the AMS socket: the text of its "data" object (an XMSBaseData JSON), and whether
 * it was stored while the device was offline.
 */
public class AmsMessage {
    private final String content;
    private final boolean offlineMessage;

    public AmsMessage(String content, boolean offlineMessage) {
        this.content = content;
        this.offlineMessage = offlineMessage;
    }

    public String getContent() {
        return content;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    @Override
    public String toString() {
        return "AmsMessage{content=" + content + ", offline=" + offlineMessage + "}";
    }
}
