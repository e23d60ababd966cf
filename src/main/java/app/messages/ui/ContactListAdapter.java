/*
 * ContactListAdapter is one ListAdapter serving two kinds of row, fixed by the constructor used.
 * Kind 0 shows Contact items with CONTACT_DIFF, and kind 1 shows ContactSelectHelper items with
 * GROUP_DIFF. The viewType field, not RecyclerView's view type, decides which layout is inflated
 * and how rows bind. Kind-0 rows always rebind fully. Kind-1 rows go through bindItem, which uses
 * payloads to refresh only the selection state when it can. Kind-1 taps reach clickHandler through
 * an ItemClickListener of kind 2, which invokes it with the position and item.
 */
package app.messages.ui;

import app.conversation.ActionLambda;
import app.conversation.ConversationListDispatcher;
import app.conversation.ViewBindingHolder;

import app.ui.FragmentClickListener;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;

import app.data.model.Contact;
import app.data.model.ContactSelectHelper;

import app.messages.BindingViewHolder;
import app.messages.SelectionViewHolder;

import app.session.MultiTypeHelper;

import app.bindings.ContactBinding;

import com.google.android.material.card.MaterialCardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

final public class ContactListAdapter extends ListAdapter {

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int pos) {
        int viewType;
        // The adapter-level viewType is the same for every position, so all rows of one adapter
        // bind the same way.
        viewType = this.viewType;
        switch (viewType) {
            case 0:
                BindingViewHolder myViewHolder = (BindingViewHolder)viewHolder;
                Contact contact = (Contact)getItem(pos);
                // The listener is replaced on each bind, so a recycled row always reports the
                // contact it currently shows.
                myViewHolder.itemView.setOnClickListener(new FragmentClickListener(this, 6, contact));
                Intrinsics.checkNotNull(contact);
                MultiTypeHelper imageLoader = this.imageLoader;
                Intrinsics.checkNotNullParameter(imageLoader, "loadContactImageUseCase");
                TextView presence;
                ImageView contactImage;
                TextView displayName;
                TextView username;
                ContactBinding binding = myViewHolder.binding;
                displayName = (TextView)binding.displayName;
                displayName.setText(contact.displayName);
                username = (TextView)binding.username;
                username.setText(contact.username);
                String string = contact.presenceDescription;
                presence = (TextView)binding.presence;
                // An empty presence text hides the view entirely instead of leaving a blank line;
                // for example "" means GONE, while "away" shows the text.
                boolean empty = string.length() == 0;
                if (empty) {
                    presence.setVisibility(View.GONE);
                } else {
                    // A recycled row may have hidden it for an earlier contact.
                    presence.setVisibility(View.VISIBLE);
                    presence.setText(string);
                }

                contactImage = (ImageView)binding.contactImage;
                Intrinsics.checkNotNullExpressionValue(contactImage, "contactImage");
                // The contact image is loaded through the shared imageLoader, which is created
                // once per adapter.
                imageLoader.bindImage(contactImage, contact);
                return;

            default:
                // Without payloads, kind-1 rows get an empty list, which bindItem treats as a
                // request for a full bind.
                this.bindItem((SelectionViewHolder) viewHolder, pos, new ArrayList());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos, List payloadList) {
        int viewType;
        viewType = this.viewType;
        switch (viewType) {
            case 1:
                // Only kind-1 rows use payloads. Kind-0 rows fall back to super, which
                // RecyclerView.Adapter routes to the two-argument onBindViewHolder, always doing a
                // full bind.
                this.bindItem((SelectionViewHolder)viewHolder, pos, payloadList);
                return;
            default:
                super.onBindViewHolder(viewHolder, pos, payloadList);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parameter viewType is not consulted; the adapter's own field picks the layout.
        int viewTyp = this.viewType;

        switch (viewTyp) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558431, parent, false);
                int id;
                TextView username;
                ImageView contactImage;
                TextView presence;
                MaterialCardView root;
                TextView displayName;

                // id always holds the view being looked up, so when a lookup returns null the
                // error names that child. For example, a missing contactImage leaves id at
                // 2131361964.
                id = 2131361963;
                username = (TextView) ViewBindings.findChildViewById(view, 2131361963);
                if (username != null) {
                    id = 2131361964;
                    contactImage = (ImageView)ViewBindings.findChildViewById(view, 2131361964);
                    if (contactImage != null) {
                        id = 2131361966;
                        displayName = (TextView)ViewBindings.findChildViewById(view, 2131361966);
                        if (displayName != null) {
                            id = 2131362366;
                            presence = (TextView)ViewBindings.findChildViewById(view, 2131362366);
                            if (presence != null) {
                                // The cast assumes the inflated layout's root is a
                                // MaterialCardView.
                                root = (MaterialCardView)view;
                                ContactBinding binding = new ContactBinding();
                                binding.username = username;
                                binding.contactImage = contactImage;
                                binding.displayName = displayName;
                                binding.presence = presence;
                                BindingViewHolder viewHolder = new BindingViewHolder(root);
                                viewHolder.binding = binding;
                                return viewHolder;
                            }
                        }
                    }
                }
                // getResourceName turns the tracked id into a readable resource name for the
                // exception message.
                String errorMessage = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                throw new NullPointerException(errorMessage);
            }
            default:{
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
                ImageView contactImage;
                TextView username;
                int id;
                TextView displayName;
                MaterialCardView root;

                // The same lookup-and-track pattern is used for the selection layout, and any
                // missing child ends in the exception below.
                id = 2131361959;
                displayName = (TextView)ViewBindings.findChildViewById(view, 2131361959);
                if (displayName != null) {
                    id = 2131361964;
                    contactImage = (ImageView)ViewBindings.findChildViewById(view, 2131361964);
                    if (contactImage != null) {
                        root = (MaterialCardView)view;
                        username = (TextView)ViewBindings.findChildViewById(view, 2131361966);
                        if (username != null) {
                            // The holder is built from the looked-up views, with the root card
                            // passed in two positions.
                            final ViewBindingHolder binding = new ViewBindingHolder(root, displayName, contactImage, root, username, 9);
                            SelectionViewHolder selectionHolder = new SelectionViewHolder(root);
                            selectionHolder.binding = binding;
                            return selectionHolder;
                        }
                        // id is set only after this lookup fails, so the exception below names
                        // this view.
                        id = 2131361966;
                    }
                }
                String errorMessage = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                throw new NullPointerException(errorMessage);
            }

        }
    }

    /**
     * bindItem binds a ContactSelectHelper row, either as a full bind or as a selection-only
     * refresh driven by the payloads.
     */
    public void bindItem(final SelectionViewHolder holder, final int pos, List payloadList) {
        Intrinsics.checkNotNullParameter(payloadList, "payloads");
        final ContactSelectHelper item = (ContactSelectHelper)getItem(pos);
        // The kind-2 listener forwards the row position and item to clickHandler, which is cast to
        // Function2.
        holder.itemView.setOnClickListener( new ItemClickListener( this, pos, item, 2) );
        // A full bind is needed from the start when there are no payloads. Otherwise the loop
        // below decides.
        boolean bindingRequired = payloadList.isEmpty();
        if (!payloadList.isEmpty()) {
            Iterator iterator = payloadList.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    // After the loop this returns early only if every payload was 3. For example,
                    // [3] refreshes the selection and stops, while [3, "x"] refreshes the
                    // selection and then does the full bind below.
                    if (!bindingRequired) {
                        return;
                    }
                    break;
                }

                Object it = iterator.next();
                // payload 3 only refreshes the selection state
                if (Intrinsics.areEqual(it, 3)) {
                    Intrinsics.checkNotNull(item);
                    holder.bind(item);
                }
                else {
                    // Any payload other than 3 cannot be handled partially, so the whole row is
                    // rebound after the loop.
                    bindingRequired = true;
                }
            }
        }

        Intrinsics.checkNotNull(item);
        MultiTypeHelper imageLoader = this.imageLoader;
        Intrinsics.checkNotNullParameter(imageLoader, "loadContactImageUseCase");

        ViewBindingHolder binding = holder.binding;
        TextView textView = (TextView)binding.displayName;
        textView.setText(item.title);
        textView = (TextView)binding.username;
        textView.setText(item.username);
        ImageView contactImage = (ImageView)binding.contactImage;
        Intrinsics.checkNotNullExpressionValue(contactImage, "contactImage");
        // The image is chosen from the item's subtitle together with its group and
        // distribution-list flags.
        imageLoader.loadImage(contactImage, item.subtitle, item.isGroup, item.isDistributionList);
        // A full bind also applies the selection state, the same call the payload-3 path makes.
        holder.bind(item);
    }

    /**
     * viewType is set to 0 by the ActionLambda constructor and to 1 by the
     * ConversationListDispatcher constructor.
     */
    public final int viewType;
    /**
     * For kind-1 rows, ItemClickListener casts this to Function2 and passes (position, item).
     */
    public final Function clickHandler;
    public final MultiTypeHelper imageLoader;

    public ContactListAdapter(ActionLambda contactClickAction) {
        super(CONTACT_DIFF);
        this.viewType = 0;
        this.clickHandler = contactClickAction;
        // Each adapter owns its own image loader, created with argument 3.
        this.imageLoader = new MultiTypeHelper(3);
    }

    public ContactListAdapter(ConversationListDispatcher messageClickDispatcher) {
        super(GROUP_DIFF);
        this.viewType = 1;
        this.clickHandler = messageClickDispatcher;
        this.imageLoader = new MultiTypeHelper(3);
    }

    /**
     * Kind 0 makes Contact items the same row when their ids match, with equal content when they
     * are equal.
     */
    public static final ItemDiffCallback CONTACT_DIFF = new ItemDiffCallback(0);
    /**
     * Kind 3 takes ItemDiffCallback's default branch, which matches ContactSelectHelper items by
     * contactId and compares content by selected and equals.
     */
    public static final ItemDiffCallback GROUP_DIFF = new ItemDiffCallback(3);

}
