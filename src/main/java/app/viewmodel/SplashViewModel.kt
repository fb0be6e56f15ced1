/*
 * ViewModel that keeps a RegistrationModule as rm and has no logic.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.registration.RegistrationModule

class SplashViewModel(val rm: RegistrationModule) : ViewModel() {

}
