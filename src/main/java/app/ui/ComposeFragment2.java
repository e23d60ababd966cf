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

import app.conversation.ActionLambda;
import app.databinding.EditPolicyBinding;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

/**
 * The view binding exists only after E has inflated the layout. The component and the wrapped
 * context are created lazily on first need.
 */
public final class ComposeFragment2 extends M3.j_2 implements O5.b_2 {

    public final A1.t_2 viewModelLazy =
            new A1.t_2(
                    e6.t_2.a.b(ComposeViewModel.class),
                    new FragmentProvider(21, this),
                    new FragmentProvider(23, this),
                    new FragmentProvider(22, this)
            );

    public ContextWrapper contextWrapper;
    public boolean hasFragmentContext;
    /**
     * Marked volatile so the double-checked creation in c() publishes a fully built component to
     * other threads.
     */
    public volatile M5.f componentManager;
    public EditPolicyBinding binding;
    public final boolean keepState;
    public final Object lock = new Object();
    public boolean injected = false;
    public final T4.e_2 viewModelStoreOwner = new T4.e_2(28);

    @Override
    public void B(Activity activity) {
        // marks the superclass attach as done
        e0 = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds only when no wrapper exists yet, or the existing wrapper's base is
        // this same activity.
        n3.a_2.n(
                contextWrapper == null || M5.f.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        // inject runs first so the wrapper exists before c() creates the component.
        this.inject();
        // The flag keeps the injector call to one run, even when both B and C run.
        if (!this.injected) {
            this.injected = true;
            ((ComposeFragment2_GeneratedInjector) this.c()).getClass();
        }

    }

    @Override
    public void C(Context context) {
        super.C(context);
        this.inject();
        if (!this.injected) {
            this.injected = true;
            ((ComposeFragment2_GeneratedInjector) this.c()).getClass();
        }

    }

    @Override
    public View E(
            LayoutInflater inflater,
            ViewGroup container
    ) {
        e6.j_2.f(inflater, "inflater");
        // attachToRoot is false; the caller adds the returned view to the container.
        View root = inflater.inflate(R.layout.fragment_compose, container, false);
        // id always names the view looked up last, so the exception below reports the first one
        // missing.
        int id = R.id.btnAttachFile;
        Button btnAttachFile = (Button) p3.f.x(root, R.id.btnAttachFile);
        if (btnAttachFile != null) {
            id = R.id.edtRecipient;
            EditText edtRecipient = (EditText) p3.f.x(root, R.id.edtRecipient);
            if (edtRecipient != null) {
                id = R.id.edtSubject;
                // edtSubject and the two label views are only checked for presence; they are not
                // kept in the binding.
                if ((AppCompatTextView) p3.f.x(root, R.id.edtSubject) != null) {
                    id = R.id.tvAttachedFilename;
                    TextView tvAttachedFilename = (TextView) p3.f.x(root, R.id.tvAttachedFilename);
                    if (tvAttachedFilename != null) {
                        id = R.id.layoutFileStatus;
                        ConstraintLayout layoutFileStatus = (ConstraintLayout) p3.f.x(root, R.id.layoutFileStatus);
                        if (layoutFileStatus != null) {
                            id = R.id.chkDeliveryReceipt;
                            CheckBox chkDeliveryReceipt = (CheckBox) p3.f.x(root, R.id.chkDeliveryReceipt);
                            if (chkDeliveryReceipt != null) {
                                id = R.id.chkReturnReceipt;
                                CheckBox chkReturnReceipt = (CheckBox) p3.f.x(root, R.id.chkReturnReceipt);
                                if (chkReturnReceipt != null) {
                                    id = R.id.edtMessageBody;
                                    EditText edtMessageBody = (EditText) p3.f.x(root, R.id.edtMessageBody);
                                    if (edtMessageBody != null) {
                                        id = R.id.tvMessageBodyLabel;
                                        if ((TextView) p3.f.x(root, R.id.tvMessageBodyLabel) != null) {
                                            id = R.id.edtMessageSubject;
                                            EditText edtMessageSubject = (EditText) p3.f.x(root, R.id.edtMessageSubject);
                                            if (edtMessageSubject != null) {
                                                id = R.id.tvSubjectLabel;
                                                if ((TextView) p3.f.x(root, R.id.tvSubjectLabel) != null) {
                                                    id = R.id.chkSecureOnly;
                                                    CheckBox chkSecureOnly = (CheckBox) p3.f.x(root, R.id.chkSecureOnly);
                                                    if (chkSecureOnly != null) {
                                                        // The cast requires the layout root to be a
                                                        // LinearLayout.
                                                        LinearLayout root3 = (LinearLayout) root;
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
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);

    }

    @Override
    public LayoutInflater I(
            Bundle savedInstanceState
    ) {
        // The inflater is cloned over the wrapped context, so later inflation does not use the
        // plain one from super.
        LayoutInflater inflater = super.I(savedInstanceState);
        return inflater
                .cloneInContext(
                        new M5.k_2(inflater, this)
                );
    }

    @Override
    public void P(
            View view,
            Bundle savedInstanceState
    ) {
        e6.j_2.f(view, "view");
        ((ComposeViewModel) viewModelLazy.getValue()).fileState.e(this, new DelegatingObserver(11, new ActionLambda(11, this)));
        // A null binding means E has not produced a view yet, and this method then ends by
        // throwing.
        EditPolicyBinding binding = this.binding;
        if (binding == null) {
            e6.j_2.k("binding");
            throw null;
        }
        ((Button) binding.actionButton).setOnClickListener(new ViewClickListener(4, this));
    }

    @Override
    public Object c() {
        // The outer check skips the lock once the component exists. The inner check stops two
        // threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new M5.f(this);
                }
            }
        }

        return this.componentManager.c();
    }

    public void inject() {
        // The wrapper is built once and kept, which is why B compares it with a newly attached
        // activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = new M5.k_2(super.m(), this);
            this.hasFragmentContext = p3.f.H(super.m());
        }

    }

    @Override
    public m0.e0_2 e() {
        return n3.a_2.w(this, super.e());
    }

    @Override
    public Context m() {
        // Returns null only while super has no context and hasFragmentContext is false; otherwise
        // the wrapper is built on demand.
        if (super.m() == null && !this.hasFragmentContext) {
            return null;
        }
        this.inject();
        return this.contextWrapper;
    }

    /**
     * keepState is only stored here.
     */
    public ComposeFragment2(boolean keepState) {
        this.keepState = keepState;
    }
}
