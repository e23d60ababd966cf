/*
 * Adapts the paged conversation to a RecyclerView. getItemViewType picks one of three holder kinds
 * from message.type, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * the data binding, then wires the row, check box, button and long-click listeners, which call
 * back into this adapter. Selection lives in the selectedIds set of the fragment's view model:
 * each bind copies set membership into message.selected, and the setters change the set and then
 * ask for a rebind of the affected row. selecting and multiSelect are passed to every holder's
 * bind.
 */
package app.messages.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import java.util.Arrays;
import java.util.Set;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.jobs.ExpireFormatter;
import app.jobs.ReadStateFormatter;
import app.messages.ImageMessageHolder;
import app.messages.MediaMessageHolder;
import app.messages.MessageViewHolder;
import app.messages.TextMessageHolder;
import app.ui.binding.ImageMessageBinding;
import app.ui.binding.ItemMessageBinding;
import app.ui.binding.TextMessageBinding;
import app.ui2.AppMiscHelper;

/**
 * The conversation's paged message rows: type 0 a text row, type 1 an image row, type 2 a media
 * row. A row's selection follows the view model's selectedIds. selecting shows the check boxes of
 * incoming rows, multiSelect those of outgoing rows too.
 */
public final class MessageListController extends PagingDataAdapter<Message, RecyclerView.ViewHolder> {
    /**
     * Gives access to the view model whose selectedIds set every selection method reads and
     * writes.
     */
    public final MessageListFragment fragment;
    public boolean selecting;
    public boolean multiSelect;
    public final DateFormatter dateFormatter = new DateFormatter();
    public final ExpireFormatter expireFormatter = new ExpireFormatter();
    public final ReadStateFormatter readStateFormatter = new ReadStateFormatter();
    public final AppMiscHelper prefixUserNameToMessageUseCase = new AppMiscHelper(29);

    public MessageListController(MessageListFragment fragment) {
        super(new ItemDiffCallback(2));
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // peek reads the loaded item without making the pager load more, so asking for a row's
        // type never triggers a page fetch. A null placeholder gets type 0, the text row.
        Message message = peek(position);
        return message == null ? 0 : message.type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 or 2, including a placeholder's 0, falls through to a text row.
        if (viewType == 1) {
            return new ImageMessageHolder(new ImageMessageBinding(inflater.inflate(R.layout.image_message, parent, false)));
        }
        if (viewType == 2) {
            return new MediaMessageHolder(new ItemMessageBinding(inflater.inflate(R.layout.item_message, parent, false)));
        }
        return new TextMessageHolder(new TextMessageBinding(inflater.inflate(R.layout.text_message, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Unlike peek, getItem tells the pager this position was reached, which can start loading
        // the next page. For a placeholder it returns null, and the row keeps whatever it showed
        // before.
        Message message = getItem(position);
        if (message == null) {
            return;
        }
        // Recomputed on every bind because holders are reused. A row recycled from a selected
        // message must not keep its check.
        message.selected = fragment.getViewModel().selectedIds.contains(message.id);
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        View rowView = holder.itemView;
        // Passed to the long-click listener: 0 for text rows, 1 for image rows, 2 for media rows.
        int longClickKind = 0;
        if (holder instanceof ImageMessageHolder) {
            ImageMessageBinding binding = (ImageMessageBinding) ((ImageMessageHolder) holder).binding;
            binding.setTimeFormatter(dateFormatter);
            binding.setSenderFormatter(expireFormatter);
            binding.setReceiptFormatter(readStateFormatter);
            binding.setMessage(message);
            binding.executePendingBindings();
            binding.messageImage.setOnClickListener(new ActionClickListener(this, position, message));
            longClickKind = 1;
        } else if (holder instanceof MediaMessageHolder) {
            ItemMessageBinding binding = (ItemMessageBinding) ((MediaMessageHolder) holder).binding;
            binding.setTimeFormatter(dateFormatter);
            binding.setSenderFormatter(expireFormatter);
            binding.setReceiptFormatter(readStateFormatter);
            binding.setMessage(message);
            binding.executePendingBindings();
            binding.mediaCard.setOnClickListener(new ItemClickListener(this, position, message, 1));
            longClickKind = 2;
        } else {
            TextMessageBinding binding = (TextMessageBinding) ((TextMessageHolder) holder).binding;
            binding.setTimeFormatter(dateFormatter);
            binding.setSenderFormatter(expireFormatter);
            binding.setReceiptFormatter(readStateFormatter);
            binding.setMessage(message);
            binding.executePendingBindings();
        }
        // Runs after executePendingBindings, so the holder works on views that already show this
        // message.
        holder.bind(message, rowView.getContext(), multiSelect, selecting, prefixUserNameToMessageUseCase);
        // The same listener serves the row and its check box, so a tap on either one toggles the
        // selection of the same message.
        ItemClickListener toggle = new ItemClickListener(this, position, message, 0);
        rowView.setOnClickListener(toggle);
        holder.selectCheckBox.setOnClickListener(toggle);
        rowView.setOnLongClickListener(new ItemLongClickListener(this, position, message, holder, longClickKind));
        holder.primaryButton.setOnClickListener(new ActionClickListener(this, message, 0));
        holder.secondaryButton.setOnClickListener(new ActionClickListener(this, message, 1));
    }

    /** Selects or unselects the message at position, as the row's click does. */
    public final void setSelected(int position, Message message, boolean selected) {
        // The set is changed before the row is notified, because the rebind reads membership back
        // from it.
        Set<Long> selectedIds = fragment.getViewModel().selectedIds;
        if (selected) {
            selectedIds.add(message.id);
        } else {
            selectedIds.remove(message.id);
        }
        message.selected = selected;
        // Example: selecting position 4 adds that message's id, sets its flag and rebinds only row
        // 4.
        notifyItemChanged(position);
    }

    /** Unselects the message with this id, the previously current one. */
    public final void setSelectedId(long id) {
        fragment.getViewModel().selectedIds.remove(id);
        notifyRowOf(id);
    }

    /** Selects the message with this id, the current one when an action mode starts. */
    public final void selectItem(long id) {
        fragment.getViewModel().selectedIds.add(id);
        notifyRowOf(id);
    }

    /** Shows the check boxes: of the incoming rows, and with multiSelect of the outgoing ones too. */
    public final void startSelection(boolean multiSelect) {
        this.selecting = true;
        this.multiSelect = multiSelect;
        // The payload list travels with the change. Only the two-argument onBindViewHolder is
        // overridden, so RecyclerView still rebinds every row in full.
        notifyItemRangeChanged(0, getItemCount(), Arrays.asList(1, 3));
    }

    private void notifyRowOf(long id) {
        // Scans the loaded items linearly with peek, so no page load starts. Only the first row
        // with the id is notified; an id that is not currently loaded changes nothing.
        for (int i = 0; i < getItemCount(); i++) {
            Message item = peek(i);
            if (item != null && item.id == id) {
                notifyItemChanged(i);
                return;
            }
        }
    }
}
