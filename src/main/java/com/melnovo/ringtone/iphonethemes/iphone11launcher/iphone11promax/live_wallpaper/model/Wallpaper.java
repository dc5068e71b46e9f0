/*
 * Value holding a category name, a thumbnail resource id and a file name, all set in the
 * constructor and only read through getters; note the constructor takes the thumbnail before the
 * file name.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.model;

public class Wallpaper {

    private String category;

    private String fileName;
    private int categoryThumbnail;

    public Wallpaper(String category, int categoryThumbnail,String fileName) {
        this.category = category;
        this.categoryThumbnail = categoryThumbnail;
        this.fileName = fileName;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryThumbnail() {
        return categoryThumbnail;
    }

    public String getFileName() {
        return fileName;
    }

}
