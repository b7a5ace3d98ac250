/*
 * Carries one tile's state as mutable fields, with two constructors and plain getters and setters
 * and no other logic. The long constructor takes every value, and the short one delegates to it
 * with fixed defaults. Fields that no constructor sets keep their initial values: userState starts
 * null, cameraOpen true and isolate 1.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One participant tile of the video trial: the user (stream) key, the stream/device ids merged into
 * the tile, the labels it shows and its audio/video/link states. Passed to the full-screen video
 * screen as a Serializable extra ("item").
 */
public class UserInfo implements Serializable {
    private String userId;
    /**
     * This list is never null right after construction, because the constructor swaps a null list
     * for an empty one; setSnList stores its argument as given, null included.
     */
    private ArrayList<String> snList;
    private ArrayList<LabelPair<String, String>> labels;
    /**
     * These states are boxed, so an unknown state can be null, and unboxing a null to compare it
     * with a number throws.
     */
    private Integer audioStatus;
    private Integer speakerStatus;
    private Integer videoStatus;
    private Integer userType;
    /** -1 when the user was forced to leave, else 1. */
    private Integer remoteStatus;
    private boolean local;
    private boolean speaker;
    private Integer micState;
    private Integer cameraState;
    /** 3 while no video stream arrives, 7 once it arrives again. */
    private Integer userState;
    /**
     * No constructor takes this value, so every new tile starts with the camera marked open.
     */
    private boolean cameraOpen = true;
    /** Avoid (isolate) status of the participant, as JoinTrialUserInfo.avoidStatus: 1 = not isolated. */
    private Integer isolate = 1;

    /**
     * Stores each argument as given, except the two lists.
     */
    public UserInfo(String userId, ArrayList<String> snList, ArrayList<LabelPair<String, String>> labels,
                    Integer audioStatus, Integer speakerStatus, Integer videoStatus, Integer userType,
                    Integer remoteStatus, boolean local, boolean speaker, Integer micState, Integer cameraState) {
        this.userId = userId;
        this.snList = snList != null ? snList : new ArrayList<>();
        this.labels = labels != null ? labels : new ArrayList<>();
        this.audioStatus = audioStatus;
        this.speakerStatus = speakerStatus;
        this.videoStatus = videoStatus;
        this.userType = userType;
        this.remoteStatus = remoteStatus;
        this.local = local;
        this.speaker = speaker;
        this.micState = micState;
        this.cameraState = cameraState;
    }

    public UserInfo(String userId, ArrayList<String> snList, ArrayList<LabelPair<String, String>> labels,
                    Integer audioStatus, Integer speakerStatus, Integer videoStatus) {
        // Delegates with userType and remoteStatus null, local and speaker false, and micState and
        // cameraState 1. For example, new UserInfo(id, null, null, 1, 1, 1) gets empty sn and
        // label lists.
        this(userId, snList, labels, audioStatus, speakerStatus, videoStatus, null, null, false, false, 1, 1);
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    /**
     * Returns the held list itself rather than a copy, so adding to it changes this tile's stream
     * ids.
     */
    public ArrayList<String> getSnList() { return snList; }
    public void setSnList(ArrayList<String> snList) { this.snList = snList; }

    /**
     * The label list is handed out the same way, shared with the caller.
     */
    public ArrayList<LabelPair<String, String>> getLabels() { return labels; }
    public void setLabels(ArrayList<LabelPair<String, String>> labels) { this.labels = labels; }

    public Integer getAudioStatus() { return audioStatus; }
    public void setAudioStatus(Integer audioStatus) { this.audioStatus = audioStatus; }

    public Integer getSpeakerStatus() { return speakerStatus; }
    public void setSpeakerStatus(Integer speakerStatus) { this.speakerStatus = speakerStatus; }

    public Integer getVideoStatus() { return videoStatus; }
    public void setVideoStatus(Integer videoStatus) { this.videoStatus = videoStatus; }

    public Integer getUserType() { return userType; }
    public void setUserType(Integer userType) { this.userType = userType; }

    public Integer getRemoteStatus() { return remoteStatus; }
    public void setRemoteStatus(Integer remoteStatus) { this.remoteStatus = remoteStatus; }

    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }

    public Integer getMicState() { return micState; }
    public void setMicState(Integer micState) { this.micState = micState; }

    public Integer getCameraState() { return cameraState; }
    public void setCameraState(Integer cameraState) { this.cameraState = cameraState; }

    /**
     * Stays null until setUserState is called, because neither constructor sets it.
     */
    public Integer getUserState() { return userState; }
    public void setUserState(Integer userState) { this.userState = userState; }

    public boolean isCameraOpen() { return cameraOpen; }
    public void setCameraOpen(boolean cameraOpen) { this.cameraOpen = cameraOpen; }

    public Integer getIsolate() { return isolate; }
    public void setIsolate(Integer isolate) { this.isolate = isolate; }
}
