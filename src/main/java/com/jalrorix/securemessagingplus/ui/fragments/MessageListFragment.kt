package com.jalrorix.securemessagingplus.ui.fragments

import adapters.MessagesAdapter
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
import state.ListMode

/**
 * Shows the message list for one contact or group taken from the navigation arguments, with an
 * inline media player and a popup menu per message. Dependencies come through Hilt's component
 * manager.
 */
class MessageListFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Volatile so the unlocked first null check in generatedComponent sees a manager that another
     * thread has set.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    val componentManagerLock = Any()
    var injected = false

    val viewModel: MessagesViewModel by viewModels()
    val args: MessageListFragmentArgs by navArgs()

    val playerListener = EmptyPlayerListener()
    var player: ExoPlayer? = null
    var currentItem = 0
    var playbackPosition = 0L
    var playWhenReady = true

    var binding: MessageListBinding? = null
    var adapter: MessagesAdapter? = null
    var dialog: AlertDialog? = null

    var layoutManager: LinearLayoutManager? = null

    val destinationListener = DestinationChangeListener(this)
    val menuProvider = MessageListMenuProvider(this)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // A second attach must reach the same activity the wrapper was built for. A retained
        // fragment moved to a new activity would keep the old component.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Both onAttach overloads can run for one attach, so the flag limits injection to once.
        if (!injected) {
            injected = true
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
        // The inflater is cloned onto a Hilt context wrapper so that views inflated here can reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
        // This pairs with the add in onResume, so the listener is registered only while the
        // fragment is resumed.
        findNavController().removeOnDestinationChangedListener(destinationListener)
    }

    override fun onResume() {
        super.onResume()
        // onStart already builds a player, so this only rebuilds one when it is missing.
        if (player == null) {
            initializePlayer()
        }

        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        // releasePlayer saves the position, item index and play state, so the next
        // initializePlayer resumes from them.
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contactId = args.contactId
        val contactName = args.contactName
        val isGroup = args.isGroup

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        adapter = MessagesAdapter(this).apply {
            // This depends on the declaration order of ListMode. Ordinals 1 and 2 turn selection
            // off and 3 and 4 turn it on. Any other ordinal, including 0, leaves the adapter
            // default.
            when (viewModel.mode.ordinal) {
                1 -> setSelectionMode(false)
                2 -> setSelectionMode(false)
                3 -> setSelectionMode(true)
                4 -> setSelectionMode(true)
            }
        }

        binding!!.messageList.adapter = adapter
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Stacking from the end keeps the list anchored to the newest message at the bottom.
        layoutManager!!.stackFromEnd = true

        binding!!.messageList.layoutManager = layoutManager

        viewModel.setRecipient(contactId, contactName, isGroup)

        viewModel.messages.observe(viewLifecycleOwner) {
            adapter!!.submitData(viewLifecycleOwner.lifecycle, it)
        }

        viewModel.messageSent.observe(viewLifecycleOwner) {
            if (it) layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
        }

        adapter!!.addOnPagesUpdatedListener {
            layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
        }

        viewModel.selectedPosition.observe(viewLifecycleOwner) { position ->
            if (position >= 0) layoutManager?.scrollToPosition(position)
        }

        binding!!.sendButton.setOnClickListener {
            viewModel.sendMessage(contactId, contactName, isGroup, binding!!.messageInput.text.toString())
            // The text is read into sendMessage before the field is cleared.
            binding!!.messageInput.setText("")
        }

        binding!!.attachButton.setOnClickListener {
            viewModel.attachFile(contactId, contactName, isGroup)
        }

        binding!!.messageList.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
            }
        }

        binding!!.messageInput.setOnClickListener {
            // This only jumps to the end when nothing is selected (-1), so tapping the input keeps
            // a selected message in view.
            if (viewModel.selectedPosition.value == -1) {
                layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
            }
        }

        binding!!.messageInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
            }
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking creates one manager; later calls skip the lock.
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
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun showMessageMenu(position: Int, message: Message, view: View) {

        // The popup only opens in ListMode.NONE; in any other mode this returns at once.
        if (viewModel.mode != ListMode.NONE) {
            return
        }

        val lastSelectedId = viewModel.lastSelectedId()
        // The old highlight is cleared only when it belongs to another message; a negative id
        // means there is none.
        if (lastSelectedId != message.localId && lastSelectedId >= 0) {
            adapter!!.clearHighlight(lastSelectedId)
        }

        val id = message.id
        if (!viewModel.selectedIds.contains(id)) {
            val adapter = adapter!!
            // Look for the message from the given position forward, then backward.
            run search@{
                // Items may have shifted since position was taken, so the scan runs forward from
                // position and then backward from min(position, itemCount - 1). With position 10
                // and 8 items, the forward scan is skipped and rows 7 down to 0 are checked. A
                // negative position highlights nothing.
                if (position >= 0) {
                    if (position < adapter.itemCount) {
                        val count = adapter.itemCount
                        for (i in position until count) {
                            val item = adapter.peek(i)
                            if (item != null && item.id == id) {
                                adapter.setHighlighted(i, item, true)
                                return@search
                            }
                        }
                    }
                    var i = minOf(position, adapter.itemCount - 1)
                    while (-1 < i) {
                        val item = adapter.peek(i)
                        if (item != null && item.id == id) {
                            adapter.setHighlighted(i, item, true)
                            break
                        }
                        i--
                    }
                }
            }
            // The id is recorded even when no loaded row matched.
            viewModel.selectedMessageId.value = id
        }

        viewModel.selectedPosition.value = position

        // One of four menus, chosen by message direction and by whether the message has media.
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

        // The overridden getContext can return null after detach; in that case no popup is shown.
        context?.let { ctx ->
            val popupMenu = PopupMenu(ctx, view).apply {
                menuInflater.inflate(menuRes, menu)
                // Popup items go to the same provider as the activity menu.
                setOnMenuItemClickListener { menuItem ->
                    menuProvider.onMenuItemSelected(menuItem)
                }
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
                viewModel.mediaUri.observe(this@MessageListFragment) { uri ->
                    setMediaItem(MediaItem.fromUri(uri))
                    seekTo(currentItem, playbackPosition)
                    prepare()
                }
                playWhenReady = this@MessageListFragment.playWhenReady
            }

        this.player = player
    }

    private fun releasePlayer() {
        player?.run {
            // These are read before release, while the player still holds them.
            playbackPosition = currentPosition
            currentItem = currentMediaItemIndex
            this@MessageListFragment.playWhenReady = playWhenReady
            removeListener(playerListener)
            release()
        }
        player = null
    }

    override fun getContext(): Context? {
        // When detached, this returns null like Fragment does, unless the flag turns the fix off,
        // in which case the wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
