/*
 * Pager adapter that builds one page per WallpaperModel by inflating a row layout and loading the
 * model's img URL into its ImageView with Picasso, showing a loading drawable until the image
 * arrives. Each page's key object is the inflated view itself, which is why isViewFromObject
 * compares by identity and destroyItem casts the object back to a View.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.adapter_wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.model_wallpaper.WallpaperModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyWallpaperadapterLoad extends PagerAdapter {


    /**
     * Kept by reference, so the page count follows the caller's list size.
     */
    List<WallpaperModel> wallpaperList;
    LayoutInflater inflater;
    Context context;


    public MyWallpaperadapterLoad(Context context, List<WallpaperModel> wallpaperList) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        this.inflater = LayoutInflater.from(context);

    }

    public MyWallpaperadapterLoad() {
    }

    @Override
    public int getCount() {
        return wallpaperList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Not attached on inflate; it is added to the container explicitly below, as the pager
        // expects.
        View view = inflater.inflate(R.layout.load_live_wallpaper_row, container, false);
        ImageView img = view.findViewById(R.id.image_view_live);

        System.out.println("OKKKKKKK : "+wallpaperList.get(position).getImg());

        Picasso.get()
                .load(String.valueOf(wallpaperList.get(position).getImg()))
                .placeholder(R.drawable.loading)
                .into(img);
        container.addView(view);

        // The view itself is returned as the key that destroyItem and isViewFromObject later
        // receive.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
