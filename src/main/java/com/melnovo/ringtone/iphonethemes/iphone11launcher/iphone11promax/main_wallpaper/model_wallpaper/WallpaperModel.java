package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.model_wallpaper;

/**
 * One wallpaper document. Firestore fills the public field from the document's "img" key (the
 * picture's URL) and needs the no-argument constructor.
 */
public class WallpaperModel {
    public String img;

    public WallpaperModel() {
    }

    public String getImg() {
        return img;
    }
}
