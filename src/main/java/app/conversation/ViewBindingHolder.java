package app.conversation;

import android.view.View;

/**
 * A screen's views as its Java listeners read them: the root and the views by role (the login
 * screen: primary = the button, secondary = the password, tertiary = the user name).
 */
public class ViewBindingHolder {
    public final View rootView;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final View progressView;

    public ViewBindingHolder(View rootView, View primaryView, View secondaryView, View tertiaryView, View progressView) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.progressView = progressView;
    }
}
