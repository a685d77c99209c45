/*
 * Lazily creates one MediaPlayer on the first request and returns that same instance to every
 * later caller.
 */
package com.alranex.powerpms.tool.media;

import android.media.MediaPlayer;

public class MediaPlayerManager {

    private static MediaPlayer media;

    /**
     * 获得共享的单例对象
     */
    public static MediaPlayer getMedia() {
        if (media == null) {
            media = new MediaPlayer();
        }
        return media;
    }
}
