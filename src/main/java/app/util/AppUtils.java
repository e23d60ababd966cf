/*
 * Gathers unrelated helpers and interface implementations in one class. The static helpers build
 * dialogs, open class-path resources, parse function-type class names, marshal subtitle cues to
 * bytes, draw a straight path, and delete text around the cursor while keeping emoji spans whole.
 * The instance side answers DRM, lifecycle, crypto-engine, extractor, function, pool-resetter,
 * menu and module-version interfaces, mostly with no-ops or fixed results. Only getInstance reads
 * the type field, so the constructor that built an instance decides whether getInstance returns a
 * KeyFactory or a Signature; nothing else is kept between calls.
 */
package app.util;

import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import com.google.crypto.tink.subtle.EngineWrapper;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.SeekMap.Unseekable;

import androidx.core.provider.FontsContractCompat.FontInfo;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import androidx.media3.common.text.Cue;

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

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import androidx.emoji2.text.EmojiSpan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.util.pool.FactoryPools.Resetter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog.Builder;

import androidx.work.impl.model.WorkSpec.WorkInfoPojo;

import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKindExtractor.KindWithArity;

import androidx.arch.core.util.Function;

import androidx.media3.common.Format;

import app.jobs.DefaultCallback;
import app.jobs.DialogClickHandler;
import app.jobs.EmptyClickListener;

import kotlin.text.StringsKt;

import androidx.media3.exoplayer.analytics.PlayerId;

/**
 * Shared implementation of several no-op callbacks and helpers; {@code type} selects the behaviour where it differs.
 */
public class AppUtils implements DrmSessionManager, Lifecycle, EngineWrapper, ExtractorOutput, Function, Resetter, MenuPresenter.Callback, VersionPolicy {
    /**
     * The int constructor takes this value from the caller; every other constructor sets a fixed
     * one (16 or 27).
     */
    public final int type;

    /**
     * Passing 5 makes getInstance create KeyFactory objects; any other value makes it create
     * Signature objects.
     */
    public AppUtils(int type) {
        this.type = type;
    }

