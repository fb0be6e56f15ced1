/*
 * Shows the registration screen, binds it to the injected RegistrationModule, and turns the submit
 * button into a key registration request. The feedback button hands the activity to
 * sendFeedbackEmail.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.RegisterFragmentBinding
import app.measure.BaseMeasureFragment
import app.util.isNetworkAvailable
import app.util.isValidText
import app.util.sendFeedbackEmail
import javax.inject.Inject
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class RegistrationFragment : BaseMeasureFragment() {

    @Inject
    lateinit var registerModule: RegistrationModule

    override fun getToolTitle(): String = getString(R.string.title_registration)

    lateinit var binding: RegisterFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView, because the binding and submitKey read
        // the lateinit registerModule and would throw if it were unset.
        ToolsApp.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegisterFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(registerModule)
        binding.regBtn.setOnClickListener(::onSubmitClick)
        binding.emailBtn.setOnClickListener(::onFeedbackClick)
        return binding.root
    }

    private fun onSubmitClick(view: View) {
        submitKey()
    }

    private fun onFeedbackClick(view: View) {
        activity?.let { sendFeedbackEmail(it) }
    }

    private fun submitKey() {

        // Text that isValidText rejects stops here; with no activity or no network, the key is
        // also dropped without a message.
        if (!isValidText(binding.keyEt)) return

        activity?.let { activity ->
            if (isNetworkAvailable(activity))
                registerModule.registerKey(binding.keyEt.text.toString())
        }
    }
}
