/*
 * Binds each entry of a list of drawable resource ids to a grid cell by loading it with Glide into
 * the cell's image view. A placeholder shows while the load runs and a fallback image replaces it
 * on failure. The item count is the list size, so the positions reported by clicks match list
 * indices.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.live_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;

import java.util.ArrayList;

public class LiveWallpaperAdapter extends RecyclerView.Adapter<LiveWallpaperAdapter.MyViewHolder> {

    Context context;
    /**
     * Kept as the caller's list, not copied; its entries are resource ids boxed as Integer, which
     * Glide's load accepts as drawable ids.
     */
    ArrayList gifImages;


    public LiveWallpaperAdapter(Context context, ArrayList gifImages) {
        this.context = context;
        this.gifImages = gifImages;
    }

    @Override
    public LiveWallpaperAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.live_wall_rowlayout, parent, false);

        return new LiveWallpaperAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveWallpaperAdapter.MyViewHolder myViewHolder, final int i) {

        // Starting a Glide load into a view cancels the earlier load on that view, so a recycled
        // row does not end up showing the image of its previous position.
        Glide
                .with(context)
                .load(gifImages.get(i)) // drawable resource id of the picture
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.loading)
                .into(myViewHolder.live_image_view);


    }


    @Override
    public int getItemCount() {
        return gifImages.size();
    }

    /**
     * Looks up the image view once per row so each bind reuses it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView live_image_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            live_image_view = itemView.findViewById(R.id.live_image_view);


        }
    }


}
