package app.util;

import B0.DrmEventDispatcher;
import B0.DrmSession;
import B0.DrmSessionException;
import B0.DrmSessionManager;
import B0.DrmSessionReference;
import B0.ErrorStateDrmSession;
import B0.UnsupportedDrmException;

import D2.Lifecycle;
import D2.LifecycleListener;
import D2.ListenerHost;

import D4.EngineWrapper;

import J0.SelectionResult;

import L0.ExtractorInput;
import L0.ExtractorOutput;
import L0.SeekMap;
import L0.TrackOutput;
import L0.UnseekableMap;

import L2.OggSeeker;

import O.FontInfo;

import P3.Bound;

import R6.FqName;

import S4.Callback;

import W4.BundleFunction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.internal.measurement.Q1_2;
import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import d0.EmojiSpan;

import d6.Function0;

import kotlin.jvm.internal.Intrinsics;

import g1.Resetter;

import h.CompatActivity;
import h.Dialog;
import h.DialogBuilder;
import h.DialogParams;

import h0.Config;

import h2.WorkSpecInfo;

import h7.LockBasedStorageManager;
import h7.StorageManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import n.MenuBuilder;
import n.MenuPresenterCallback;

import p3.VersionPolicy;
import p3.Versions;

import q6.FunctionClassKind;
import q6.KindWithArity;

import r.Function;

import r0.Format;

import app.jobs.DefaultCallback;
import app.jobs.DialogClickHandler;
import app.jobs.EmptyClickListener;

import t7.StringsKt;

import z0.PlayerId;

/**
 * Shared implementation of several no-op callbacks and helpers; {@code type} selects the behaviour where it differs.
 */
public class AppUtils implements DrmSessionManager, Lifecycle, ListenerHost, EngineWrapper, Callback, ExtractorOutput, OggSeeker, Function, Resetter, MenuPresenterCallback, VersionPolicy {
    /**
     * The int constructor takes this value from the caller; every other constructor sets a fixed
     * one (4, 12, 16 or 27).
     */
    public final int type;

    public AppUtils(int type) {
        this.type = type;
    }

    /**
     * The negative button always uses the default callback and its label comes from a string
     * resource. Only the positive action is supplied by the caller.
     */
    public static Dialog buildDialog(AppUtils utils, ContextWrapper wrapper, String title, String message, String positiveLabel, Function0 onPositive) {
        DefaultCallback onNegative = DefaultCallback.INSTANCE;
        utils.getClass();
        DialogBuilder builder = new DialogBuilder(wrapper).setTitle(title);
        DialogParams params = builder.params;
        params.message = message;
        DialogClickHandler positiveListener = new DialogClickHandler(onPositive, 0);
        params.positiveButtonText = positiveLabel;
        params.positiveButtonListener = positiveListener;
        String negativeLabel = wrapper.getString(2132017271);
        DialogClickHandler negativeListener = new DialogClickHandler(onNegative, 1);
        DialogParams negativeParams = builder.params;
        negativeParams.negativeButtonText = negativeLabel;
        negativeParams.negativeButtonListener = negativeListener;
        Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    public static InputStream getResourceAsStream(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = AppUtils.class.getClassLoader();
            // A null class loader means the bootstrap loader, so the lookup falls back to the
            // system loader.
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                return null;
            }
            URLConnection connection = resource.openConnection();
            // Each call opens its own connection rather than one taken from the URL connection
            // cache.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Any exception, including a checked IOException, escapes unchecked without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    public static KindWithArity parseClassName(String className, FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        FunctionClassKind[] kinds = FunctionClassKind.values();
        int length = kinds.length;
        int index = 0;
        int kindIndex = 0;
        FunctionClassKind kind;
        while (true) {
            if (kindIndex >= length) {
                kind = null;
                break;
            }
            kind = kinds[kindIndex];
            // The first kind whose package matches and whose prefix starts the name wins. The
            // remaining suffix must then be all ASCII digits.
            if (Intrinsics.areEqual(kind.packageFqName, packageFqName) && StringsKt.startsWith(className, kind.classNamePrefix)) {
                break;
            }
            kindIndex++;
        }
        if (kind == null) {
            return null;
        }
        // Say a kind's prefix is "F". Then "F12" gives arity 12, while "F", "F1x" and "F-1" give
        // null.
        String arityString = className.substring(kind.classNamePrefix.length());
        Intrinsics.checkNotNullExpressionValue(arityString, "this as java.lang.String).substring(startIndex)");
        Integer arity;
        parsed: {
            notNumber: {
                if (arityString.length() != 0) {
                    int arityLength = arityString.length();
                    int value = 0;
                    for (; index < arityLength; index++) {
                        int digit = arityString.charAt(index) - 48;
                        if (digit < 0 || digit >= 10) {
                            break notNumber;
                        }
                        value = value * 10 + digit;
                    }
                    arity = value;
                    break parsed;
                }
            }
            arity = null;
        }
        if (arity != null) {
            int intValue = arity;
            return new KindWithArity(kind, intValue);
        }
        return null;
    }

