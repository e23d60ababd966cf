/*
 * MessageListAdapter shows ConversationItem rows as cards, diffing them with kind 1, by id and
 * equals. onCreateViewHolder inflates the card, checks that every child view exists and sets up a
 * fresh date formatter. onBindViewHolder fills the name with the unread count, the selection
 * colour, the preview text, the date and the image. It also attaches a long-click listener that
 * forwards to callback and a click listener of kind 7. Binding relies on a holder having been
 * created first, because that is where dateFormatter is set.
 */
package app.messages.ui;

import app.conversation.ActionLambda;
import app.conversation.ConversationListDispatcher;

import app.ui.FragmentClickListener;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;

import app.data.model.ConversationItem;
import app.jobs.DateFormatter;
import app.messages.CardViewHolder;
import app.ui2.AppMiscHelper;
import app.session.MultiTypeHelper;

import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.views.ComposeBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

final public class MessageListAdapter extends ListAdapter {

    @Override
    final public void onBindViewHolder(ViewHolder holder, int pos) {
        CardViewHolder cardHolder = (CardViewHolder)holder;
        ConversationItem message = (ConversationItem)getItem(pos);
        // Both listeners are replaced on each bind, so a recycled card always reports its current
        // item.
        holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, message, cardHolder));
        holder.itemView.setOnClickListener(new FragmentClickListener(this, 7, message));
        DateFormatter formatter;
        ImageView contactImage;
        TextView displayName;
        View root;
        boolean hasAttachment;
        MessageConstraintLayout messageLayout;
        ComposeBinding binding;

        Intrinsics.checkNotNull(message);
        formatter = dateFormatter;
        // dateFormatter is null only if no holder was ever created, which throws the
        // uninitialized-property exception.
        if (formatter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatDateUseCase");
        }

        MultiTypeHelper imageLoader = this.imageLoader;
        Intrinsics.checkNotNullParameter(imageLoader, "loadContactImageUseCase");
        AppMiscHelper prefixer = this.userNamePrefixer;
        Intrinsics.checkNotNullParameter(prefixer, "prefixUserNameToMessageUseCase");


        String userName = message.name;

        boolean nameEmpty = userName.length() == 0;
        // An empty name falls back to fallbackName.
        if (nameEmpty) {
            userName = message.fallbackName;
        }

        int unreadCount = message.unreadCount;
        String unreadSuffix ="";
        // Only a positive unread count adds a suffix. For example, "Team" with 3 unread shows
        // "Team(3)", while 0 shows just "Team".
        if (unreadCount > 0) {
            unreadSuffix = "(" + unreadCount + ')';
        }

        binding = cardHolder.binding;
        displayName = (TextView)binding.displayName;
        displayName.setText(userName + unreadSuffix);

        boolean isSelected = message.isSelected;
        int newSelectionColor;
        root = (MaterialCardView)binding.root;
        // The colour is set on every bind, so a recycled card never keeps the previous item's
        // selection colour.
        if (isSelected) {
            newSelectionColor = ContextCompat.getColor(root.getContext(), 2131099771);

        }

        else {
            newSelectionColor = ContextCompat.getColor(root.getContext(), 2131100432);
        }

        MaterialCardView card = (MaterialCardView)binding.card;
        card.setCardBackgroundColor(newSelectionColor);

        TextView messageText = (TextView)binding.messageText;
        Intrinsics.checkNotNullExpressionValue(messageText, "messageText");
        messageLayout = (MessageConstraintLayout) binding.messageLayout;
        // The message layout is handed its text view on each bind, before the text is set.
        messageLayout.setTextView(messageText);

        // hasAttachment is taken from isGroup, and the same flag is later passed to loadImage.
        hasAttachment = message.isGroup;
        // Group items with a non-empty sender show a span built from the sender and the preview;
        // all other items show the preview alone.
        if (hasAttachment && message.fromUser.length() > 0) {

            CharSequence spannableString = null;
            Context context = root.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            spannableString = AppMiscHelper.buildUserMessageSpan(context, message.fromUser, message.preview);
            messageText.setText(spannableString);
        } else {
            messageText.setText(message.preview);
        }

        String formattedDate = formatter.formatDate(message.timestamp);
        TextView presence = (TextView)binding.presence;
        presence.setText(formattedDate);
        contactImage = (ImageView)binding.contactImage;
        Intrinsics.checkNotNullExpressionValue(contactImage, "contactImage");
        imageLoader.loadImage(contactImage, message.imagePath, hasAttachment, false);
    }

    @Override
    final public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each holder creation replaces dateFormatter with a new instance shared by all later
        // binds.
        this.dateFormatter = new DateFormatter();
        View rowView = LayoutInflater.from(parent.getContext()).inflate(2131558433, parent, false);
        // id tracks the lookup in progress, so the exception below names the first missing child.
        int id = 2131361964;
        ImageView contactImage = (ImageView) ViewBindings.findChildViewById(rowView, 2131361964);
        if (contactImage != null) {
            // The inflated root is assumed to be a MaterialCardView and is passed to the binding
            // twice.
            MaterialCardView root = (MaterialCardView)rowView;
            id = 2131362017;
            TextView displayName = (TextView)ViewBindings.findChildViewById(rowView, 2131362017);
            if (displayName != null) {
                id = 2131362101;
                TextView presence = (TextView)ViewBindings.findChildViewById(rowView, 2131362101);
                if (presence != null) {
                    id = 2131362237;
                    MessageConstraintLayout messageLayout = (MessageConstraintLayout)ViewBindings.findChildViewById(rowView, 2131362237);
                    if (messageLayout != null) {
                        id = 2131362243;
                        TextView messageText = (TextView)ViewBindings.findChildViewById(rowView, 2131362243);
                        if (messageText != null) {
                            ComposeBinding binding  = new ComposeBinding( root, contactImage, root, displayName, presence, messageLayout, messageText);
                            CardViewHolder cardHolder = new CardViewHolder(binding);
                            return cardHolder;
                        }
                    }
                }
            }
        }
        String errorMessage = "Missing required view with ID: ".concat(rowView.getResources().getResourceName(id));
        throw new NullPointerException(errorMessage);
    }

    /**
     * dateFormatter is public and stays null until the first onCreateViewHolder call.
     */
    public DateFormatter dateFormatter;

    /**
     * callback is called by MessageLongClickListener with (item, row view) and must return a
     * Boolean.
     */
    final public Function2 callback;

    final public Function1 actions;

    final public MultiTypeHelper imageLoader;
    final public AppMiscHelper userNamePrefixer;

    public MessageListAdapter(ConversationListDispatcher  callback, ActionLambda actions) {
        super(DIFF_CALLBACK);
        this.callback = callback;
        this.actions = actions;
        this.imageLoader = new MultiTypeHelper(3);
        this.userNamePrefixer = new AppMiscHelper(29);
    }

    /**
     * Kind 1 selects ConversationItem comparison in ItemDiffCallback.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);

}
