/*
 * Holds which image message is open and tracks it: each new idState value resets loadState to
 * NOT_LOADED and switches imageState to the DAO's live row for that id. image keeps the decoded
 * Bitmap, null when there is none.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import android.graphics.Bitmap
import app.data.model.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import app.messages.attachments.LoadState

class ViewImageViewModel(val smpDatabase: SMPDatabase) : ViewModel() {
    val idState = MutableLiveData(-1L)
    val loadState = MutableLiveData(LoadState.NOT_LOADED)
    val imageState = idState.switchMap<Long, Message?> {
        loadState.value = LoadState.NOT_LOADED
        // The image message itself: the fragment loads its file through the app's xfile: scheme.
        smpDatabase.getMessageDao().observeMessageById(it)
    }
    val image = MutableLiveData<Bitmap?>(null)
}
