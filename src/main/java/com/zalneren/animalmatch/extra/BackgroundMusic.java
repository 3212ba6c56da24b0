/*
 * Wraps one MediaPlayer built from a raw resource id as looping background music. stopsound stops,
 * releases and nulls the player, so a later startsound or pausesound call throws a
 * NullPointerException.
 */
package com.zalneren.animalmatch.extra;

import android.content.Context;
import android.media.MediaPlayer;

public class BackgroundMusic {
    MediaPlayer mpsound;

    public BackgroundMusic(Context con, int id) {
        mpsound = MediaPlayer.create(con, id);
    }

    public void startsound() {
        mpsound.start();
        mpsound.setLooping(true);
    }

    public void stopsound() {
        if (mpsound != null) {
            if (mpsound.isPlaying()) {
                mpsound.stop();
            }
            // Release frees the player, and nulling the field makes a second stopsound call skip
            // the whole block.
            mpsound.release();
            mpsound = null;
        }
    }

    public void pausesound() {
        mpsound.pause();
    }


}
