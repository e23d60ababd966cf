/*
 * Drives one MediaRecorder and one MediaPlayer from a dialog and mirrors their state into the
 * shared compose view model. The buttons' listeners start and stop them, and stopRecording and
 * startPlaying are the entry points. The completion listener and onDismiss release whatever is
 * still open. canRecord and canPlay record which action the buttons offer next; onDismiss reads
 * canRecord being false as a recording in progress.
 */
package app.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.messages.attachments.NewMessageHelper
import binding.AnnotationLoader
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel
import java.io.File

/**
 * The compose screen's audio dialog. The record button (RecordingControlListener 0) records the
 * microphone into audioFilePath, in the compose work folder; stopping stages that file as the new
 * message's audio attachment (type 2). The play button (1) plays the recording or, with
 * playSelectedFile, the compose view model's selected file, which TrackFileCoroutine decrypts from
 * the pending message's attachment. RecordingStateCallback shows the recording and playing flags
 * (ComposeViewModel.isRecording and isPlaying).
 */
class AudioRecordingFragment : DialogFragment() {
    /**
     * False while a recording runs. onDismiss uses it to stop and stage a recording that was not
     * finished.
     */
    @JvmField var canRecord = true
    @JvmField var canPlay = true
    @JvmField var playSelectedFile = false
    @JvmField var recorder: MediaRecorder? = null
    /**
     * Non-null only from startPlaying until playback completes or the dialog is dismissed.
     */
    @JvmField var player: MediaPlayer? = null
    lateinit var audioFilePath: String
    lateinit var pulseAnimator: ObjectAnimator
    lateinit var binding: AnnotationLoader

    /**
     * activityViewModels shares the compose view model with the hosting activity, so the staged
     * attachment is visible to the other screens that use it.
     */
    val viewModel: ComposeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_audio_recording, container, false)
        binding = AnnotationLoader(view, view.findViewById(R.id.recordingIcon), view.findViewById(R.id.recordingStatus),
            view.findViewById(R.id.recordButton), view.findViewById(R.id.playButton))
        view.findViewById<View>(R.id.closeButton).setOnClickListener(RecordingControlListener(this, 2))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path is fixed for each session, so a new recording in the same session overwrites
        // the previous file.
        audioFilePath = File(viewModel.workDirectory, viewModel.sessionId + ".m4a").absolutePath
        // Example: alpha falls from 1 to 0.2 in 600 ms and climbs back in another 600 ms, a 1200
        // ms pulse that repeats until cancelled.
        pulseAnimator = ObjectAnimator.ofFloat(binding.statusIcon, View.ALPHA, 1f, 0.2f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        binding.primaryButton.setOnClickListener(RecordingControlListener(this, 0))
        binding.secondaryButton.setOnClickListener(RecordingControlListener(this, 1))
        // Bound to viewLifecycleOwner, so the observers stop when the dialog's view is destroyed.
        viewModel.isRecording.observe(viewLifecycleOwner, DelegatingObserver(0, RecordingStateCallback(this, 0)))
        viewModel.isPlaying.observe(viewLifecycleOwner, DelegatingObserver(1, RecordingStateCallback(this, 1)))
    }

    /** Ends the recording and makes the recorded file the new message's audio attachment. */
    fun stopRecording() {
        // With a null recorder this skips straight to resetting the flag and staging the file.
        recorder?.run {
            stop()
            release()
        }
        recorder = null
        viewModel.isRecording.value = false
        val settings = viewModel.newMessage.value
        // Without a pending message there is nothing to attach to, and the recording stays only on
        // disk.
        if (settings != null) {
            viewModel.newMessage.value = NewMessageHelper.copy(settings, File(audioFilePath), 2, 0, 0, 12)
        }
    }

    fun startPlaying(path: String) {
        player = MediaPlayer().apply {
            // prepare runs synchronously and throws for a path that cannot be read or played.
            setDataSource(path)
            setOnCompletionListener {
                // Releasing the player here and clearing the field keeps onDismiss from releasing
                // the same player again.
                it.release()
                player = null
                canPlay = true
                viewModel.isPlaying.value = false
            }
            prepare()
            start()
        }
        viewModel.isPlaying.value = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!canRecord) {
            stopRecording()
            canRecord = true
        }
        // Releases a player that is still running when the dialog closes. A player that has
        // finished is already null.
        player?.release()
        player = null
        viewModel.isPlaying.value = false
        super.onDismiss(dialog)
    }
}
