package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.interface_wallpaper;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.model_wallpaper.WallpaperModel;

import java.util.List;

/**
 * Reports the end of a Firestore load of one wallpaper collection.
 */
public interface iLoadWallpaper {

    void OnFireStoreLoadSucces(List<WallpaperModel> wallpaperModels);

    void OnFireStoreLoadFailed(String message);
}
