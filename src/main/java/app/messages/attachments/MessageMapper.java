package app.messages.attachments;

import collections.CollectionUtils;
import functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import internal.Lambda;
import app.data.model.Contact;
import app.data.model.ContactSelectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each contact into a ContactSelectHelper, always passing false as the last constructor
 * argument.
 */
public final class MessageMapper extends Lambda implements Function1 {
    public static final MessageMapper INSTANCE = new MessageMapper(1);

    public MessageMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        List it = (List)p0;
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable contacts = (Iterable)it;
        // Capacity is presized to the input size, or 10 when the size is unknown.
        ArrayList helpers = new ArrayList(CollectionUtils.collectionSizeOrDefault(contacts, 10));
        for (Contact contact : (Iterable<Contact>)contacts) {
            ContactSelectHelper helper = new ContactSelectHelper(contact.id, contact.label, contact.isGroup, contact.type, false);
            String name = contact.name;
            // A contact with a null name throws here instead of leaving note null.
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            helper.note = name;
            helper.description = contact.description;
            helpers.add(helper);
        }
        return helpers;
    }
}
