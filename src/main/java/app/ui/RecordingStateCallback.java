/*
 * A one-argument Kotlin function object used as three observers of the audio recording screen,
 * chosen by the action code. Code 0 maps a recording flag onto the status icon, the primary
 * button's text, the secondary button's enabled state and the pulse animation. Code 1 maps a
 * playing flag onto the secondary button's text. Any other code receives a selected File and
 * either plays it or launches a background coroutine. The first two branches re-read the
 * fragment's binding each time they need it and throw an uninitialized-property error if it is
 * null, so they must run only after the binding is set.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;


import app.messages.attachments.TrackFileCoroutine;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;
import binding.AnnotationLoader;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

public final class RecordingStateCallback extends Lambda implements Function1 {
    public final int action;
    public final AudioRecordingFragment fragment;

    public RecordingStateCallback(AudioRecordingFragment audioRecordingFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = audioRecordingFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        AudioRecordingFragment audioRecordingFragment = this.fragment;
        Unit result = null;
        switch (action) {
            case 0:
                Boolean isRecording = (Boolean) value;
                Intrinsics.checkNotNull(isRecording);
                // While recording, the secondary button is disabled, so playback cannot be started
                // from it during a recording. Stopping enables it again.
                boolean recording = isRecording.booleanValue();
                if (recording) {
                    AnnotationLoader annotationLoader = audioRecordingFragment.binding;
                    if (annotationLoader != null) {
                        annotationLoader.statusIcon.setVisibility(View.VISIBLE);
                        AnnotationLoader annotationLoader2 = audioRecordingFragment.binding;
                        if (annotationLoader2 != null) {
                            String text = audioRecordingFragment.getString(2132017535);
                            ((Button) annotationLoader2.primaryButton).setText(text);
                            AnnotationLoader annotationLoader3 = audioRecordingFragment.binding;
                            if (annotationLoader3 != null) {
                                ((Button) annotationLoader3.secondaryButton).setEnabled(false);
                                // start() here pairs with cancel() in the stopped branch: a
                                // recording runs the pulse, and stopping cancels it wherever it
                                // stands.
                                ObjectAnimator objectAnimator = audioRecordingFragment.pulseAnimator;
                                if (objectAnimator != null) {
                                    objectAnimator.start();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("alphaAnimator");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    AnnotationLoader annotationLoader4 = audioRecordingFragment.binding;
                    if (annotationLoader4 != null) {
                        // INVISIBLE keeps the icon's space, so the layout does not shift when
                        // recording is toggled.
                        annotationLoader4.statusIcon.setVisibility(View.INVISIBLE);
                        AnnotationLoader annotationLoader5 = audioRecordingFragment.binding;
                        if (annotationLoader5 != null) {
                            String text = audioRecordingFragment.getString(2132017570);
                            ((Button) annotationLoader5.primaryButton).setText(text);
                            AnnotationLoader annotationLoader6 = audioRecordingFragment.binding;
                            if (annotationLoader6 != null) {
                                ((Button) annotationLoader6.secondaryButton).setEnabled(true);
                                Animator animator = audioRecordingFragment.pulseAnimator;
                                if (animator != null) {
                                    animator.cancel();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("alphaAnimator");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Boolean isPlaying = (Boolean) value;
                Intrinsics.checkNotNull(isPlaying);
                boolean playing = isPlaying.booleanValue();
                // Only the secondary button's text follows the playing flag. Its enabled state is
                // left to code 0.
                if (playing) {
                    AnnotationLoader annotationLoader7 = audioRecordingFragment.binding;
                    if (annotationLoader7 != null) {
                        ((Button) annotationLoader7.secondaryButton).setText(audioRecordingFragment.getString(2132017595));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    AnnotationLoader annotationLoader8 = audioRecordingFragment.binding;
                    if (annotationLoader8 != null) {
                        String text = audioRecordingFragment.getString(2132017536);
                        ((Button) annotationLoader8.secondaryButton).setText(text);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                // A null file leaves result null and triggers the coroutine. An existing file is
                // played. A non-null file that does not exist does nothing, because result is
                // still set and the coroutine is skipped.
                File file = (File) value;
                if (file != null) {
                    if (file.exists()) {
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                        audioRecordingFragment.startPlaying(absolutePath);
                    }
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    ComposeViewModel viewModel = audioRecordingFragment.getViewModel();
                    // TrackFileCoroutine runs on the IO dispatcher inside the view model's scope,
                    // so it is cancelled when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new TrackFileCoroutine(viewModel, null));
                }
                return Unit.INSTANCE;
        }
    }
}
