/*
 * Holds one static, process-wide mutable string that starts out null.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.util;

public class Constant {

    public static String wallpaperLocation;
}
