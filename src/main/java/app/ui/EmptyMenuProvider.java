/*
 * Supplies a menu that is inflated from one resource and never handles item selections. All three
 * kind branches in onCreateMenu and onMenuItemSelected behave the same, so kind changes nothing
 * that can be observed.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyMenuProvider implements MenuProvider {
    public final int kind;

    public EmptyMenuProvider(int kind) {
        this.kind = kind;
    }

    private final void hideLogout(Menu menu) {
    }

    private final void hideSearch(Menu menu) {
    }

    private final void hideSettings(Menu menu) {
    }

    private final void showLogout(Menu menu) {
    }

    private final void showSearch(Menu menu) {
    }

    private final void showSettings(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // Each call inflates into the menu passed in, so the host is expected to hand over
                // a fresh menu each time.
                menuInflater.inflate(2131689487, menu);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(2131689487, menu);
                return;
            default:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(2131689487, menu);
                return;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // Returning false for every item lets the host or other providers handle the
                // click.
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                return false;
            default:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                return false;
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        // onMenuClosed and onPrepareMenu read the mode but change nothing for any value.
        int mode = this.kind;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        int mode = this.kind;
    }

}
