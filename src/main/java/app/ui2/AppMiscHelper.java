/*
 * Gathers unrelated helpers: building a padded style object from a Material calendar-item style
 * resource, creating a traced media codec, turning strings into okio byte strings, styling chat
 * lines, deleting a message's file inside a user folder, naming and logging profile-install
 * results, and picking a crypto algorithm. The static methods share no state and need no call
 * order. The only instance state is kind, fixed at construction. getAlgorithmInstance is the only
 * method that reads it.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Trace;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.core.util.Preconditions;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.tracing.ComponentMonitor;


import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.KeyAgreement;

import kotlin.text.Charsets;
import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;
import app.data.model.Message;

/**
 * One helper of several roles. The kind value picks the branch in getAlgorithmInstance.
 */
public class AppMiscHelper
{
    public static AppMiscHelper instance;
    public final int kind;

    public AppMiscHelper(final int kind) {
        this.kind = kind;
    }

    /**
     * Always sets kind to 17. Every padding edge must be zero or more, so a negative inset throws
     * IllegalArgumentException.
     */
    public AppMiscHelper(final ColorStateList fillColor, final ColorStateList textColor, final ColorStateList strokeColor, final int strokeWidth, final ShapeAppearanceModel shape, final Rect padding) {
        this.kind = 17;
        Preconditions.checkArgumentNonnegative(padding.left);
        Preconditions.checkArgumentNonnegative(padding.top);
        Preconditions.checkArgumentNonnegative(padding.right);
        Preconditions.checkArgumentNonnegative(padding.bottom);
    }

    public static AppMiscHelper fromStyleResource(Context context, int styleResId) {
        // A styleResId of 0 is refused before any attribute is read.
        if ((styleResId != 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        // The padding indices are not in left-top-right-bottom order: left comes from index 0,
        // right from 1, top from 2 and bottom from 3, each defaulting to 0 pixels.
        int left = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int top = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int right = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int bottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect padding = new Rect(left, top, right, bottom);
        ColorStateList fillColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 7);
        int strokeWidth = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        int shapeResId = obtainStyledAttributes.getResourceId(5, 0);
        int shapeOverlayResId = obtainStyledAttributes.getResourceId(6, 0);
        ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder(context, shapeResId, shapeOverlayResId);
        ShapeAppearanceModel shape = shapeBuilder.build();
        // Recycle only after every value, including the shape, has been read, because the array
        // must not be used afterwards.
        obtainStyledAttributes.recycle();
        return new AppMiscHelper(fillColor, textColor, strokeColor, strokeWidth, shape, padding);
    }

    public static MediaCodec createCodec(final MediaCodecAdapter.Configuration codecConfig) throws IOException {
        // Calling getClass() dereferences codecInfo, so a null value throws NullPointerException
        // before the trace section opens.
        codecConfig.codecInfo.getClass();
        final String name = codecConfig.codecInfo.name;
        Trace.beginSection("createCodec:" + name);
        final MediaCodec byCodecName = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return byCodecName;
    }

    public static ByteString hexToByteString(String hex) {
        // decodeHex expects an even number of hex digits and throws IllegalArgumentException
        // otherwise.
        return ByteString.decodeHex(hex);
    }

    public static ByteString utf8ToByteString(String string) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue((Object)bytes, "getBytes(...)");
        return ByteString.of(bytes);
    }

    public static SpannableString buildUserMessageSpan(Context context, String userName, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(message, "message");
        // user colour render
        SpannableString it = new SpannableString(userName + ": " + message);
        // For userName "Ann" and message "hi" the text is "Ann: hi" and nameLength is 4. The spans
        // then cover indices 0 to 3, "Ann:", and leave the space and the message unstyled.
        int nameLength = userName.length() + 1; // include ":"
        // The colour, style and 0.7 relative-size spans share one range, so the name and colon
        // render as a single label.
        it.setSpan(new ForegroundColorSpan(context.getColor(2131100466)), 0, nameLength, 33);
        it.setSpan(new StyleSpan(2), 0, nameLength, 33);
        it.setSpan(new RelativeSizeSpan(0.7f), 0, nameLength, 33);
        return it;
    }
    /**
     * Deletes the message's file at baseDir/userFolder/filePath/fileName. A message with a null
     * path or name is left alone.
     */
    public static void deleteMessageFile(File baseDir, String userFolder, Message message) {
        Intrinsics.checkNotNullParameter(userFolder, "userFolder");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            String filepath = message.filePath;

            if (filepath == null) return;
            String filename = message.fileName;
            if (filename == null) return;

            File targetFile = new File(baseDir, userFolder + "/" + filepath + "/" + filename);
            // Containment check: a filePath such as "../other" resolves outside
            // baseDir/userFolder, and the method returns without deleting anything.
            if (!isInsideFolder(new File(baseDir, userFolder), targetFile)) return;

            // Only an existing non-directory entry is deleted. Directories are skipped, and a
            // missing file causes nothing.
            if (targetFile.exists()) {
                if (!targetFile.isDirectory()) {
                    targetFile.delete();
                }
            } else {
                targetFile.getPath();
            }

        } catch (Exception e) {
            // Any exception, including an IOException from canonical path resolution, is printed
            // rather than passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The appended separator stops a sibling such
     * as /base/user2 from matching the folder /base/user.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return target.getCanonicalPath().startsWith(folderPath);
    }


    /**
     * Codes other than 1 to 8, 10 and 11 leave resultName empty. Only codes 6, 7 and 8 reach the
     * log call; all others return silently.
     */
    public void logInstallResult(int code, Serializable serializable) {
        String resultName = "";
        switch (code) {
            default: {
                break;
            }
            case 1: {
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 10: {
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                resultName = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                resultName = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            }
        }
        // only failures carry a throwable to log
        if (code != 6) {
            if (code != 7) {
                if (code != 8) {
                    return;
                }
            }
        }
        // For codes 6 to 8, serializable must be a Throwable or null, otherwise the cast throws
        // ClassCastException.
        Log.e("ProfileInstaller", resultName, (Throwable)serializable);
    }


    /**
     * Kind 5 returns a KeyAgreement and every other kind a MessageDigest. A null provider searches
     * the registered providers, otherwise only the given provider is asked.
     */
    public Object getAlgorithmInstance(final String algorithm, final Provider provider) throws NoSuchAlgorithmException {
        switch (this.kind) {
            case 5: {
                if (provider == null) {
                    return KeyAgreement.getInstance(algorithm);
                }
                return KeyAgreement.getInstance(algorithm, provider);
            }
            default: {
                if (provider == null) {
                    return MessageDigest.getInstance(algorithm);
                }
                return MessageDigest.getInstance(algorithm, provider);
            }
        }
    }


    public long identity(long value) {
        return value;
    }

    public List wrapComponents(final ComponentRegistrar componentRegistrar) {
        // Each call makes a new ComponentMonitor and returns its processed list of the registrar's
        // components.
        return new ComponentMonitor().processRegistrar(componentRegistrar);
    }



    public CharSequence getSummary(final Preference preference) {
        // preference must be a ListPreference, or this cast throws ClassCastException.
        final ListPreference listPreference = (ListPreference)preference;
        CharSequence summary;
        // When listPreference.getEntry() is null or empty, the summary falls back to a string resource.
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            summary = listPreference.getContext().getString(2132017514);
        }
        else {
            summary = listPreference.getEntry();
        }
        return summary;
    }



}
