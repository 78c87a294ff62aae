/*
 * Plays a short raw-resource beep at low volume, one MediaPlayer per call. The constructor sets
 * the activity's volume-control stream and keeps only the application context, so the player does
 * not hold the activity. Completion and error listeners are attached before any data is loaded.
 * Load or prepare failures are logged, and that player is reset and released at once.
 */
package ui.beep;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.mylaps.eventapp.millenniumrunning.R;

import java.io.IOException;

public final class BeepPlayer {

    public final Context context;

    public boolean beepEnabled = true;

    public BeepPlayer(Activity activity) {
        activity.setVolumeControlStream(3);
        this.context = activity.getApplicationContext();
    }

    public final void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());
        try {
            Context context = this.context;
            // The descriptor is closed in finally even if setDataSource fails, because the player
            // needs it only during that call.
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }
            // Both channels play at 0.1 of full volume.
            mediaPlayer.setVolume(0.1f, 0.1f);
            // prepare runs synchronously on the calling thread before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.w("d", e);
            // Resetting and releasing here frees the player, because a failed player never reaches
            // the completion listener.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
