/*
 * Requests the preview model passes to its screen: navigation, or editing by id.
 */
package app.measure.ui

interface PreviewListener {
    fun navigateTo(lat: Double, lng: Double)
    fun openEditDialog(id: Long)
}
