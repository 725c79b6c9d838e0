package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

/**
 * The enum Enum clicks.
 */
public enum EnumClicks {
    /**
     * Cell click enum clicks.
     */
    CELL_CLICK,
    /**
     * Cell long press enum clicks.
     */
    CELL_LONG_PRESS, /**
     * Popup click enum clicks.
     */
    POPUP_CLICK,
    /**
     * Play pause song enum clicks.
     */
    PLAY_PAUSE_SONG, /**
     * Play pause song user enum clicks.
     */
    PLAY_PAUSE_SONG_USER, /**
     * Play pause song tutor enum clicks.
     */
    PLAY_PAUSE_SONG_TUTOR, /**
     * Touch id enum clicks.
     */
    TOUCH_ID, /**
     * Media obj enum clicks.
     */
    MEDIA_OBJ, /**
     * Modules dropdown enum clicks.
     */
    MODULES_DROPDOWN, /**
     * Download enum clicks.
     */
    DOWNLOAD, /**
     * Mark complete enum clicks.
     */
    MARK_COMPLETE, /**
     * More enum clicks.
     */
    MORE, /**
     * Play enum clicks.
     */
    PLAY, /**
     * Dropdown enum clicks.
     */
    DROPDOWN, /**
     * Add answer enum clicks.
     */
    ADD_ANSWER, /**
     * Mark read enum clicks.
     */
    MARK_READ, /**
     * Trash enum clicks.
     */
    TRASH, /**
     * Edit enum clicks.
     */
    EDIT, /**
     * Reply enum clicks.
     */
    REPLY, /**
     * Add audio enum clicks.
     */
    ADD_AUDIO, /**
     * On checked changed enum clicks.
     */
    ON_CHECKED_CHANGED, /**
     * On text changed enum clicks.
     */
    ON_TEXT_CHANGED;
}
