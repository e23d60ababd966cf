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

import com.google.firebase.components.ComponentRegistrar;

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

import permission.PermissionChecker;
import codec.CodecConfig;
import codec.CodecFactory;
import codec.CodecHandle;
import install.InstallLogger;
import factory.ObjectFactory;
import security.AlgorithmFactory;
import function.Identity;
import registry.ComponentRegistry;
import components.Component;
import adapters.ComponentFactory;
import styles.Styleable;
import hex.HexUtil;
import bytes.ByteString;
import text.Charsets;
import checks.Intrinsics;
import util.PermissionUtil;
import util.ResourceChecker;
import util.ThemeUtils;
import media.MediaCodecHandle;
import collections.SimpleCollection;
import app.data.model.Message;

/**
 * One helper behind several interfaces. The kind value picks the branch in getAlgorithmInstance
 * and createDefaultCollection.
 */
public class AppMiscHelper implements PermissionChecker, CodecFactory, InstallLogger, ObjectFactory, AlgorithmFactory, Identity, ComponentRegistry, ResourceChecker
{
    public static AppMiscHelper instance;
    public final int kind;

    public AppMiscHelper(final int kind) {
        this.kind = kind;
    }

    /**
     * The style-based constructor always sets kind to 17. The colour lists, stroke width and shape
     * are accepted, but this constructor does not keep them.
     */
    public AppMiscHelper(final ColorStateList list, final ColorStateList list2, final ColorStateList list3, final int strokeWidth, final ShapeAppearanceModel shape, final Rect padding) {
        this.kind = 17;
        android.support.v4.media.session.b_2.d(padding.left);
        android.support.v4.media.session.b_2.d(padding.top);
        android.support.v4.media.session.b_2.d(padding.right);
        android.support.v4.media.session.b_2.d(padding.bottom);
    }

