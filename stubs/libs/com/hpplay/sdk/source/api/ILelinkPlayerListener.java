// Stand-in for the Lelink casting SDK's ILelinkPlayerListener: events of media played on a receiver.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    void onInfo(int what, String extra);

    void onVolumeChanged(float volume);

    void onPositionUpdate(long position, long duration);

    void onError(int what, int extra);
}
