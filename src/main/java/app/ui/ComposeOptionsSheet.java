/*
 * Hosts the compose fields in a bottom sheet, with the Hilt wiring done by hand in the fragment's
 * callbacks. On attachment, inject builds a context wrapper once, then generatedComponent supplies
 * the component, which is created under a lock on first use. onGetLayoutInflater and getContext
 * hand out that wrapper, so inflation sees the fragment's component. onCreateView checks that
 * every needed view exists and stores them in an EditPolicyBinding; onViewCreated then observes
 * the compose view model's newMessage and sets the action button's listener. The view model is
 * shared through ViewModelLazy and is created on the first getValue.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.conversation.ActionLambda;
import app.databinding.EditPolicyBinding;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

/**
 * The view binding exists only after onCreateView has inflated the layout. The component and the wrapped
 * context are created lazily on first need.
 */
public final class ComposeOptionsSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {

    /**
     * ViewModelLazy takes the view model class, then producers for the ViewModelStore, the factory
     * and the creation extras, in that order. Nothing is created until getValue is called.
     */
    public final ViewModelLazy viewModel =
            new ViewModelLazy(
                    Reflection.getOrCreateKotlinClass(ComposeViewModel.class),
                    new FragmentProvider(21, this),
                    new FragmentProvider(23, this),
                    new FragmentProvider(22, this)
            );

