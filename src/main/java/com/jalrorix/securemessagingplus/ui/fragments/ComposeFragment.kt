/*
 * Compose screen whose whole draft lives in the activity-scoped ComposeViewModel. startMessage
 * begins a fresh draft on first creation and again after send or back. The selectedHelpers,
 * newMessage and forwardedMessage LiveData redraw the views, and click handlers write changes back
 * to the view model. Each trip out to the camera, the permission dialog or the file picker is
 * preceded by handleLockState(true) on MainActivity. A staged attachment file is deleted when it
 * is removed or when the screen is left without sending.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.data.model.ContactSelectHelper
import app.jobs.DateFormatter
import app.messages.attachments.NewMessageHelper
import app.ui.AudioRecordingFragment
import app.ui.BackPressCallback
import app.ui.ComposeBottomSheet
import app.ui.ComposeOptionsSheet
import app.ui.ComposeFragmentArgs
import app.ui.ComposeResultListener
import app.ui.ComposeStateObserver
import app.ui.DelegatingObserver
import app.ui.FragmentClickListener
import app.ui.binding.ContactChipBinding
import app.ui.binding.DialogPanelBinding
import app.ui2.AppMiscHelper
import com.bumptech.glide.Glide
import com.google.android.material.chip.ChipGroup
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel
import java.io.File

/**
 * The compose screen: recipients as chips (picked in [ComposeBottomSheet]), the text, an attachment
 * (a picture from the camera, a file from storage or a recording, copied into the view model's work
 * directory), the options (bit 8 here, the rest in the options sheet [ComposeOptionsSheet]) and send,
 * through the NewMessage work, or the forward of a stored message (argument fwdDatabaseId) through the
 * ForwardMessage work. Its view model is the activity's, shared with the sheets.
 */
class ComposeFragment : Fragment() {
    lateinit var binding: DialogPanelBinding

    /**
     * Activity-scoped, so the draft survives this fragment's destruction and must be reset through
     * startMessage before a new one starts.
     */
    val viewModel: ComposeViewModel by activityViewModels()

    /** Formats the forwarded message's expiry date (ForwardedMessageUpdater). */
    @JvmField
    val stateSaver: Lazy<DateFormatter> = lazy { DateFormatter() }

