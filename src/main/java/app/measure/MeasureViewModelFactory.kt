/*
 * Builds the app's view models from three shared dependencies, so every view model gets the same
 * registration module, measure model or data manager. A class matching no branch throws
 * IllegalArgumentException.
 */
package app.measure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.height.HeightViewModel
import app.login.LoginViewModel
import app.measure.ui.PreviewViewModel
import app.registration.RegistrationModule
import app.viewmodel.SplashViewModel
import pl.com.valtator.foresttoolapp.db.DataManager

class MeasureViewModelFactory(private val registerModule: RegistrationModule, private val countModel: MeasureModel, private val dataManager: DataManager) : ViewModelProvider.Factory{
    /**
     * The cast holds because isAssignableFrom(X) is true only when T is X or a supertype of X, so
     * the built X instance is a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The checks run in order; a requested supertype such as ViewModel matches the first
        // branch and gets a SplashViewModel.
        return when{
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> SplashViewModel(registerModule)
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(registerModule)
            modelClass.isAssignableFrom(HeightViewModel::class.java) -> HeightViewModel(countModel, dataManager, registerModule)
            modelClass.isAssignableFrom(PreviewViewModel::class.java) -> PreviewViewModel(dataManager)
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }as T
    }

}
