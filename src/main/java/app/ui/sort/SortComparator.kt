/*
 * Casts both arguments to the type its kind expects before comparing, so a mismatched argument
 * throws ClassCastException; any kind outside 0 to 9 compares them as Long values.
 */
package app.ui.sort

import B6.o_2
import I1.p_2
import I1.y_2
import R.K_2
import android.view.View
import app.data.model.Contact
import j6.D_2
import j6.m_2
import s6.n_2
import java.lang.reflect.Method
import java.util.Comparator
import java.util.Locale
import m6.T_2

// Comparators shared by several sort sites; [kind] selects which one applies.
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> { val va = a as View; val vb = b as View
                val za = K_2.m(va); val zb = K_2.m(vb)
                // Higher value sorts first.
                if (za > zb) -1 else if (za < zb) 1 else 0 }
        1 -> { val ca = a as p_2; val cb = b as p_2; ca.a - cb.a }
        2 -> { val ca = a as y_2; val cb = b as y_2
                val pa = ca.d; val pb = cb.d
            // Entries with null d go after those with non-null d; when both or neither are null,
            // true a goes first, and equal a orders by descending b (5 before 3), then ascending
            // c.
            if ((pa == null) != (pb == null)) {
                if (pa == null) 1 else -1
            } else if (ca.a == cb.a) {
                val c = cb.b - ca.b
                if (c == 0) ca.c - cb.c else c
            } else if (ca.a) -1 else 1 }
        // Views sort top to bottom by top.
        3 -> { val va = a as View; val vb = b as View; va.top - vb.top }
        4 -> { val na = a as Comparable<Any?>; na.compareTo(b) }
        5 -> { val ma = a as Method; val mb = b as Method; D_2.l(ma.name, mb.name) }
        6 -> { val ma = a as m_2; val mb = b as m_2; D_2.l((ma as T_2).name, (mb as T_2).name) }
        // A null result from n_2.b counts as equal.
        7 -> { val ma = a as o_2; val mb = b as o_2; n_2.b(ma, mb) ?: 0 }
        8 -> { val contactA = a as Contact
                // Uses the first character of displayName, or of username when displayName is
                // blank, uppercased in Locale.ROOT; an empty chosen name makes first() throw.
                val initialA = (if (!contactA.displayName.isBlank()) contactA.displayName else contactA.username).first().toString().uppercase(Locale.ROOT)
                val contactB = b as Contact
                val initialB = (if (!contactB.displayName.isBlank()) contactB.displayName else contactB.username).first().toString().uppercase(Locale.ROOT)
                D_2.l(initialA, initialB)
            }
        9 -> { val fa = a as x.f; val fb = b as x.f; fa.A - fb.A }
        else -> { val pa = a as Long; val pb = b as Long; pa.compareTo(pb) }
    }
}