    /**
     * Null until the first inject. After that, the same wrapper is returned for the life of the
     * instance.
     */
    public ContextWrapper contextWrapper;
    /**
     * getContext reads this to decide whether a null host context still yields the wrapper.
     */
    public boolean hasFragmentContext;
    /**
     * Marked volatile so the double-checked creation in generatedComponent() publishes a fully built component to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Null until onCreateView succeeds. onViewCreated throws if it is still null.
     */
    public EditPolicyBinding binding;
    public final boolean keepState;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Becomes true on the first attach and is never reset, so the injector is requested once per
     * instance.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        // runs the superclass attach
        super.onAttach(activity);
        // Example: attached to activity A and then to activity B, the wrapper still wraps A, so
        // the check fails with the message below.
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds only when no wrapper exists yet, or the existing wrapper's base is
        // this same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        // inject runs first so the wrapper exists before generatedComponent() creates the component.
        this.inject();
        // The flag keeps the injector call to one run, even when both onAttach methods run.
        if (!this.injected) {
            this.injected = true;
            ((ComposeOptionsSheet_GeneratedInjector) this.generatedComponent()).getClass();
        }

    }

    /**
     * Fragment.onAttach(Context) calls the deprecated onAttach(Activity) when the host is an
     * activity, so the override above usually runs first, inside super. inject and the injected
     * check then make the repeat here a no-op.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.inject();
        if (!this.injected) {
            this.injected = true;
            ((ComposeOptionsSheet_GeneratedInjector) this.generatedComponent()).getClass();
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Throws a NullPointerException naming the parameter when inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the caller adds the returned view to the container.
        View root = inflater.inflate(R.layout.fragment_compose, container, false);
        // id always names the view looked up last, so the exception below reports the first one
        // missing.
        int id = R.id.btnAttachFile;
        // findChildViewById searches the root's descendants by id and returns null when none
        // matches, which drives the fall-through below.
        Button btnAttachFile = (Button) ViewBindings.findChildViewById(root, R.id.btnAttachFile);
        if (btnAttachFile != null) {
            // Example: with btnAttachFile present and edtRecipient absent, id is left at
            // edtRecipient, and the thrown message names that view.
            id = R.id.edtRecipient;
            EditText edtRecipient = (EditText) ViewBindings.findChildViewById(root, R.id.edtRecipient);
            if (edtRecipient != null) {
                id = R.id.edtSubject;
                // edtSubject and the two label views are only checked for presence; they are not
                // kept in the binding.
                if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.edtSubject) != null) {
                    id = R.id.tvAttachedFilename;
                    TextView tvAttachedFilename = (TextView) ViewBindings.findChildViewById(root, R.id.tvAttachedFilename);
                    if (tvAttachedFilename != null) {
                        id = R.id.layoutFileStatus;
                        ConstraintLayout layoutFileStatus = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutFileStatus);
                        if (layoutFileStatus != null) {
                            id = R.id.chkDeliveryReceipt;
                            CheckBox chkDeliveryReceipt = (CheckBox) ViewBindings.findChildViewById(root, R.id.chkDeliveryReceipt);
                            if (chkDeliveryReceipt != null) {
                                id = R.id.chkReturnReceipt;
                                CheckBox chkReturnReceipt = (CheckBox) ViewBindings.findChildViewById(root, R.id.chkReturnReceipt);
                                if (chkReturnReceipt != null) {
                                    id = R.id.edtMessageBody;
                                    EditText edtMessageBody = (EditText) ViewBindings.findChildViewById(root, R.id.edtMessageBody);
                                    if (edtMessageBody != null) {
                                        id = R.id.tvMessageBodyLabel;
                                        if ((TextView) ViewBindings.findChildViewById(root, R.id.tvMessageBodyLabel) != null) {
                                            id = R.id.edtMessageSubject;
                                            EditText edtMessageSubject = (EditText) ViewBindings.findChildViewById(root, R.id.edtMessageSubject);
                                            if (edtMessageSubject != null) {
                                                id = R.id.tvSubjectLabel;
                                                if ((TextView) ViewBindings.findChildViewById(root, R.id.tvSubjectLabel) != null) {
                                                    id = R.id.chkSecureOnly;
                                                    CheckBox chkSecureOnly = (CheckBox) ViewBindings.findChildViewById(root, R.id.chkSecureOnly);
                                                    if (chkSecureOnly != null) {
                                                        // The cast requires the layout root to be a
                                                        // LinearLayout.
                                                        LinearLayout root3 = (LinearLayout) root;
                                                        // The arguments must be in the order of the
                                                        // EditPolicyBinding constructor. Every value passed
                                                        // here is already known to be non-null.
                                                        this.binding = new EditPolicyBinding(root3, btnAttachFile, edtRecipient, tvAttachedFilename, layoutFileStatus, chkDeliveryReceipt, chkReturnReceipt, edtMessageBody, edtMessageSubject, chkSecureOnly);
                                                        return root3;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the id, so the message
        // points at a single layout view.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        // Reached when any lookup above returns null, and the fragment then fails to create its
        // view.
        throw new NullPointerException(message);

    }

    @Override
    public LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState
    ) {
        // The inflater is cloned over the wrapped context, so later inflation does not use the
        // plain one from super.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext keeps the inflater's configuration; only its context changes.
        return inflater
                .cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflater, this)
                );
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        // view is checked for null the same way as the inflater in onCreateView.
        Intrinsics.checkNotNullParameter(view, "view");
        ((ComposeViewModel) viewModel.getValue()).newMessage.observe(this, new DelegatingObserver(11, new ActionLambda(11, this)));
        // A null binding means onCreateView has not produced a view yet, and this method then ends by
        // throwing.
        EditPolicyBinding binding = this.binding;
        if (binding == null) {
            // throwUninitializedPropertyAccessException always throws, so the line after it never
            // runs.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The listener is set after the null check, so it is attached only when the binding
        // exists.
        binding.actionButton.setOnClickListener(new ViewClickListener(4, this));
    }

    @Override
    public Object generatedComponent() {
        // The outer check skips the lock once the component exists. The inner check stops two
        // threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    // Once created, the manager is never replaced, so every later call delegates
                    // to the same instance.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    public void inject() {
        // The wrapper is built once and kept, which is why onAttach(Activity) compares it with a newly attached
        // activity.
        if (this.contextWrapper == null) {
            // Uses super.getContext() instead of this.getContext(), because the override calls
            // inject and would recurse.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set in the same step as the wrapper, so the two are always initialized together.
            this.hasFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt builds the view models it knows about and leaves
        // the others to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null only while super has no context and hasFragmentContext is false; otherwise
        // the wrapper is built on demand.
        if (super.getContext() == null && !this.hasFragmentContext) {
            return null;
        }
        // inject does nothing when the wrapper already exists, so repeated calls return the same
        // object.
        this.inject();
        return this.contextWrapper;
    }

    /**
     * keepState is only stored here.
     */
    public ComposeOptionsSheet(boolean keepState) {
        this.keepState = keepState;
    }

    /** The fragment manager re-creates the sheet through this constructor. */
    public ComposeOptionsSheet() {
        // The no-argument form sets keepState to false.
        this(false);
    }
}
