package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.data.model.Contact;
import app.navigation.NavigationExtensions;
import app.util.AppUtils;

import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ContactActionListener implements View.OnClickListener {
    public final int mode;
    public final ContactDetailFragment fragment;
    public final Contact contact;

    public ContactActionListener(final ContactDetailFragment fragment, final Contact contact, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment = this.fragment;
                final ContactDetailFragment this_apply = fragment;
                final Context m = this_apply.getContext();
                if (m != null) {
                    final String r = this_apply.getString(2132017262);
                    Intrinsics.checkNotNullExpressionValue(r, "getString(...)");
                    final String r2 = this_apply.getString(2132017261);
                    Intrinsics.checkNotNullExpressionValue(r2, "getString(...)");
                    final String r3 = this_apply.getString(2132017272);
                    Intrinsics.checkNotNullExpressionValue(r3, "getString(...)");
                    final ContactActionRunner contactActionRunner = new ContactActionRunner(fragment, this.contact, 0);
                    this_apply.dialog = AppUtils.createConfirmDialog(this_apply.resultHelper, (ContextWrapper)m, r, r2, r3, contactActionRunner);
                    this_apply.dialog.show();
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment2 = this.fragment;
                final ContactDetailFragment this_apply2 = fragment2;
                final Context m2 = this_apply2.getContext();
                if (m2 != null) {
                    final String r4 = this_apply2.getString(2132017353);
                    Intrinsics.checkNotNullExpressionValue(r4, "getString(...)");
                    final String r5 = this_apply2.getString(2132017352);
                    Intrinsics.checkNotNullExpressionValue(r5, "getString(...)");
                    final String r6 = this_apply2.getString(2132017275);
                    Intrinsics.checkNotNullExpressionValue(r6, "getString(...)");
                    final ContactActionRunner contactActionRunner2 = new ContactActionRunner(fragment2, this.contact, 1);
                    this_apply2.dialog = AppUtils.createConfirmDialog(this_apply2.resultHelper, (ContextWrapper)m2, r4, r5, r6, contactActionRunner2);
                    this_apply2.dialog.show();
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment3 = this.fragment;
                final ContactDetailFragment this_apply3 = fragment3;
                final Context m3 = this_apply3.getContext();
                if (m3 != null) {
                    final String r7 = this_apply3.getString(2132017267);
                    Intrinsics.checkNotNullExpressionValue(r7, "getString(...)");
                    final String r8 = this_apply3.getString(2132017266);
                    Intrinsics.checkNotNullExpressionValue(r8, "getString(...)");
                    final String r9 = this_apply3.getString(2132017265);
                    Intrinsics.checkNotNullExpressionValue(r9, "getString(...)");
                    final ContactActionRunner contactActionRunner3 = new ContactActionRunner(fragment3, this.contact, 2);
                    this_apply3.dialog = AppUtils.createConfirmDialog(this_apply3.resultHelper, (ContextWrapper)m3, r7, r8, r9, contactActionRunner3);
                    this_apply3.dialog.show();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                final String title = this.contact.displayName;
                Intrinsics.checkNotNullParameter(title, "title");
                final String contactIdName = this.contact.username;
                Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
                final ActionContactDetailFragmentToMessageListFragment actionContactDetailFragmentToMessageListFragment = new ActionContactDetailFragmentToMessageListFragment(title, contactIdName, this.contact.isGroup, this.contact.userId);
                NavigationExtensions.navigate(NavHostFragment.findNavController(this.fragment), actionContactDetailFragmentToMessageListFragment);
            }
        }
    }

    public ContactActionListener(final Contact contact, final ContactDetailFragment fragment) {
        this.mode = 3;
        this.contact = contact;
        this.fragment = fragment;
    }
}
