/*
 * Holds the state of one chat entry as a plain mutable bean: whether it is a question or text, the
 * message text and time, profile picture data, and playback details such as a playing flag, a last
 * position and a media player reference. Every field is private and reached only through its
 * getter and setter, none of which checks input or links one field to another, so unset booleans
 * read false, ints read 0 and references read null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

public class ChatsBean {
    private boolean isQuestion;
    private boolean isText;
    private boolean hideProfilePic;
    private String text;
    private String time;
    private String profileImg;
    private String profileID;
    private String audioPath;
    private boolean isStaticAudio;
    private boolean isAudioPlaying;
    private boolean isObjectCreated;
    /**
     * An int that stays 0 until set; the bean does not clamp it or check it against any audio
     * length.
     */
    private int songLastPosition;
    private int staticAudioFile;
    /**
     * Typed as Object, so whoever reads it back must cast to the type that was stored; a wrong
     * cast fails with ClassCastException at the caller, not here.
     */
    private Object mediaPlayerObject;

    public boolean isQuestion() {
        return isQuestion;
    }

    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    public boolean isText() {
        return isText;
    }

    /**
     * Overloads setText(String) below, and the argument's static type picks the method:
     * setText(true) changes the isText flag, while setText("true") changes the text field.
     */
    public void setText(boolean text) {
        isText = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public boolean isHideProfilePic() {
        return hideProfilePic;
    }

    public void setHideProfilePic(boolean hideProfilePic) {
        this.hideProfilePic = hideProfilePic;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public boolean isStaticAudio() {
        return isStaticAudio;
    }

    public void setStaticAudio(boolean staticAudio) {
        isStaticAudio = staticAudio;
    }

    public int getStaticAudioFile() {
        return staticAudioFile;
    }

    public void setStaticAudioFile(int staticAudioFile) {
        this.staticAudioFile = staticAudioFile;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        isAudioPlaying = audioPlaying;
    }

    public int getSongLastPosition() {
        return songLastPosition;
    }

    public void setSongLastPosition(int songLastPosition) {
        this.songLastPosition = songLastPosition;
    }

    public boolean isObjectCreated() {
        return isObjectCreated;
    }

    public void setObjectCreated(boolean objectCreated) {
        isObjectCreated = objectCreated;
    }

    public Object getMediaPlayerObject() {
        return mediaPlayerObject;
    }

    public void setMediaPlayerObject(Object mediaPlayerObject) {
        this.mediaPlayerObject = mediaPlayerObject;
    }
}