    /**
     * Each item becomes a Bundle under "c" and the duration goes under "d". The result is the raw
     * parcel bytes of that Bundle, so a reader must unmarshall them and call readBundle with the
     * same keys.
     */
    public static byte[] encode(List list, long durationUs) {
        BundleFunction toBundle = new BundleFunction(10);
        ArrayList bundles = new ArrayList<>(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            bundles.add((Bundle) toBundle.apply(iterator.next()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        // The parcel is recycled only after marshall has produced the byte array.
        parcel.recycle();
        return bytes;
    }

    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Deletes the text around a collapsed selection, widening the range so that emoji spans are removed whole.
     * With {@code inCodePoints} the lengths count code points instead of chars.
     */
    public static boolean handleDeleteSurroundingText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        // Negative lengths, a null editable or connection, or no selection mean nothing is deleted
        // and false is returned.
        if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed selection (a cursor) is handled; a ranged selection returns false
            // untouched.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                if (inCodePoints) {
                    // Walks back from the cursor one code point at a time. A surrogate pair counts
                    // as one, so with "a😀|b" and beforeLength 1 the start moves back two chars.
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    startFound: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            startInvalid: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remaining == 0) {
                                        break startFound;
                                    }
                                    // Running off the front of the text stops at 0, unless it
                                    // happens between the halves of a pair, which marks the start
                                    // invalid.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate != 0) {
                                            break startInvalid;
                                        }
                                        selectionStart = 0;
                                        break startFound;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    // A low surrogate was just passed, so the char before it must
                                    // be its high half; anything else marks the start invalid.
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break startInvalid;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    // A high surrogate with no low half after it is unpaired,
                                    // which marks the start invalid.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break startInvalid;
                                    }
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        // Unpaired surrogates before the cursor end up here, and the method then
                        // returns false without deleting.
                        selectionStart = -1;
                    }
                    // Same walk forward from the cursor. From here on, length holds the end index
                    // of the range, not the text length.
                    int remainingAfter = Math.max(afterLength, 0);
                    length = editable.length();
                    endFound: {
                        if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                            endInvalid: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        length = selectionEnd;
                                        break endFound;
                                    }
                                    // Reaching the end of the text keeps length at the text
                                    // length, unless it happens inside a pair.
                                    if (selectionEnd >= length) {
                                        if (pendingSurrogate != 0) {
                                            break endInvalid;
                                        }
                                        break endFound;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingSurrogate != 0) {
                                        // A high surrogate was just passed, so the next char must
                                        // be its low half.
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break endInvalid;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate with no high half before it is unpaired,
                                    // which marks the end invalid.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break endInvalid;
                                    }
                                    selectionEnd++;
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        length = -1;
                    }
                    if (selectionStart == -1 || length == -1) {
                        return deleted;
                    }
                } else {
                    // In chars the range is clamped to the text. For example, a cursor at 2 with
                    // beforeLength 5 gives a start of 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Deletion happens only when an emoji span touches the range. Otherwise false is
                // returned and the text is left unchanged.
                EmojiSpan[] spans = editable.getSpans(selectionStart, length, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The range is widened to cover every touching span completely, so no
                        // emoji is left half deleted.
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    int start = Math.max(selectionStart, 0);
                    int end = Math.min(length, editable.length());
                    // The delete is wrapped in a batch edit so it is applied as one change.
                    connection.beginBatchEdit();
                    editable.delete(start, end);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    public static void showAlert(CompatActivity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new EmptyClickListener());
        builder.create().show();
    }

    public boolean isItalic(Object obj) {
        return ((FontInfo) obj).italic;
    }

    @Override
    public void prepare() {
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // A null or empty list yields null; otherwise only the first element is converted.
        return list != null && list.size() > 0 ? ((WorkSpecInfo) list.get(0)).toWorkInfo() : null;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public DrmSession acquireSession(DrmEventDispatcher eventDispatcher, Format format) {
        // Formats without DRM init data get no session. Any format with DRM data gets a session
        // that is already in the error state.
        if (format.drmInitData == null) {
            return null;
        }
        return new ErrorStateDrmSession(new DrmSessionException(6001, new UnsupportedDrmException()));
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Type 5 yields a KeyFactory and every other type a Signature. A null provider means the
        // default provider lookup.
        switch (type) {
            case 5:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    @Override
    public void endTracks() {
        // This instance cannot act as a real extractor output. track, endTracks and seekMap all
        // throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset(Object obj) {
        ((List) obj).clear();
    }

    @Override
    public SeekMap createSeekMap() {
        // No seeking is offered. read always returns -1, so the Ogg seeker never reports a
        // position.
        return new UnseekableMap(-9223372036854775807L);
    }

    @Override
    public long read(ExtractorInput input) {
        return -1L;
    }

    /**
     * Selects -1 when the local version is at least the remote one, 1 otherwise, and 0 when neither exists.
     */
    @Override
    public SelectionResult selectModule(Context context, String moduleId, Versions versions) {
        SelectionResult result = new SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        int selection = 1;
        int remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        result.remoteVersion = remoteVersion;
        int localVersion = result.localVersion;
        // If both versions are 0, the selection is 0. If local is 0 and remote is 3, it is 1. If
        // both are 3, it is -1, so local wins ties.
        if (localVersion == 0) {
            localVersion = 0;
            if (remoteVersion == 0) {
                selection = 0;
                result.selection = selection;
                return result;
            }
        }
        if (localVersion >= remoteVersion) {
            selection = -1;
        }
        result.selection = selection;
        return result;
    }

    @Override
    public void release() {
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // The listener is started at once and never stored, so removeListener has nothing to undo.
        listener.onStart();
    }

    @Override
    public void startSeek(long targetGranule) {
    }

    @Override
    public void setPlayer(Looper looper, PlayerId playerId) {
    }

    @Override
    public int getCryptoType(Format format) {
        // This matches acquireSession: only formats carrying DRM init data report a non-zero
        // crypto type.
        return format.drmInitData != null ? 1 : 0;
    }

    @Override
    public DrmSessionReference preacquireSession(DrmEventDispatcher eventDispatcher, Format format) {
        // Pre-acquiring does nothing; the session is decided in acquireSession.
        return DrmSessionReference.EMPTY;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    public float getScaleFactor(float width, float height) {
        return 1.0F;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        throw new UnsupportedOperationException();
    }

    public int getWeight(Object obj) {
        return ((FontInfo) obj).weight;
    }

    public AppUtils(SMPDatabase database) {
        type = 27;
        Intrinsics.checkNotNullParameter(database, "smpDatabase");
    }

    public AppUtils(StorageManager storageManager) {
        type = 16;
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        String packageName = LockBasedStorageManager.PACKAGE_NAME;
        new ConcurrentHashMap<>(3, 1.0F, 2);
    }

    public AppUtils(Q1_2 source, Config config) {
        type = 4;
    }

    public AppUtils(Bound first, Bound second) {
        type = 12;
        first.getClass();
        second.getClass();
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
