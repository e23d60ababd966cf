package app.ui;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Every Player.Listener callback here has an empty body, so an instance ignores every event it receives.
 * Because the class implements Player.Listener directly, each method added to Player.Listener needs its own empty
 * override here. Giving one method a body leaves all the others still ignoring their events.
 */
public final class EmptyPlayerListener implements Player.Listener {
    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
    }

    @Override // Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int value) {
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks value) {
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int value) {
    }

    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override // Player.Listener
    public final void onIsLoadingChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldValue, Player.PositionInfo newValue, int reason) {
    }

    @Override // Player.Listener
    public final void onRenderedFirstFrame() {
    }

    @Override // Player.Listener
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onCues(List list) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters value) {
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int value, boolean enabled) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(boolean enabled, int value) {
    }

    @Override // Player.Listener
    public final void onCues(CueGroup value) {
    }

    @Override // Player.Listener
    public final void onMetadata(Metadata value) {
    }

    @Override // Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands value) {
    }

    @Override // Player.Listener
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(VideoSize value) {
    }

    @Override // Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata value) {
    }

    @Override // Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
    }

    @Override // Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes value) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }
}
