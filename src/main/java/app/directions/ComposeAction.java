/*
 * Keeps the image screen's arguments as final fields and turns them into a Bundle only when
 * navigation asks. ViewImageArgs does that packing.
 */
package app.directions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalrorix.securemessagingplus.R;

import app.ui.ViewImageArgs;

/** The way from the conversation to the image screen, with the image's source, message id and path. */
public final class ComposeAction implements NavDirections {
    public final int source;
    public final long id;
    public final String filePath;

    public ComposeAction(int source, long id, String filePath) {
        this.source = source;
        this.id = id;
        this.filePath = filePath;
    }

    @Override
    public int getActionId() {
        return R.id.action_viewMessagesFragment_to_viewImageFragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        // The constructor takes (source, id, filePath), but ViewImageArgs takes (id, filePath,
        // source). Keep the order straight when editing either side.
        return new ViewImageArgs(id, filePath, source).toBundle();
    }
}
