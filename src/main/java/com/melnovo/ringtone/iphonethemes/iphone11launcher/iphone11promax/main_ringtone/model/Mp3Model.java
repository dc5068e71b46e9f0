/*
 * Holds one tone's data. Firebase fills it through the empty constructor, mapping each database
 * child's keys onto the fields of the same name. The adapter reads only filename and fileurl, via
 * getFilename and getFileurl. The two other constructors fill either that name and URL pair or the
 * song metadata fields.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.model;

public class Mp3Model {
    public String _ID ,mSongsName , mArtistName,mDuration , mPath ,mAlbum, mAlbumId,mFileType,filename,fileurl;

    public Mp3Model() {
    }

    public Mp3Model(String filename, String fileurl) {

        System.out.println("DOEEEEEEEEEEEEEEE");
        this.filename = filename;
        this.fileurl = fileurl;
    }

    /**
     * The songsFileType argument is stored in mFileType, and mPath is assigned from the sixth
     * argument even though it follows mAlbum in the list.
     */
    public Mp3Model(String _ID, String mSongsName, String mArtistName, String mDuration,String mAlbum,String mPath,String mAlbumId,String songsFileType) {
        this._ID = _ID;
        this.mSongsName = mSongsName;
        this.mArtistName = mArtistName;
        this.mDuration = mDuration;
        this.mPath = mPath;
        this.mAlbum = mAlbum;
        this.mAlbumId = mAlbumId;
        this.mFileType=songsFileType;
    }

    public String get_ID() {
        return _ID;
    }

    public String getmSongsName() {
        return mSongsName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public String getmDuration() {
        return mDuration;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmAlbum() {
        return mAlbum;
    }
    public String getmFileType(){
        return mFileType;
    }
    public String getmAlbumId() {
        return mAlbumId;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileurl() {
        return fileurl;
    }
}
