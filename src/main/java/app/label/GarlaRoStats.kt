/*
 * Parcelable holder of three ints; below is private to the class.
 */
package app.label

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GarlaRoStats(val ahead: Int, private val below: Int, val step: Int) : Parcelable
