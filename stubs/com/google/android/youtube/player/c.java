/*
 * Stand-in for the YouTube Android Player API's player and its nested types, which no registry
 * here serves. YouTubePlayerView hands out a player that shows no video: it is a clock.
 */
package com.google.android.youtube.player;

public interface c {

    /** Why a clip could not play. */
    enum a {
        VIDEO_NOT_FOUND
    }

    /** Told whether the player started. */
    interface b {
        void a(f provider, c player, boolean restored);

        void a(f provider, com.google.android.youtube.player.b result);
    }

    /** Told of playback changes. */
    interface c_2 {
        void c();

        void a();

        void b();

        void a(boolean b);

        void a(int i);
    }

    /** Told of the clip's state; d() when the clip has ended, a(error) when it cannot play. */
    interface d {
        void b();

        void a();

        void d();

        void c();

        void a(a error);

        void a(String string);
    }

    /** Player styles. */
    enum e {
        CHROMELESS
    }

    /** What starts players. */
    interface f {
    }

    /** Loads a clip. */
    void a(String videoId);

    void a(e style);

    /** Plays the loaded clip. */
    void a();

    /** The current time in the clip, in milliseconds. */
    int b();

    void a(d stateListener);

    void a(c_2 playbackListener);
}
