package com.zalneren.animalmatch.extra;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound once, and releases the player when it ends.
 */
public class LineDrawSound {
    MediaPlayer mpsound;

    public LineDrawSound(Context con, int id) {
        mpsound = MediaPlayer.create(con, id);
    }

    public void startsound() {
        mpsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpsound.start();
    }
}
