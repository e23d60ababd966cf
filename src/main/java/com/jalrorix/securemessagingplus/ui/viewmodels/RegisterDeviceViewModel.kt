/*
 * A ViewModel with no state or behaviour of its own.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import androidx.lifecycle.ViewModel

class RegisterDeviceViewModel : ViewModel() {
}