    /** Handler 0: the camera's picture, written to the session's file in the work directory. */
    @Suppress("UNCHECKED_CAST")
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture(),
        ComposeResultListener(this, 0) as ActivityResultCallback<Boolean>)

    /** Handler 1: the storage permission; granted opens the file picker, refused shows why. */
    @Suppress("UNCHECKED_CAST")
    private val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        ComposeResultListener(this, 1) as ActivityResultCallback<Boolean>)

    /** Handler 2: the picked file, copied into the work directory. */
    @Suppress("UNCHECKED_CAST")
    private val getContent = registerForActivityResult(ActivityResultContracts.GetContent(),
        ComposeResultListener(this, 2) as ActivityResultCallback<Uri?>)

    /**
     * Parsed on first use; with no arguments an empty Bundle is handed to fromBundle.
     */
    private val args by lazy { ComposeFragmentArgs.fromBundle(arguments ?: Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a configuration change the view model still holds the
        // draft, and starting again would erase it.
        if (savedInstanceState == null) {
            // The view model is the activity's: a new message starts from an empty one.
            viewModel.startMessage(args.fwdDatabaseId)
            val toUser = args.toUser
            // A recipient passed in the arguments becomes a selected helper, built from toUserId,
            // toUser and the group flags.
            if (toUser != null) {
                val recipient = ContactSelectHelper(args.toUserId, toUser, args.isGroup, args.isDistributionList, false)
                recipient.title = toUser
                viewModel.addHelper(recipient)
            }
        }
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_compose_message, container, false) as NestedScrollView
        binding = DialogPanelBinding(root, root.findViewById<AppCompatImageButton>(R.id.closeButton),
            root.findViewById<AppCompatImageButton>(R.id.attachmentPreview),
            root.findViewById<AppCompatImageButton>(R.id.addRecipientButton), root.findViewById<ChipGroup>(R.id.recipientChips),
            root.findViewById<AppCompatTextView>(R.id.expiryText), root.findViewById<AppCompatImageButton>(R.id.attachButton),
            root.findViewById<AppCompatTextView>(R.id.attachmentName), root.findViewById<AppCompatCheckBox>(R.id.secureOnlyCheckBox),
            root.findViewById<AppCompatEditText>(R.id.messageInput), root.findViewById<AppCompatImageButton>(R.id.sendButton))
        // Prefilled only on first creation; afterwards the EditText restores its own saved text,
        // which this would overwrite.
        if (savedInstanceState == null && args.message != null) {
            binding.messageText.text = args.message
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener { handleBackPressed() }
        binding.primaryButton.setOnClickListener { ComposeBottomSheet().show(childFragmentManager, "recipients") }
        binding.negativeButton.setOnClickListener { showAttachmentChoices() }
        binding.positiveButton.setOnClickListener { ComposeOptionsSheet(false).show(childFragmentManager, "options") }
        binding.iconButton.setOnClickListener { onAttachmentClicked() }
        binding.contentView.setOnClickListener { send() }
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and never
        // reach views that are gone.
        viewModel.selectedHelpers.observe(viewLifecycleOwner) { showRecipients(it.orEmpty()) }
        viewModel.newMessage.observe(viewLifecycleOwner) { showMessage(it) }
        // The message to forward: its text and attachment, or a notice that it is not there.
        viewModel.forwardedMessage.observe(viewLifecycleOwner, DelegatingObserver(4, ComposeStateObserver(this, args.fwdDatabaseId)))
    }

    /** One chip per recipient; a tap removes it (FragmentClickListener kind 0). */
    private fun showRecipients(recipients: Set<ContactSelectHelper>) {
        // secondaryButton and titleText are cast to ChipGroup and AppCompatCheckBox here, so the
        // binding must hold those view types in those slots.
        val chips = binding.secondaryButton as ChipGroup
        chips.removeAllViews()
        for (helper in recipients) {
            // Inflated against chips for its layout params but not attached; addView below
            // attaches it once the click listener is set.
            val chip = layoutInflater.inflate(R.layout.contact_chip, chips, false)
            val chipBinding = ContactChipBinding(chip)
            chipBinding.helper = helper
            chipBinding.setContactImageUseCase(AppMiscHelper(29))
            chip.setOnClickListener(FragmentClickListener(this, 0, helper))
            chips.addView(chip)
        }
    }

    /** The new message's options and attachment; option bit 8 is the checkbox (FragmentClickListener kind 1). */
    private fun showMessage(message: NewMessageHelper?) {
        message ?: return
        val checkBox = binding.titleText as AppCompatCheckBox
        // Bit 8 alone decides the check mark: options 12 (binary 1100) give 12 and 8 = 8, so the
        // box is checked; options 4 give 0, so it is unchecked.
        checkBox.isChecked = message.messageOptions and 8 == 8
        // The listener is replaced on every emission, so it always holds the current draft.
        checkBox.setOnClickListener(FragmentClickListener(this, 1, message))
        // A forward (an id above -1, with null counted as -1) stops here, leaving the expiry text,
        // the name and the preview untouched by this method.
        if ((viewModel.forwardedMessageId.value ?: -1L) > -1L) return
        // The expiry shown is now plus expirationSeconds in milliseconds. 1000L makes the product
        // a Long, so 86400 seconds becomes 86,400,000 ms, one day ahead, without Int overflow.
        binding.positiveButton.text = getString(R.string.forward_expires_format,
            stateSaver.value.formatDate(System.currentTimeMillis() + message.expirationSeconds * 1000L))
        val attachment = message.attachment
        // Without an attachment the name is empty and the preview button is hidden.
        binding.footerText.text = attachment?.name ?: ""
        binding.iconButton.visibility = if (attachment == null) View.GONE else View.VISIBLE
        when {
            // The drawable is cleared so that a removed attachment's old preview is not kept in
            // the hidden button.
            attachment == null -> binding.iconButton.setImageDrawable(null)
            // Type 2 gets a fixed audio icon instead of Glide. Every other type is decoded as an
            // image, showing the placeholder while loading and ic_image_error if decoding fails.
            message.messageType == 2 -> binding.iconButton.setImageResource(R.drawable.ic_attachment_audio)
            else -> Glide.with(binding.iconButton).load(attachment).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.ic_image_error).centerCrop().into(binding.iconButton)
        }
    }

    private fun showAttachmentChoices() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.action_attach)
            .setItems(R.array.compose_attach_choices) { _, which ->
                when (which) {
                    0 -> takePicture()
                    1 -> requestStoragePermission()
                    else -> AudioRecordingFragment().show(childFragmentManager, "audio")
                }
            }
            .show()
    }

    /** The camera writes the picture through the app's file provider into the session's file. */
    private fun takePicture() {
        // The picture file is named by sessionId, so a second picture in the same session
        // overwrites the first.
        val file = File(viewModel.workDirectory, viewModel.sessionId)
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover the work directory.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        (requireActivity() as MainActivity).handleLockState(true)
        // The away state is set before launching, as it is before the permission request and the
        // file picker.
        takePicture.launch(uri)
    }

    private fun requestStoragePermission() {
        // READ_EXTERNAL_STORAGE no longer grants media access from API 33 on, so the
        // image-specific permission is requested there.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        (requireActivity() as MainActivity).handleLockState(true)
        requestPermission.launch(permission)
    }

    /** After the storage permission was granted (ComposeResultListener handler 1). */
    fun showAttachmentPicker() {
        (requireActivity() as MainActivity).handleLockState(true)
        getContent.launch("*/*")
    }

    /** A forwarded recording plays; a staged attachment of a new message is removed. */
    private fun onAttachmentClicked() {
        val message = viewModel.newMessage.value ?: return
        // For a forward the attachment cannot be removed here: a recording (type 2) opens the
        // player, and any other type does nothing.
        if ((viewModel.forwardedMessageId.value ?: -1L) > -1L) {
            if (message.messageType == 2) {
                val player = AudioRecordingFragment()
                player.playSelectedFile = true
                player.show(childFragmentManager, "audio")
            }
            return
        }
        // The staged file is deleted from disk first; then a copy of the draft is posted, which
        // redraws through showMessage.
        message.attachment?.delete()
        viewModel.newMessage.value = NewMessageHelper.copy(message, null, 0, 0, 0, 12)
    }

    private fun send() {
        viewModel.send(binding.messageText.text.toString())
        // The sent attachment now belongs to the work; the next message starts a new session.
        viewModel.startMessage(-1L)
        findNavController().popBackStack()
    }

    /** Back (BackPressCallback kind 0) and the close button: the staged attachment is dropped. */
    fun handleBackPressed() {
        // Unlike send, the staged file is deleted here. startMessage(-1L) then opens an empty,
        // non-forward draft, -1 being the value the forward checks treat as none.
        viewModel.newMessage.value?.attachment?.delete()
        viewModel.startMessage(-1L)
        findNavController().popBackStack()
    }
}