    public static AppMiscHelper fromStyleResource(Context context, int styleResId) {
        // A style id of 0 is rejected before any attributes are read.
        if ((styleResId != 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleable.CALENDAR_ITEM_STYLE);
        // The attribute indices are not in left, top, right, bottom order: left is 0, right is 1,
        // top is 2 and bottom is 3. Keep these indices in step with the Styleable array.
        int left = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int top = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int right = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int bottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect padding = new Rect(left, top, right, bottom);
        ColorStateList list = ThemeUtils.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList list2 = ThemeUtils.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList list3 = ThemeUtils.getColorStateList(context, obtainStyledAttributes, 7);
        int strokeWidth = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        int shapeResId = obtainStyledAttributes.getResourceId(5, 0);
        int shapeOverlayResId = obtainStyledAttributes.getResourceId(6, 0);
        ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder(context, shapeResId, shapeOverlayResId);
        ShapeAppearanceModel shape = shapeBuilder.build();
        // Recycle only after every attribute has been read, because a TypedArray must not be used
        // after recycle.
        obtainStyledAttributes.recycle();
        return new AppMiscHelper(list, list2, list3, strokeWidth, shape, padding);
    }

    public static MediaCodec createCodec(final CodecConfig codecConfig) throws IOException {
        // Calling getClass() makes a null codecInfo throw NullPointerException before a trace
        // section is opened.
        codecConfig.codecInfo.getClass();
        final String name = codecConfig.codecInfo.name;
        Trace.beginSection("createCodec:" + name);
        final MediaCodec byCodecName = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return byCodecName;
    }

    public static ByteString hexToByteString(String s) {
        // Only even lengths are accepted. Each pair of characters becomes one byte, with the first
        // digit as the high four bits. For example, "12" gives (1 << 4) + 2 = 18. An empty string
        // gives an empty ByteString.
        if (s.length() % 2 == 0) {
            int length = s.length() / 2;
            byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                final int n = i * 2;
                final int digitValue = HexUtil.digitValue(s.charAt(n));
                array[i] = (byte)((digitValue << 4) + HexUtil.digitValue(s.charAt(n + 1)));
            }
            return new ByteString(array);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Unexpected hex string: ");
        sb.append(s);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static ByteString utf8ToByteString(String string) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue((Object)bytes, "getBytes(...)");
        ByteString byteString = new ByteString(bytes);
        // The source string is stored next to its bytes.
        byteString.utf8 = string;
        return byteString;
    }

    public static SpannableString buildUserMessageSpan(Context context, String userName, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(message, "message");
        // user colour render
        SpannableString it = new SpannableString(userName + ": " + message);
        // The span covers the name and the colon, but not the space after it. For example, "Ann"
        // gives the span 0..4, which covers "Ann:".
        int nameLength = userName.length() + 1; // include ":"
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take on the
        // styling.
        it.setSpan(new ForegroundColorSpan(context.getColor(2131100466)), 0, nameLength, 33);
        // Style 2 is Typeface.ITALIC. The name is also drawn at 70% of the normal size.
        it.setSpan(new StyleSpan(2), 0, nameLength, 33);
        it.setSpan(new RelativeSizeSpan(0.7f), 0, nameLength, 33);
        return it;
    }
    public static void deleteMessageFile(File baseDir, String userFolder, Message message) {
        Intrinsics.checkNotNullParameter(userFolder, "userFolder");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            String filepath = message.filePath;

            // A message without a file path or file name is a no-op.
            if (filepath == null) return;
            String filename = message.fileName;
            if (filename == null) return;

            File targetFile = new File(baseDir, userFolder + "/" + filepath + "/" + filename);
            // Deletion is skipped when the canonical target resolves outside baseDir/userFolder,
            // for example through ".." segments.
            if (!isInsideFolder(new File(baseDir, userFolder), targetFile)) return;

            if (targetFile.exists()) {
                // Directories are never deleted, only plain files.
                if (!targetFile.isDirectory()) {
                    targetFile.delete();
                }
            } else {
                targetFile.getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // A trailing separator is appended so that ".../user" does not match ".../user2/...".
        // Because of it, a target equal to the folder itself also returns false.
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return target.getCanonicalPath().startsWith(folderPath);
    }

    @Override
    public int checkPermission(Context context, String s) {
        return PermissionUtil.checkPermission(context, s);
    }

    @Override
    public void logInstallResult(int n, Serializable serializable) {
        String s = "";
        switch (n) {
            default: {
                break;
            }
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
        }
        // only failures carry a throwable to log
        if (n != 6) {
            if (n != 7) {
                if (n != 8) {
                    return;
                }
            }
        }
        Log.e("ProfileInstaller", s, (Throwable)serializable);
    }

    @Override
    public CodecHandle startCodec(final CodecConfig codecConfig) throws IOException {
        MediaCodec codec = null;
        try {
            // If createCodec throws, codec stays null and there is nothing to release.
            codec = createCodec(codecConfig);
            Trace.beginSection("configureCodec");
            codec.configure(codecConfig.format, codecConfig.surface, codecConfig.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            return new MediaCodecHandle(codec);
        }
        catch (IOException | RuntimeException ex) {
            // A codec that was created but then failed to configure or start is released before
            // the exception is rethrown.
            if (codec != null) {
                codec.release();
            }
            throw ex;
        }
    }

    @Override
    public Object getAlgorithmInstance(final String s, final Provider provider) throws NoSuchAlgorithmException {
        // Kind 5 returns a KeyAgreement; every other kind returns a MessageDigest. A null provider
        // means the default provider lookup is used.
        switch (this.kind) {
            case 5: {
                if (provider == null) {
                    return KeyAgreement.getInstance(s);
                }
                return KeyAgreement.getInstance(s, provider);
            }
            default: {
                if (provider == null) {
                    return MessageDigest.getInstance(s);
                }
                return MessageDigest.getInstance(s, provider);
            }
        }
    }


    @Override
    public long identity(long n) {
        return n;
    }

    @Override
    public int checkFlagWithDefault(Context context, String s, boolean b) {
        return PermissionUtil.checkFlagWithDefault(context, s, b);
    }

    /**
     * Input order is kept. Components that have a name are rebuilt around a ComponentFactory
     * wrapping the original, with the other fields copied over. Components without a name are
     * added unchanged.
     */
    public List wrapComponents(final ComponentRegistrar componentRegistrar) {
        final ArrayList list = new ArrayList();
        final Iterator<Component> iterator = ((List<Component>) componentRegistrar.getComponents()).iterator();
        while (iterator.hasNext()) {
            Component wrappedComponent = iterator.next();
            final String name = wrappedComponent.name;
            if (name != null) {
                final ComponentFactory factory = new ComponentFactory(name, 9, wrappedComponent);
                final int instantiation = wrappedComponent.e;
                final Set interfaces = wrappedComponent.g;
                final Set dependencies = wrappedComponent.b;
                final Set optionalDependencies = wrappedComponent.c;
                final int type = wrappedComponent.d;

                Component componentReplaced = new Component(name, dependencies, optionalDependencies, type, instantiation, factory, interfaces);
                wrappedComponent = componentReplaced;
            }
            list.add(wrappedComponent);
        }
        return list;
    }

    @Override
    public CharSequence getSummary(final Preference preference) {
        final ListPreference p = (ListPreference)preference;
        CharSequence s;
        // When p.B() is null or empty, the summary falls back to a string resource.
        if (TextUtils.isEmpty(p.B())) {
            s = p.z.getString(2132017514);
        }
        else {
            s = p.B();
        }
        return s;
    }

    @Override
    public Object createDefaultCollection() {
        // Only kind 11 yields an ArrayList. Every other kind yields a SimpleCollection.
        switch (this.kind) {
            case 11: {
                return new ArrayList();
            }
            default: {
                return new SimpleCollection();
            }
        }
    }


}
