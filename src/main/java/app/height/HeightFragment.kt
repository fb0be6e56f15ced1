/*
 * Screen for measuring a tree's height from the device angle: it binds the layout to a
 * HeightViewModel, forwards button clicks to it and feeds it location fixes. The lifecycle splits
 * the work: onStart subscribes to the activity's location stream and onStop disposes it, while
 * onResume shows distance setup, flags scanning and asks for the camera, and onPause stops the
 * camera and resets the view model. Camera permission goes through CameraPermissionHelper, which
 * calls back into startCamera, onCameraPermissionDenied or showPermissionRationale. Species labels
 * are built so the code can be parsed back when a measure is saved.
 */
package app.height

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentHeightBinding
import app.measure.BaseMeasureFragment
import app.measure.MeasureViewModelFactory
import permissions.dispatcher.PermissionRequest
import javax.inject.Inject
import io.reactivex.disposables.Disposable
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.Species
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import app.log.Logger
import app.util.getDoubleValue
import app.util.hideKeyboard
import app.util.isPositiveDecimal
import app.util.showToast

/**
 * Fragment for height measurement functionality.
 */
class HeightFragment : BaseMeasureFragment() {

    override fun getToolTitle() = getString(R.string.height_measure)

    /**
     * Filled by the app component in onCreateView, which must happen before the ViewModelProvider
     * call that uses it.
     */
    @Inject
    lateinit var viewModelFactory: MeasureViewModelFactory
    /**
     * Set in onCreateView; onStart, onResume and onPause use it, and they run only after the view
     * exists.
     */
    lateinit var viewModel: HeightViewModel
    lateinit var binding: FragmentHeightBinding

    @SuppressLint("NoDelegateOnResumeDetector")
    override fun onResume() {
        super.onResume()
        viewModel.showDistanceSetUp()
        viewModel.setScanning()
        // Runs on every resume, so after a refusal the request or rationale dialog can come back
        // each time the screen returns.
        CameraPermissionHelper.requestCameraPermission(this)
    }

    override fun onPause() {
        stopScanning()
        viewModel.setScanning(false)
        // reset detaches the angle listener and clears distance and result, so after a pause the
        // user starts again from distance setup, which onResume shows.
        viewModel.reset()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The cast throws if the fragment is hosted by another activity.
        val main = activity as MainActivity
        subscribeLocation(main.locationService)
    }

    override fun onStop() {
        disposeLocation()
        super.onStop()
    }

    private fun subscribeLocation(locationService: LocationProvider) {
        locationSubscription = locationService
            .getLocationObservable()
            .subscribe(
                { location ->
                    Logger.debug("ccc updated location is $location")
                    if (location != null) {
                        viewModel.updateLocation(location)
                    }
                },
                { throwable ->
                    Logger.error(throwable)
                }
            )
    }

    /**
     * Clearing the field lets the next onStart store a fresh subscription, and a second call does
     * nothing.
     */
    private fun disposeLocation() {
        locationSubscription?.dispose()
        locationSubscription = null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        ToolsApp.getComponent().inject(this)
        binding = FragmentHeightBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same HeightViewModel instance survives configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(HeightViewModel::class.java)
        binding.viewModel = viewModel

        binding.saveButton.setOnClickListener { onSaveDistanceClick(it) }
        binding.unitButton.setOnClickListener { onSwitchUnitClick(it) }
        val species = Species.values()
        // Labels read "CODE(Name)". onSaveMeasureClick depends on this format to get the code back.
        val speciesLabels = species.map { 
            getString(it.codeResId) + "(" + getString(it.nameResId) + ")" 
        }

        val dataAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, speciesLabels)
        binding.speciesSpinner.adapter = dataAdapter
        binding.saveMeasureButton.setOnClickListener { onSaveMeasureClick(it) }

        return binding.root
    }

    private fun onSaveMeasureClick(view: View) {
        // Splitting on "(" keeps the code part, e.g. "AB(Name)" gives "AB", which is matched
        // against each species' code string; no match gives a null speciesId, still passed to
        // saveMeasure.
        val selectedSpecies = binding.speciesSpinner.selectedItem.toString().split("(").firstOrNull()
        val speciesId = if (selectedSpecies != null) {
            Species.values().firstOrNull { getString(it.codeResId) == selectedSpecies }?.speciesId
        } else null
        viewModel.saveMeasure(speciesId)
    }

    private fun onSwitchUnitClick(view: View) {
        // The text is cleared, and the input switches between metres and steps.
        binding.distanceInput.setText("")
        viewModel.measureState.switchUnit()
    }

    private fun onSaveDistanceClick(view: View) {
        // Only a positive decimal is taken; otherwise no distance is stored and the view model
        // stays in distance setup.
        if (isPositiveDecimal(binding.distanceInput, getString(R.string.distance_val_error))) {
            val distance = getDoubleValue(binding.distanceInput)
            viewModel.setTreeDistance(distance)
            // context is null once the fragment is detached, and the keyboard step is then
            // skipped.
            context?.let {
                hideKeyboard(it, binding.saveButton)
            }
        }
    }

    private fun stopScanning() {
        binding.cameraView.stop()
    }

    fun startCamera() {
        binding.cameraView.start()
    }

    /**
     * The helper ignores any request code but its own, so other permission results pass through
     * untouched.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun onCameraPermissionDenied() {
        context?.let {
            showToast(it, R.string.permission_camera_denied)
        }
    }

    /**
     * Allow calls proceed, which requests the permission again; Deny calls cancel, which ends in
     * onCameraPermissionDenied.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.permission_camera_rationale)
            .setPositiveButton(R.string.button_allow) { _, _ -> request.proceed() }
            .setNegativeButton(R.string.button_deny) { _, _ -> request.cancel() }
            .show()
    }

    /**
     * Assigned in onStart and cleared in onStop, so at most one location subscription is alive
     * while the fragment is started.
     */
    private var locationSubscription: Disposable? = null

}
