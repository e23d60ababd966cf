package app.ui;

/**
 * A callback interface for handling actions
 */
public interface ActionCallback {
    /**
     * Called when an action occurs
     */
    void onAction();
}
