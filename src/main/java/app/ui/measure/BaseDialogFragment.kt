package app.ui.measure

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs (area set-up, measure edit); they are shown with show(fm, tag) and
 * closed with dismiss().
 */
abstract class BaseDialogFragment : DialogFragment()
