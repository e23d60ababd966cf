/*
 * Drives the audio recording dialog's two toggles and its close button. The fragment's canRecord
 * and canPlay flags say which way each toggle goes next. Each click performs the current action
 * and then inverts its flag, so a start click arms the next click to stop. Recording writes to the
 * fragment's audioFilePath, and playback reads either that file or the view model's selected file.
 */
package app.ui;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.View;


import binding.AnnotationLoader;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

/**
 * Click handler for the recording screen. action picks the button: 0 toggles recording, 1 toggles
 * playback, and any other value dismisses the fragment.
 */
public final class RecordingControlListener implements View.OnClickListener {
    public final int action;
    public final AudioRecordingFragment fragment;

    public RecordingControlListener(AudioRecordingFragment audioRecordingFragment, int action) {
        this.action = action;
        this.fragment = audioRecordingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        boolean flipped = false;
        AudioRecordingFragment audioRecordingFragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(audioRecordingFragment, "this$0");
                if (audioRecordingFragment.canRecord) {
                    // The context-taking constructor is available from API 31, and older devices
                    // use the no-argument one.
                    MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(audioRecordingFragment.requireContext()) : new MediaRecorder();
                    audioRecordingFragment.recorder = mediaRecorder;
                    // MediaRecorder requires this order: audio source, then output format, then
                    // output file and encoder, all before prepare().
                    mediaRecorder.setAudioSource(1);
                    mediaRecorder.setOutputFormat(2);
                    mediaRecorder.setOutputFile(audioRecordingFragment.audioFilePath);
                    mediaRecorder.setAudioEncoder(3);
                    try {
                        mediaRecorder.prepare();
                    } catch (IOException unused) {
                        Log.e("AudioRecordingFragment", "Record prepare() failed");
                        // start() needs a prepared recorder: this one is released and nothing is
                        // recording, so the next click tries again.
                        mediaRecorder.release();
                        audioRecordingFragment.recorder = null;
                        // The early return also skips the flag flip at the end, which is why
                        // canRecord stays true after a failed prepare.
                        return;
                    }
                    mediaRecorder.start();
                    AnnotationLoader annotationLoader = audioRecordingFragment.binding;
                    if (annotationLoader != null) {
                        String status = audioRecordingFragment.getString(2132017572);
                        annotationLoader.statusText.setText(status);
                        // Only the status text is set here. Stopping is left entirely to
                        // stopRecording.
                        audioRecordingFragment.getViewModel().isRecording.setValue(Boolean.TRUE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    audioRecordingFragment.stopRecording();
                }
                // For example, canRecord true and a successful start set canRecord to false. The
                // next click then calls stopRecording and sets it back to true.
                if (!audioRecordingFragment.canRecord) {
                    flipped = true;
                }
                audioRecordingFragment.canRecord = flipped;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(audioRecordingFragment, "this$0");
                if (audioRecordingFragment.canPlay) {
                    // When a player already exists, the click starts nothing but still flips
                    // canPlay, so the next click releases that player.
                    if (audioRecordingFragment.player == null) {
                        if (audioRecordingFragment.playSelectedFile) {
                            MutableLiveData selectedFile = audioRecordingFragment.getViewModel().selectedFile;
                            LifecycleOwner owner = audioRecordingFragment.getViewLifecycleOwner();
                            // For a selected file, playback waits for the LiveData to deliver a
                            // value. The code-2 RecordingStateCallback then plays the file or
                            // starts a background lookup.
                            selectedFile.observe(owner, new DelegatingObserver(1, new RecordingStateCallback(audioRecordingFragment, 2)));
                        } else {
                            // Nothing recorded yet, so there is nothing to play.
                            if (!new File(audioRecordingFragment.audioFilePath).exists()) {
                                // This return skips the flip, so canPlay stays true.
                                return;
                            }
                            audioRecordingFragment.startPlaying(audioRecordingFragment.audioFilePath);
                        }
                    }
                } else {
                    // Stopping releases any player and clears the field so the next start builds a
                    // new one, then publishes isPlaying as false.
                    MediaPlayer mediaPlayer = audioRecordingFragment.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    audioRecordingFragment.player = null;
                    audioRecordingFragment.getViewModel().isPlaying.setValue(Boolean.FALSE);
                }
                if (!audioRecordingFragment.canPlay) {
                    flipped = true;
                }
                audioRecordingFragment.canPlay = flipped;
                return;
            default:
                Intrinsics.checkNotNullParameter(audioRecordingFragment, "this$0");
                audioRecordingFragment.dismiss();
                return;
        }
    }
}
