/*
 * On every text change, copies the compose sheet's search field text into the view model's
 * `searchQuery` LiveData; the before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;


import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import app.binding.ComposeBinding;

public final class ComposeTextWatcher implements TextWatcher {
    public final ComposeBottomSheet owner;

    public ComposeTextWatcher(ComposeBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ComposeBottomSheet sheet = this.owner;
        ComposeViewModel model = sheet.getViewModel();
        ComposeBinding binding = sheet.binding;
        // The text is read again from the binding, not from `charSequence`. `String.valueOf` of a
        // null text would give "null".
        String query = String.valueOf(binding.searchInput.getText());
        model.searchQuery.setValue(query);
    }
}
