/*
 * Callbacks the login view model makes to show messages, set the title and navigate on.
 */
package app.login

interface LoginView {
    fun showMessage(resId: Int)

    fun setTitle(resId: Int)

    fun navigateToMain()
}
