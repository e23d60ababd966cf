/*
 * Converts a list of Contact rows into ContactSelectHelper items, one per contact, in the same
 * order. The shared INSTANCE is the mapping function that ComposeResultHandler applies to each
 * contacts emission.
 */
package app.messages.attachments;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.data.model.Contact;
import app.data.model.ContactSelectHelper;

import java.util.ArrayList;
import java.util.List;

public final class MessageMapper extends Lambda implements Function1 {
    public static final MessageMapper INSTANCE = new MessageMapper(1);

    public MessageMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        List it = (List)value;
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable contacts = (Iterable)it;
        // Sizes the result to the input's size, or to 10 when the input is not a Collection.
        ArrayList helpers = new ArrayList(CollectionsKt.collectionSizeOrDefault(contacts, 10));
        for (Contact contact : (Iterable<Contact>)contacts) {
            ContactSelectHelper helper = new ContactSelectHelper(contact.id, contact.username, contact.isGroup, contact.isDistributionList, false);
            String name = contact.displayName;
            // A null displayName throws here, so the list is never returned partly built.
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            helper.title = name;
            // The display image path becomes the helper's subtitle.
            helper.subtitle = contact.displayImagePath;
            helpers.add(helper);
        }
        return helpers;
    }
}
