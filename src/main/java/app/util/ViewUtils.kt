/*
 * Binds values to views: visibility, images, click handlers and a species label looked up from the
 * Species enum by id.
 */
package app.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.com.valtator.foresttoolapp.db.Species

fun setVisible(v: View, visible: Boolean) {
    if (visible) {
        v.visibility = View.VISIBLE
    } else {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        v.visibility = View.GONE
    }
}

fun setImageResourceId(v: ImageView, resource: Int) {
    v.setImageResource(resource)
}

fun setOnClickAction(v: View, listener: () -> Unit) {
    v.setOnClickListener { invokeClickListener(listener, it) }
}

private fun invokeClickListener(listener: () -> Unit, v: View) {
    listener()
}

fun setSpeciesText(v: TextView, speciesId: Int) {
    var text = ""

    // An id with no matching Species leaves the label empty, and a match shows the code followed
    // by the name in brackets.
    val species = Species.values().firstOrNull { it.speciesId == speciesId }
    if (species != null) {
        text = v.context.getString(species.codeResId) + "(" + v.context.getString(species.nameResId) + ")"
    }
    v.text = text
}
