package app.viewmodel

import androidx.lifecycle.ViewModel
import app.registration.RegistrationModule

/**
 * This holds the RegistrationModule given at construction and has no state or methods of its own.
 */
class MainViewModel(val rm: RegistrationModule) : ViewModel() {

}
