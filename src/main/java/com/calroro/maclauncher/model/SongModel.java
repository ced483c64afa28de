/*
 * Immutable record of one song row: every field is set once in the constructor and read through
 * getters that keep the m-prefixed names, such as getmId. The display name and duration are stored
 * but have no getter here. listPos ties the song back to its index in the list it was built for.
 */
package com.calroro.maclauncher.model;

/**
 * One audio file of the device as LauncherUtils.querySongs reads it from MediaStore: its row id,
 * artist, title, file path, display name, duration, album id and its place in the queried list.
 */
public class SongModel {
    private final long mId;
    private final String mArtist;
    private final String mTitle;
    private final String mData;
    private final String mDisplayName;
    private final long mDuration;
    private final long mAlbumId;
    private final int listPos;

    /**
     * Arguments are stored as given and nothing is checked or changed, so null strings from the
     * query stay null.
     */
    public SongModel(long id, String artist, String title, String data, String displayName, long duration, long albumId, int listPos) {
        this.mId = id;
        this.mArtist = artist;
        this.mTitle = title;
        this.mData = data;
        this.mDisplayName = displayName;
        this.mDuration = duration;
        this.mAlbumId = albumId;
        this.listPos = listPos;
    }

    public long getmId() {
        return this.mId;
    }

    public String getmArtist() {
        return this.mArtist;
    }

    public String getmTitle() {
        return this.mTitle;
    }

    public String getmData() {
        return this.mData;
    }

    public long getmAlbumId() {
        return this.mAlbumId;
    }

    public int getListPos() {
        return this.listPos;
    }
}
