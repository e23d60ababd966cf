/*
 * Shows one conversation as a paged message list with a text field, a send button, a popup of
 * actions for each message and a player for decrypted media. Hilt supplies the context wrapper and
 * the view model factory through a component manager that is built on first use, and onAttach asks
 * for the component once. onViewCreated reads the navigation arguments, hands the recipient to
 * MessagesViewModel, then sets up the list adapter and the observers whose callbacks update the
 * list. The player exists from onStart to onStop. releasePlayer saves its place, and
 * initializePlayer applies that place to the next decrypted file.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import app.messages.ui.MessageListController
import android.net.Uri
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import databinding.MessageListBinding
import app.ui.DestinationChangeListener
import app.ui.EmptyPlayerListener
import app.ui.MessageListFragmentArgs
import fragments.MessageListFragment_GeneratedInjector
import app.ui.MessageListMenuProvider
import app.data.model.Message
import app.messages.attachments.ActionMode
import app.dispatch.DispatchAdapter
import app.ui.FocusChangeHandler
import app.ui.LayoutChangeHandler
import app.ui.MessageListCallback
import app.ui.SendMessageClickListener
import app.ui.ViewClickListener
import app.util.AppUtils

class MessageListFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Written once, under componentManagerLock, in generatedComponent; it is volatile so that the
     * unlocked first check sees a write made by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Hilt wrapper around the attached context, built once by initializeComponentContext;
     * getContext returns it and inflation uses it.
     */
    var componentContext: ContextWrapper? = null
    /**
     * When true, getContext still returns the wrapper after the base context has become null.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the component is asked for only once per
     * instance.
     */
    var injected = false

    @get:JvmName("viewModelProperty")
    val viewModel: MessagesViewModel by viewModels()
    /**
     * Supplies contactId, contactIdName and isGroup, which are read once in onViewCreated.
     */
    val args: MessageListFragmentArgs by navArgs()

    val playerListener = EmptyPlayerListener()
    /**
     * Non-null from initializePlayer until releasePlayer; onStart builds a new one each time.
     */
    var player: ExoPlayer? = null
    /**
     * currentItem, playbackPosition and playWhenReady keep the player's place across a stop and a
     * start: releasePlayer writes them and the decryptedFile observer uses them.
     */
    var currentItem = 0
    var playbackPosition = 0L
    var playWhenReady = true

    @JvmField
    var binding: MessageListBinding? = null
    @JvmField
    var adapter: MessageListController? = null
    @JvmField
    var dialog: AlertDialog? = null
    /** The confirmation dialogs' factory (ActionClickListener). */
    @JvmField
    val lifecycleHelper = AppUtils(29)

    @JvmField
    var layoutManager: LinearLayoutManager? = null

    /**
     * Added in onResume and removed in onPause, so it is registered only while the fragment is
     * resumed.
     */
    val destinationListener = DestinationChangeListener(this)
    /**
     * Added with viewLifecycleOwner in onViewCreated, so the activity drops it when the view is
     * destroyed.
     */
    val menuProvider = MessageListMenuProvider(this)

    /** The screen's view model, as the Java listeners and the popup's actions reach it. */
    fun getViewModel(): MessagesViewModel = viewModel

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // If a fragment were attached again to a different activity, it would keep a wrapper bound
        // to the old one, so that case fails here.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Asking for the component builds it; the cast result is not kept.
            generatedComponent() as MessageListFragment_GeneratedInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as MessageListFragment_GeneratedInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the Hilt context wrapper instead of the plain
        // activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
        // Pairs with the add in onResume so that repeated resumes do not register the listener
        // twice.
        findNavController().removeOnDestinationChangedListener(destinationListener)
    }

    override fun onResume() {
        super.onResume()
        if (player == null) {
            // onStart has just built a player, so this check usually skips. It stops a resume
            // without a stop from building a second player.
            initializePlayer()
        }

        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    override fun onStart() {
        super.onStart()
        // onStop released the previous player, so each start builds a new one.
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contactId = args.contactId
        val contactName = args.contactIdName
        val isGroup = args.isGroup

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        adapter = MessageListController(this).apply {
            // This depends on the declaration order of ActionMode. Ordinals 1 and 2 turn selection
            // off and 3 and 4 turn it on. Any other ordinal, including 0, leaves the adapter
            // default.
            when (viewModel.loadMode.ordinal) {
                1 -> startSelection(false)
                2 -> startSelection(false)
                3 -> startSelection(true)
                4 -> startSelection(true)
            }
        }

        binding!!.messageList.adapter = adapter
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The rows come newest first, so the list starts at the top, at the newest message.
        layoutManager!!.stackFromEnd = false

        binding!!.messageList.layoutManager = layoutManager

        // The recipient is set before the observers below start to receive data for it.
        viewModel.setRecipient(contactId, contactName, isGroup)

        viewModel.messagesPagingData.observe(viewLifecycleOwner) {
            MessageListCallback(this, 1).invoke(it)
        }

        // The selected message sets the send button's icon.
        viewModel.selectedMessage.observe(viewLifecycleOwner) {
            MessageListCallback(this, 0).invoke(it)
        }

        viewModel.pageIndex.observe(viewLifecycleOwner) { position ->
            MessageListCallback(this, 2).invoke(position)
        }

        binding!!.sendButton.setOnClickListener {
            // Opens the compose screen for this conversation with the typed text.
            SendMessageClickListener(contactId, this, contactName, isGroup).onClick(it)
            // The text is read into the compose arguments before the field is cleared.
            binding!!.messageInput.setText("")
        }

        // Keeps the row that was last visible when the input was tapped in view while the
        // keyboard shrinks the list.
        binding!!.messageList.addOnLayoutChangeListener(LayoutChangeHandler(0, this))

        binding!!.messageInput.setOnClickListener(ViewClickListener(3, this))

        binding!!.messageInput.onFocusChangeListener = FocusChangeHandler(0, this)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            // Built only on the first call, and later attaches reuse it; the flag is read from the
            // same base context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Lets the viewModels() delegate above create view models through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Selects the message, records its position in pageIndex and opens an action popup anchored to
     * view; it does nothing unless loadMode is NONE.
     */
    fun showMessageMenu(position: Int, message: Message, view: View) {

        // The popup only opens in ActionMode.NONE; in any other mode this returns at once.
        if (viewModel.loadMode != ActionMode.NONE) {
            return
        }

        // A different message selected earlier (id 0 or more) has its id passed back to the
        // adapter before the new one is selected.
        val lastSelectedId = viewModel.getSelectedMessageId()
        if (lastSelectedId != message.id && lastSelectedId >= 0) {
            adapter!!.setSelectedId(lastSelectedId)
        }

        val id = message.id
        // A message already in selectedIds skips the search and leaves selectedMessageId
        // unchanged.
        if (!viewModel.selectedIds.contains(id)) {
            val adapter = adapter!!
            // Look for the message from the given position forward, then backward.
            run search@{
                // With a negative position no row is searched, but selectedMessageId is still set
                // below.
                if (position >= 0) {
                    if (position < adapter.itemCount) {
                        val count = adapter.itemCount
                        // The forward scan runs only when position is inside the list. With
                        // position 4 and 10 items it checks rows 4 to 9 and skips null rows.
                        for (i in position until count) {
                            val item = adapter.peek(i)
                            if (item != null && item.id == id) {
                                adapter.setSelected(i, item, true)
                                return@search
                            }
                        }
                    }
                    // min clamps a position past the end. With 3 items and position 5 the backward
                    // scan checks rows 2, 1 and 0. With no items it starts at -1 and checks
                    // nothing.
                    var i = minOf(position, adapter.itemCount - 1)
                    while (-1 < i) {
                        val item = adapter.peek(i)
                        if (item != null && item.id == id) {
                            adapter.setSelected(i, item, true)
                            break
                        }
                        i--
                    }
                }
            }
            viewModel.selectedMessageId.value = id
        }

        // Set even when the row was not found or the message was already selected.
        viewModel.pageIndex.value = position

        // One of four menu resources, chosen by whether the message is outgoing and whether it has
        // media.
        val menuRes = when {
            message.isOutgoing -> when {
                message.hasMedia -> 2131689479
                else -> 2131689478
            }
            else -> when {
                message.hasMedia -> 2131689482
                else -> 2131689481
            }
        }

        // A detached fragment has no context, so no popup opens, although the selection above has
        // already been changed.
        context?.let { ctx ->
            val popupMenu = PopupMenu(ctx, view).apply {
                menuInflater.inflate(menuRes, menu)
                // Popup items run the single-message actions on the selected message.
                setOnMenuItemClickListener(DispatchAdapter(0, this@MessageListFragment))
            }

            popupMenu.show()
        }
    }

    fun initializePlayer() {
        val player = ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                binding!!.playerView.player = this
                addListener(playerListener)
                binding!!.playerView.showController()
                // The decrypted media of the tapped message plays; null (closed) stops it.
                viewModel.decryptedFile.observe(this@MessageListFragment) { file ->
                    if (file == null) {
                        stop()
                        clearMediaItems()
                        return@observe
                    }
                    setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                    // Example: a player released at item 0, position 12000 ms, resumes the first
                    // file after restart at 12 s. The resets below make the next file start at 0.
                    seekTo(currentItem, playbackPosition)
                    // The saved place resumes this file once; the next file starts at its beginning.
                    currentItem = 0
                    playbackPosition = 0L
                    prepare()
                }
                // Restores the play flag that releasePlayer saved; it is true before any release.
                playWhenReady = this@MessageListFragment.playWhenReady
            }

        this.player = player
    }

    private fun releasePlayer() {
        player?.run {
            // The place is read before release(), after which the player can no longer report it.
            playbackPosition = currentPosition
            currentItem = currentMediaItemIndex
            this@MessageListFragment.playWhenReady = playWhenReady
            removeListener(playerListener)
            // Removes every observer this fragment holds on decryptedFile, so the next
            // initializePlayer does not add a second one.
            viewModel.decryptedFile.removeObservers(this@MessageListFragment)
            release()
        }
        // Null tells onResume that a new player is needed.
        player = null
    }

    override fun getContext(): Context? {
        // While detached this returns null unless the fix flag is disabled. In every other case it
        // returns the Hilt wrapper and not the raw context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}

/** A message this user sent (incoming rows have direction 0). */
private val Message.isOutgoing: Boolean
    get() = !isIncoming

/** A message with an attachment: an image (type 1) or other media (type 2). */
private val Message.hasMedia: Boolean
    get() = type != 0
