/*
 * User registration record; every field has a default, so no-argument construction works.
 */
package pl.com.valtator.foresttoolapp.db

import androidx.annotation.Keep

@Keep
class UserData(
    val init: Long = 0L,
    val registered: Boolean = false,
    val isin: String? = null,
    val appVersion: Int = 0
)
