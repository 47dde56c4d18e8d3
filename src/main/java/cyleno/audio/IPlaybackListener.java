/*
 * Callback through which the playback engine reports an event for one item id.
 */
package cyleno.audio;

public interface IPlaybackListener {

    enum Activity
    {
        PAUSE,
        START,
        STARTDELAYED,
        STOP,
        RESUME,
        VOLUME,
        FADEIN,
        FADEOUT
    }

    void onPlaybackEvent(int itemId, Activity activity);
}
