package binding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The views of the audio record/play dialog (layout dialog_audio_recording) that
 * app.ui.AudioRecordingFragment and its listeners use: the pulsing status icon, the status text,
 * the record button (primary) and the play button (secondary).
 */
class AnnotationLoader(
    @JvmField val rootView: View,
    @JvmField val statusIcon: AppCompatImageView,
    @JvmField val statusText: AppCompatTextView,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button
)
