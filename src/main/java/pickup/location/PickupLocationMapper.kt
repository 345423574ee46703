/*
 * Converts raw pickup locations into UI models and indexes them by city and area. For each
 * location it finds today's working hours by matching the English weekday name case-insensitively,
 * decides whether the location is open now, and groups consecutive days that share opening and
 * closing times. groupByRegion converts each raw location once and files that same UI model under
 * every region it lists.
 */
package pickup.location

import app.cards.pickup.PickupLocationUiModel
import extensions.englishDisplayDay
import io.aldefen.cards.common.remote.model.PickupLocationRaw
import java.util.UUID
import org.joda.time.DateTime

object PickupLocationMapper {
    fun toPickupLocation(model: PickupLocationRaw): PickupLocationUiModel {

        // If no entry names today, todayWorkingHours is null and isOpenNow is false.
        val todayWorkingHours = model.workingHours.firstOrNull{
            it.day.uppercase() == DateTime.now().toLocalDate().englishDisplayDay.uppercase()
        }

        // Both time bounds are exclusive, so exactly at the opening or closing time the location
        // counts as closed.
        val isOpenNow =
        model.isClosed.not() &&
            todayWorkingHours?.let {
                DateTime.now().toLocalTime().isAfter(it.openingTime.toLocalTime()) &&
                    DateTime.now().toLocalTime().isBefore(it.closingTime.toLocalTime())
            } ?: false

        // Consecutive days with the same opening and closing times share one group
        val workingHoursList = mutableListOf<MutableList<PickupLocationRaw.WorkingHoursRaw>>()

        for (workingHours in model.workingHours) {
            // Only the last group is compared, so Mon 9-5, Tue 10-6, Wed 9-5 gives three groups,
            // not two.
            val index = workingHoursList.lastOrNull()?.firstOrNull {
                it.openingTime.toLocalTime() == workingHours.openingTime.toLocalTime() &&
                    it.closingTime.toLocalTime() == workingHours.closingTime.toLocalTime()
            }
            index?.let {
                workingHoursList.last().add(workingHours)
            } ?: workingHoursList.add(mutableListOf(workingHours))
        }

        return PickupLocationUiModel(
            address = model.address,
            isOpenNow = isOpenNow,
            title = model.title,
            id = UUID.randomUUID().toString(),
            latitude = model.latitude,
            longitude = model.longitude,
            workingPeriod = workingHoursList
        )
    }

    fun groupByRegion(list: List<PickupLocationRaw>): Map<Int,Map<Int,List<PickupLocationUiModel>>>{
        return mutableMapOf<Int,MutableMap<Int,MutableList<PickupLocationUiModel>>>().apply {
            list.forEach{ pickupLocation ->
                val pickupLocationUiModel = toPickupLocation(pickupLocation)
                pickupLocation.regions.forEach{ region ->
                    if (this[region.cityId].isNullOrEmpty()) {
                        this[region.cityId] = mutableMapOf(region.areaId to mutableListOf(
                            pickupLocationUiModel
                        ))
                    } else if (this[region.cityId]!![region.areaId].isNullOrEmpty()) {
                        this[region.cityId]!![region.areaId] = mutableListOf(pickupLocationUiModel)
                    } else {
                        this[region.cityId]!![region.areaId]!!.add(pickupLocationUiModel)
                    }
                }
            }
        }.toMap()
    }
}
