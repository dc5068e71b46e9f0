/*
 * Binds each tone from the database to a row with its name, a play/pause button and a download
 * button. All rows share one static MediaPlayer that streams one tone at a time from its URL.
 * count records whether that player is playing (1) or idle (0), and oldPosition records which row
 * it plays. A second tap on the same row therefore stops playback, while a tap on another row
 * stops the old tone and starts the new one. row_index, colorcount and oldPositionRow choose the
 * play or pause icon when rows are rebound, and downloads go through the system DownloadManager.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.adapter_ringtone;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.model.Mp3Model;

import java.io.File;
import java.io.IOException;

public class ShowMp3MainAdapter extends FirebaseRecyclerAdapter<Mp3Model, ShowMp3MainAdapter.myviewholder> {


    String fileName,fileUrl;
    /**
     * Static so MainRingTone.onPause can stop and release it from outside; null means no tone is
     * loaded.
     */
    public static MediaPlayer mp;
    Context context;
    /**
     * row_index is the last tapped row (-1 before any tap), oldPosition the row whose tone is
     * playing, and oldPositionRow with colorcount tracks which row shows the pause icon.
     */
    int count=0,row_index=-1,oldPosition,oldPositionRow,colorcount=0;
    public ProgressBar PB;
    File fileroot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/ToneApp2");

    public ShowMp3MainAdapter(@NonNull FirebaseRecyclerOptions<Mp3Model> options) {
        super(options);
    }

    /**
     * Only this constructor sets context, which the toasts in onBindViewHolder and startVoice use.
     */
    public ShowMp3MainAdapter(FirebaseRecyclerOptions<Mp3Model> options, FragmentActivity activity) {
        super(options);
        context = activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull myviewholder holder, final int position, @NonNull final Mp3Model model) {


        holder.name_tv.setText(model.getFilename());
        fileroot.mkdir();
        fileName = model.getFilename();
        fileUrl = model.getFileurl();
        System.out.println("INFORMMMMMMMMM  : "+fileName +"  "+fileUrl);

        holder.start_audio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("Opppps!!!  : "+model.getFilename() +"  ,,,,,,   "+model.getFileurl());
                // Rebinding every row after recording the tapped one lets the icon logic below
                // repaint the tapped row and reset all others.
                row_index = position;
                notifyDataSetChanged();

                try {
                    startVoice(model.getFileurl(),holder,position);
                } catch (IOException e) {
                    e.printStackTrace();
                    PB.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "Can't play this tone!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Example: first tap on row 3 gives colorcount 0, so row 3 shows pause, colorcount becomes
        // 1 and oldPositionRow 3. A second tap on row 3 finds oldPositionRow equal to 3, shows
        // play and sets colorcount to 0. A tap on row 5 in between shows pause on row 5 and moves
        // oldPositionRow to 5.
        if(row_index==position){
            if(colorcount == 0){
                System.out.println("Color COunt IF 1 : "+colorcount);
                holder.start_audio_img.setImageResource(R.drawable.pause);
                colorcount=1;
                oldPositionRow = position;
                System.out.println("Color COunt IF 2: "+colorcount + "    OLD POSITION : " + oldPositionRow);

            }
            else{
                if(oldPositionRow == position){

                    System.out.println("Color COunt Else 1: "+colorcount );
                    holder.start_audio_img.setImageResource(R.drawable.play);
                    colorcount=0;
                    System.out.println("Color COunt Else 2: "+colorcount );

                }
                else{
                    holder.start_audio_img.setImageResource(R.drawable.pause);
                    oldPositionRow=position;
                    colorcount=1;
                    System.out.println("Color COunt IF 2: "+colorcount + "    OLD POSITION : " + oldPositionRow);

                }
            }

        }
        else{
            // Rows other than the tapped one get a white card and the play icon.
            holder.cardViewId.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.start_audio_img.setImageResource(R.drawable.play);
        }
        holder.download_audio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("Doe Saib : "+model.getFileurl());
                // Every tone is saved with a ".mp3" extension under a Downloads subfolder.
                downloadFile(holder.name_tv.getContext(),model.getFilename(),".mp3", Environment.DIRECTORY_DOWNLOADS,model.getFileurl());
            }
        });

    }
    public void downloadFile(Context context, String fileName, String fileExtension, String destinationDirectory, String url) {
        Uri uri = Uri.parse(url);

        // Create request for android download manager
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // When no DownloadManager is available, the URL is handed to whatever app can view it
        // instead.
        if (downloadManager != null) {
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(fileName + fileExtension)
                    .setDescription("Downloading  " + fileName)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into this app's own external files directory rather than shared storage.
            request.setDestinationInExternalFilesDir(context, destinationDirectory, fileName + fileExtension);

            // enqueue this request
            downloadManager.enqueue(request);
            Toast.makeText(context, "Downloading Started!", Toast.LENGTH_SHORT).show();

        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    private void startVoice(String _url,final myviewholder holder,final int position) throws IOException {

        // MainRingTone.onPause releases the player and clears mp, so nothing plays any more
        if (mp == null) count = 0;
        PB = holder.itemView.findViewById(R.id.PB);

        // count becomes 1 only in onPrepared, so this branch is reached only once a tone has
        // actually started.
        if (count == 1) {
            System.out.println("ppppppp : "+position+oldPosition);
            // Same row tapped again: the player is stopped and released and count returns to 0, so
            // the next tap starts playback anew.
            if(position==oldPosition) {

                System.out.println("count If ************  "+count);
                PB.setVisibility(View.INVISIBLE);

                mp.pause();
                mp.stop();
                mp.release();
                mp = null;
                holder.cardViewId.setBackgroundColor(Color.parseColor("#ffffff"));
                count = 0;
                Toast.makeText(context, "Pause...", Toast.LENGTH_SHORT).show();
                System.out.println("count If2 ************  "+count);

            }
            else{
                // Different row: the old player is released and count reset, so the recursive call
                // takes the start branch. For example, with row 2 playing, a tap on row 4 stops
                // row 2 and begins preparing row 4's URL.
                if(mp != null){
                    mp.pause();
                    mp.stop();
                    mp.release();
                    mp = null;
                    count=0;
                    Toast.makeText(context, "Playing Start...", Toast.LENGTH_SHORT).show();
                    startVoice(_url,holder,position);
                }

            }

        } else if (count == 0) {
            // The tapped row's progress bar stays visible while the stream buffers and is hidden
            // in onPrepared.
            PB.setVisibility(View.VISIBLE);
            System.out.println("count Else ************  "+count);

            // A tone still preparing from an earlier tap is released before the new one starts
            if (mp != null) mp.release();
            mp = new MediaPlayer();
            mp.setDataSource(_url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp.start();
                    // Until this runs, count stays 0, so taps during buffering go to the start
                    // branch again instead of the stop branch.
                    count = 1;
                    Toast.makeText(context, "Playing Start...", Toast.LENGTH_SHORT).show();
                    PB.setVisibility(View.INVISIBLE);
                    oldPosition=position;
                    System.out.println("count Else2 ************  "+count);

                }
            });
            // Returns immediately; the stream is prepared in the background and playback begins in
            // onPrepared.
            mp.prepareAsync();
        }

    }
    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp3_file_row,parent,false);
        return new myviewholder(view);
    }

    public class myviewholder extends RecyclerView.ViewHolder{

        ImageView start_audio_img,download_audio_img;
        TextView name_tv;
        CardView cardViewId;

        public myviewholder(@NonNull View itemView) {
            super(itemView);
            start_audio_img = itemView.findViewById(R.id.start_audio_img);
            download_audio_img = itemView.findViewById(R.id.download_audio_img);
            name_tv = itemView.findViewById(R.id.name_tv);
            cardViewId = itemView.findViewById(R.id.cardViewId);
            // Also assigns the adapter-wide PB, which startVoice replaces with the tapped row's
            // own bar before using it.
            PB = itemView.findViewById(R.id.PB);

        }
    }
}
