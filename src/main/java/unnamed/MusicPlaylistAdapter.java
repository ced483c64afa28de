/*
 * Binds a list of songs into RecyclerView rows for one of two hosts, a MusicWidget (mode 0) or a
 * MusicPlayerController (mode 1), fixed by the constructor used. Rows are read from filteredSongs,
 * which starts as the same list as songs and is what getItemCount counts; getFilter hands this
 * adapter and the mode to a SongFilter. Each row shows title, artist and an album thumbnail, and
 * the row of the song now playing runs a Lottie animation whose holder is remembered in
 * lastPlayingHolder.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.model.SongModel;
import com.google.android.material.imageview.ShapeableImageView;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

public final class MusicPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
   /**
    * Set only by the constructors; it picks the holder class built in onCreateViewHolder and the
    * class source is cast to in onBindViewHolder, so the two must agree.
    */
   public final byte viewType;
   public final Object source;
   public final ImageLoader imageLoader;
   public final Activity activity;
   public List songs;
   /**
    * Positions passed to onBindViewHolder index this list, not songs.
    */
   public List filteredSongs;
   /**
    * Compared with each song's getListPos() value rather than with the adapter position, so the
    * match follows the song wherever it sits in filteredSongs.
    */
   public int playingPosition;
   /**
    * Points at the holder whose animation was started most recently; nothing in this class clears
    * it.
    */
   public RecyclerView.ViewHolder lastPlayingHolder;

   public MusicPlaylistAdapter(MusicPlayerController source, Activity activity, List songs, int playingPosition) {
      this.viewType = (byte)1;
      this.source = source;
      this.activity = activity;
      this.songs = songs;
      this.filteredSongs = songs;
      this.playingPosition = playingPosition;
      this.imageLoader = ImageLoader.get(activity);
   }

   public MusicPlaylistAdapter(MusicWidget source, Activity activity, List songs, int playingPosition) {
      this.viewType = (byte)0;
      this.source = source;
      this.activity = activity;
      this.songs = songs;
      this.filteredSongs = songs;
      this.playingPosition = playingPosition;
      this.imageLoader = ImageLoader.get(activity);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      byte viewType = this.viewType;
      Activity activity = this.activity;
      // The i argument is ignored; both branches inflate the same layout and look up the same four
      // views, differing only in MusicHolder versus MusicBinder, the class onBindViewHolder casts
      // to for that mode.
      switch (viewType) {
         case 0:
            View view = activity.getLayoutInflater().inflate(R.layout.rv_music_playlist_item, parent, false);
            MusicHolder holder = new MusicHolder(view);
            holder.icon = (ShapeableImageView)view.findViewById(R.id.music_icon_iv);
            holder.title = (TextView)view.findViewById(R.id.music_tv);
            holder.album = (TextView)view.findViewById(R.id.tv_album_title);
            holder.animation = (LottieAnimationView)view.findViewById(R.id.lottie_music);
            return holder;

         default:
            View v = activity.getLayoutInflater().inflate(R.layout.rv_music_playlist_item, parent, false);
            MusicBinder binder = new MusicBinder(v);
            binder.icon = (ShapeableImageView)v.findViewById(R.id.music_icon_iv);
            binder.title = (TextView)v.findViewById(R.id.music_tv);
            binder.album = (TextView)v.findViewById(R.id.tv_album_title);
            binder.animation = (LottieAnimationView)v.findViewById(R.id.lottie_music);
            return binder;
      }
   }

   @Override
   public final int getItemCount() {
      switch(this.viewType) {
         case (byte)0:
            return this.filteredSongs.size();
         default:
            return this.filteredSongs.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      byte viewType = this.viewType;
      Object source = this.source;
      ImageLoader imageLoader = this.imageLoader;
      SongModel song;
      Uri thumbUri;
      switch (viewType) {
         case (byte)0:
            MusicHolder musicHolder = (MusicHolder)holder;
            song = (SongModel)this.filteredSongs.get(position);
            // A null or empty title leaves the view with whatever text it already had, which for a
            // reused holder is the earlier song's title; the artist check works the same way and
            // fills the album view.
            if (song.getmTitle() != null && !song.getmTitle().isEmpty()) {
               musicHolder.title.setText(song.getmTitle());
            }

            if (song.getmArtist() != null && !song.getmArtist().isEmpty()) {
               musicHolder.album.setText(song.getmArtist());
            }

            // The thumbnail URI has scheme music-thumb and the album id as its body, e.g. album id
            // 42 gives music-thumb:42, which ThumbRequest loads through the shared imageLoader
            // into the icon.
            thumbUri = Uri.fromParts("music-thumb", String.valueOf(song.getmAlbumId()), (String)null);
            ThumbRequest musicRequest = new ThumbRequest(imageLoader, thumbUri);
            ShapeableImageView icon = musicHolder.icon;
            LottieAnimationView animation = musicHolder.animation;
            musicRequest.into(icon);
            // The indicator plays only while the widget's player is playing and this song's list
            // position equals playingPosition, e.g. playingPosition 5 matches a song whose
            // getListPos() is 5 on any row; other rows hide and cancel it, which also resets a
            // reused holder.
            if (((MediaPlayer) ((MusicWidget)source).mediaPlayer).isPlaying() && song.getListPos() == this.playingPosition) {
               animation.setVisibility(View.VISIBLE);
               animation.playAnimation();
               this.lastPlayingHolder = musicHolder;
            } else {
               animation.setVisibility(View.GONE);
               animation.cancelAnimation();
            }

            // The click action receives the adapter, the song and this holder, tagged 3 here and 4
            // in the controller branch.
            musicHolder.itemView.setOnClickListener(new ActionClickListener2(this, song, musicHolder, (byte) 3));
            break;

         default:
            MusicBinder binder = (MusicBinder)holder;
            song = (SongModel)this.filteredSongs.get(position);
            if (song.getmTitle() != null && !song.getmTitle().isEmpty()) {
               binder.title.setText(song.getmTitle());
            }

            if (song.getmArtist() != null && !song.getmArtist().isEmpty()) {
               binder.album.setText(song.getmArtist());
            }

            thumbUri = Uri.fromParts("music-thumb", String.valueOf(song.getmAlbumId()), (String)null);
            ThumbRequest thumbRequest = new ThumbRequest(imageLoader, thumbUri);
            ShapeableImageView binderIcon = binder.icon;
            LottieAnimationView binderAnimation = binder.animation;
            thumbRequest.into(binderIcon);
            // Same check as the widget branch, but read from the controller's mediaPlayer.
            if (((MusicPlayerController)source).mediaPlayer.isPlaying() && song.getListPos() == this.playingPosition) {
               binderAnimation.setVisibility(View.VISIBLE);
               binderAnimation.playAnimation();
               this.lastPlayingHolder = binder;
            } else {
               binderAnimation.setVisibility(View.GONE);
               binderAnimation.cancelAnimation();
            }

            binder.itemView.setOnClickListener(new ActionClickListener2(this, song, binder, (byte) 4));
      }

   }

   @Override
   public final Filter getFilter() {
      byte viewType = this.viewType;
      Filter filter;
      switch (viewType) {
         case (byte)0:
            // The filter's mode byte equals viewType: 0 for the widget, 1 for the controller.
            filter = (Filter)(new SongFilter(this, (byte)0));
            break;

         default:
            filter = (Filter)(new SongFilter(this, (byte)1));
      }

      return filter;
   }
}
