/*
 * Implements o_2, B_2 and D_2 in one class, with kind choosing what b() returns. The methods a and
 * d point a MediaMetadataRetriever or a MediaExtractor at the file descriptor of a
 * ParcelFileDescriptor passed as Object, so any other argument type throws ClassCastException. The
 * methods c and e do nothing. Each case of b() follows one pattern: it calls get() on a static A
 * field, casts the result through two types and calls getClass() on it. It then calls a() on a
 * static field and returns the value as a Boolean, Long, String or int.
 */
package app.util2;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.B4_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.H4_2;
import com.google.android.gms.internal.measurement.I4_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.J4_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.L3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S3;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.b3;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.io.IOException;

import x2.B_2;
import x2.o_2;

import z3.D_2;

public final class FeatureFlagProvider implements o_2, B_2, D_2 {
    /**
     * Set at construction. b() handles 3 to 28 explicitly and sends every other value, including 0
     * to 2, to the default case.
     */
    public final int kind;

    public FeatureFlagProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // This method does not close the ParcelFileDescriptor.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    /**
     * Every branch returns a boxed value; int results are autoboxed to Integer.
     */
    @Override
    public Object b() {
        switch (this.kind) {
            // The getClass() result is discarded. The call only makes a null instance throw
            // NullPointerException, and the double cast throws ClassCastException if the instance
            // has the wrong type.
            case 3:
                ((t4_2) ((u4_2) r4_2.A.get())).getClass();
                Boolean bool = (Boolean) t4_2.c.a();
                // The same discarded getClass() idiom means a null value throws here instead of
                // being returned.
                bool.getClass();
                return bool;
            case 4:
                ((t4_2) ((u4_2) r4_2.A.get())).getClass();
                Boolean bool2 = (Boolean) t4_2.j.a();
                bool2.getClass();
                return bool2;
            // Cases 5 to 9 repeat the shape of case 3 with different holder classes; only the
            // static field read and its type vary.
            case 5:
                ((C3_2) ((z3_2) A3_2.A.get())).getClass();
                Boolean bool3 = (Boolean) C3_2.b.a();
                bool3.getClass();
                return bool3;
            case 6:
                ((V3_2) ((W3_2) T3_2.A.get())).getClass();
                Boolean bool4 = (Boolean) V3_2.a.a();
                bool4.getClass();
                return bool4;
            case 7:
                ((f3_2) ((g3_2) d3_2.A.get())).getClass();
                Boolean bool5 = (Boolean) f3_2.b.a();
                bool5.getClass();
                return bool5;
            case 8:
                ((r3_2) ((s3_2) p3_2.A.get())).getClass();
                Boolean bool6 = (Boolean) r3_2.b.a();
                bool6.getClass();
                return bool6;
            case 9:
                ((U3_2) ((R3_2) S3.A.get())).getClass();
                Boolean bool7 = (Boolean) U3_2.a.a();
                bool7.getClass();
                return bool7;
            // Cases 10 to 16 and 19 to 24 all read static fields of e3_2. They differ only in
            // which field's a() they call and how the result is typed.
            case 10:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                // Unboxing throws on a null Long, and the cast keeps only the low 32 bits:
                // 4294967297L becomes 1, and 2147483648L becomes -2147483648.
                return (int) ((Long) e3_2.U.a()).longValue();
            case 11:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                // String cases skip the getClass() check, so a null value is returned as is.
                return (String) e3_2.a0.a();
            case 12:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l = (Long) e3_2.b.a();
                l.getClass();
                return l;
            case 13:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l2 = (Long) e3_2.h.a();
                l2.getClass();
                return l2;
            case 14:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l3 = (Long) e3_2.A.a();
                l3.getClass();
                return l3;
            case 15:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l4 = (Long) e3_2.w.a();
                l4.getClass();
                return l4;
            case 16:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                // Same narrowing as case 10: the Long is unboxed and cut to int, so values outside
                // the int range wrap.
                return (int) ((Long) e3_2.m.a()).longValue();
            case 17:
                ((n4_2) ((o4_2) l4_2.A.get())).getClass();
                return (String) n4_2.f.a();
            case 18:
                ((l3_2) ((m3_2) j3_2.A.get())).getClass();
                Boolean bool8 = (Boolean) l3_2.a.a();
                bool8.getClass();
                return bool8;
            case 19:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                // This is the third int-narrowing case, alongside 10 and 16.
                return (int) ((Long) e3_2.s.a()).longValue();
            case 20:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l5 = (Long) e3_2.K.a();
                l5.getClass();
                return l5;
            case 21:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                // Returns the String unchecked, like cases 11, 17 and 23.
                return (String) e3_2.I.a();
            case 22:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Long l6 = (Long) e3_2.i.a();
                l6.getClass();
                return l6;
            case 23:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                return (String) e3_2.H.a();
            // Cases 24 to 28 return Boolean values, and each is null-checked through getClass()
            // before it is returned.
            case 24:
                ((e3_2) ((b3) c3_2.A.get())).getClass();
                Boolean bool9 = (Boolean) e3_2.x.a();
                bool9.getClass();
                return bool9;
            case 25:
                ((J3_2) ((K3_2) H3_2.A.get())).getClass();
                Boolean bool10 = (Boolean) J3_2.a.a();
                bool10.getClass();
                return bool10;
            case 26:
                ((J4_2) ((H4_2) I4_2.A.get())).getClass();
                Boolean bool11 = (Boolean) J4_2.a.a();
                bool11.getClass();
                return bool11;
            case 27:
                ((D3_2) ((E3_2) B3_2.A.get())).getClass();
                Boolean bool12 = (Boolean) D3_2.b.a();
                bool12.getClass();
                return bool12;
            case 28:
                ((E4_2) ((B4_2) C4_2.A.get())).getClass();
                Boolean bool13 = (Boolean) E4_2.b.a();
                bool13.getClass();
                return bool13;
            // Reached for kinds 0 to 2 and any kind above 28, so an instance built with one of
            // those values returns this Boolean.
            default:
                ((O3_2) ((L3_2) M3_2.A.get())).getClass();
                Boolean bool14 = (Boolean) O3_2.a.a();
                bool14.getClass();
                return bool14;
        }
    }

    /**
     * Ignores both arguments, so the bitmap is left as it is.
     */
    @Override
    public void c(Bitmap bitmap, r2.a_2 bitmapPool) {
    }

    @Override
    public void d(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // Can throw IOException from setDataSource, which this method passes on to its caller.
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public void e() {
    }
}