    /**
     * Builds the dialog but does not show it. The positive button runs onPositive through a
     * DialogClickHandler tagged 0. The negative button runs DefaultCallback.DEFAULT tagged 1, and
     * its label comes from a string resource read through the wrapper.
     */
    public static androidx.appcompat.app.AlertDialog createConfirmDialog(AppUtils utils, ContextWrapper wrapper, String title, String message, String positiveLabel, Function0 onPositive) {
        DefaultCallback onNegative = DefaultCallback.DEFAULT;
        // Dereferencing utils makes a null argument fail here with a NullPointerException; the
        // instance is not used otherwise.
        utils.getClass();
        Builder builder = new Builder(wrapper).setTitle(title);
        builder.setMessage(message);
        DialogClickHandler positiveListener = new DialogClickHandler(onPositive, 0);
        builder.setPositiveButton(positiveLabel, positiveListener);
        String negativeLabel = wrapper.getString(2132017271);
        DialogClickHandler negativeListener = new DialogClickHandler(onNegative, 1);
        builder.setNegativeButton(negativeLabel, negativeListener);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Throws at once if create returned null, so callers can treat the result as non-null.
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    /**
     * Resolves the path through this class's loader and falls back to the system loader when the
     * class reports none. Returns null when the loader finds no such resource.
     */
    public static InputStream getResourceAsStream(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = AppUtils.class.getClassLoader();
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                return null;
            }
            URLConnection connection = resource.openConnection();
            // With caching off, this connection does not reuse a cached connection or archive
            // handle from an earlier lookup.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, propagates unchanged through
            // sneakyThrow, so the method declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the first of the four kinds, in array order, whose package equals packageFqName and
     * whose class-name prefix begins className. The rest of the name is then read as a decimal
     * arity. If a kind's prefix were "Function", then "Function2" would give that kind with arity
     * 2, while "Function" alone or "Function2x" would give null.
     */
    public static KindWithArity parseClassName(String className, FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        FunctionTypeKind[] kinds = {FunctionTypeKind.Function.INSTANCE, FunctionTypeKind.SuspendFunction.INSTANCE, FunctionTypeKind.KFunction.INSTANCE, FunctionTypeKind.KSuspendFunction.INSTANCE};
        int length = kinds.length;
        int index = 0;
        int kindIndex = 0;
        FunctionTypeKind kind;
        while (true) {
            if (kindIndex >= length) {
                kind = null;
                break;
            }
            kind = kinds[kindIndex];
            if (Intrinsics.areEqual(kind.getPackageFqName(), packageFqName) && StringsKt.startsWith(className, kind.getClassNamePrefix(), false)) {
                break;
            }
            kindIndex++;
        }
        if (kind == null) {
            return null;
        }
        // Keeps only the text after the matched prefix, which must consist of digits alone.
        String arityString = className.substring(kind.getClassNamePrefix().length());
        Intrinsics.checkNotNullExpressionValue(arityString, "this as java.lang.String).substring(startIndex)");
        Integer arity;
        parsed: {
            notNumber: {
                // An empty remainder skips the digit loop and ends with a null arity, so a bare
                // prefix is not a match.
                if (arityString.length() != 0) {
                    int arityLength = arityString.length();
                    int value = 0;
                    for (; index < arityLength; index++) {
                        // Subtracting 48, the code of '0', turns the char into its digit value;
                        // any char outside 0 to 9 ends parsing with null. The accumulation has no
                        // overflow check, so a very long digit run yields a wrapped int.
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
     * Converts each Cue to its serializable bundle and stores the list under key "c" and
     * durationUs under key "d" in one Bundle. It then returns the marshalled bytes of a Parcel
     * holding that bundle.
     */
    public static byte[] encode(List list, long durationUs) {
        Function<Object, Bundle> toBundle = cue -> ((Cue) cue).toSerializableBundle();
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
        // The bytes are taken before recycling, because a recycled parcel goes back to the pool
        // and must not be read again.
        parcel.recycle();
        return bytes;
    }

    /**
     * Returns a fresh path holding a single straight segment from the start point to the end
     * point.
     */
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
        // A null editable or connection, or a negative length, leaves the text untouched and
        // returns false.
        if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor is handled; a range selection, or no selection at all,
            // returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                if (inCodePoints) {
                    // Walks left one char at a time; a plain char counts as one code point, and a
                    // low surrogate followed leftwards by a high surrogate counts as one pair.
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
                                    // Running off the start of the text clamps the start to 0,
                                    // unless that happens in the middle of a pair, which makes the
                                    // range invalid.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate != 0) {
                                            break startInvalid;
                                        }
                                        selectionStart = 0;
                                        break startFound;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break startInvalid;
                                        }
                                        // With text "a😀" and the cursor at 3, a beforeLength of 1
                                        // passes the low surrogate at 2 and the high one at 1, so
                                        // the start becomes 1.
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        // A high surrogate met first, or a low one not followed by
                                        // a high one, is a broken pair and sets the start to -1.
                                        break startInvalid;
                                    }
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    // Mirrors the backward walk going right; here a high surrogate must be
                    // followed by a low one, and the variable length ends up holding the end index
                    // rather than a length.
                    int remainingAfter = Math.max(afterLength, 0);
                    length = editable.length();
                    endFound: {
                        if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                            endInvalid: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // The requested number of code points has been passed, so
                                        // the end of the deletion range is the current index.
                                        length = selectionEnd;
                                        break endFound;
                                    }
                                    if (selectionEnd >= length) {
                                        if (pendingSurrogate != 0) {
                                            break endInvalid;
                                        }
                                        // Reaching the end of the text cleanly leaves length at
                                        // editable.length(), which equals selectionEnd at this
                                        // point.
                                        break endFound;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingSurrogate != 0) {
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
                    // A broken surrogate pair on either side returns false without deleting
                    // anything.
                    if (selectionStart == -1 || length == -1) {
                        return deleted;
                    }
                } else {
                    // Counts in chars and clamps to the text bounds; a cursor at 2 with
                    // beforeLength 5 gives start 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Deletes only when the range meets an EmojiSpan; otherwise it returns false and
                // removes nothing.
                EmojiSpan[] spans = editable.getSpans(selectionStart, length, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Widens the range to cover every found span completely, so no emoji is
                        // cut in half.
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    int start = Math.max(selectionStart, 0);
                    int end = Math.min(length, editable.length());
                    // The batch edit makes the delete reach the connection as a single edit.
                    connection.beginBatchEdit();
                    editable.delete(start, end);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Unlike createConfirmDialog, this builds a framework AlertDialog with one "Ok" button and
     * shows it at once.
     */
    public static void showAlert(AppCompatActivity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new EmptyClickListener());
        builder.create().show();
    }

    /**
     * The argument must be a FontInfo, or the cast throws ClassCastException; getWeight below
     * follows the same rule.
     */
    public boolean isItalic(Object fontInfo) {
        return ((FontInfo) fontInfo).isItalic();
    }

    @Override
    public void prepare() {
    }

    /**
     * Maps a list of WorkInfoPojo to the WorkInfo of its first element. A null or empty list gives
     * null, and later elements are ignored.
     */
    @Override
    public Object apply(Object value) {
        List list = (List) value;
        return list != null && list.size() > 0 ? ((WorkInfoPojo) list.get(0)).toWorkInfo() : null;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    /**
     * A format without DRM init data gets no session. A protected format gets a session that is
     * already in the error state with an unsupported-scheme cause, so the failure reaches playback
     * through that session.
     */
    @Override
    public DrmSession acquireSession(EventDispatcher eventDispatcher, Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new ErrorStateDrmSession(new DrmSessionException(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME), 6001));
    }

    /**
     * A null provider uses the default provider lookup; otherwise the named provider is required.
     */
    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        switch (type) {
            case 5:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    /**
     * The extractor-output methods endTracks, seekMap and track each throw
     * UnsupportedOperationException.
     */
    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    /**
     * Empties a pooled list so it comes back out of the pool with no entries; the argument must be
     * a List.
     */
    @Override
    public void reset(Object list) {
        ((List) list).clear();
    }

    /**
     * Reports the stream as unseekable.
     */
    public SeekMap createSeekMap() {
        return new Unseekable(-9223372036854775807L);
    }

    public long read(ExtractorInput input) {
        return -1L;
    }

    /**
     * Selects -1 when the local version is at least the remote one, 1 otherwise, and 0 when neither exists.
     */
    @Override
    public SelectionResult selectModule(Context context, String moduleId, IVersions versions) throws DynamiteModule.LoadingException {
        SelectionResult result = new SelectionResult();
        // The local version comes from zza and the remote version from zzb, called with true.
        result.localVersion = versions.zza(context, moduleId);
        int selection = 1;
        int remoteVersion = versions.zzb(context, moduleId, true);
        result.remoteVersion = remoteVersion;
        int localVersion = result.localVersion;
        if (localVersion == 0) {
            localVersion = 0;
            if (remoteVersion == 0) {
                selection = 0;
                result.selection = selection;
                return result;
            }
        }
        // With local 5 and remote 5 the selection is -1. With local 3 and remote 5 it is 1. With
        // local 0 and remote 2 it is also 1.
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

    /**
     * Calls onStart at once on each added listener, as though the lifecycle had already started.
     * Nothing is stored, so removeListener has nothing to undo.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    public void startSeek(long targetGranule) {
    }

    @Override
    public void setPlayer(Looper looper, PlayerId playerId) {
    }

    /**
     * Returns 1 for formats carrying DRM init data and 0 otherwise, matching acquireSession, which
     * gives a session only to those formats.
     */
    @Override
    public int getCryptoType(Format format) {
        return format.drmInitData != null ? 1 : 0;
    }

    /**
     * No session is prepared ahead of time; real acquisition happens in acquireSession.
     */
    @Override
    public DrmSessionReference preacquireSession(EventDispatcher eventDispatcher, Format format) {
        return DrmSessionReference.EMPTY;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns 1.0 whatever the width and height.
     */
    public float getScaleFactor(float width, float height) {
        return 1.0F;
    }

    /**
     * Returning false leaves the submenu request to other handlers.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        throw new UnsupportedOperationException();
    }

    public int getWeight(Object fontInfo) {
        return ((FontInfo) fontInfo).getWeight();
    }

    /**
     * Sets type 27 and requires a non-null database, which is not kept.
     */
    public AppUtils(SMPDatabase database) {
        type = 27;
        Intrinsics.checkNotNullParameter(database, "smpDatabase");
    }

    /**
     * Sets type 16 and requires a non-null storageManager, which is not kept.
     */
    public AppUtils(StorageManager storageManager) {
        type = 16;
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        new ConcurrentHashMap<>(3, 1.0F, 2);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. No
        // value is ever returned; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
