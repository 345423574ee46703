/*
 * Turns raw fee sections into one flat list of FeesListItem entries, with each distinct section
 * title emitted once and followed by its fee rows.
 */
package fees

import io.aldefen.profile.data.remote.FeesDetailsSectionRaw
import io.aldefen.profile.fees.FeesListItem

object FeesDetailsMapper {
    // Groups sections by title; each group becomes a title item followed by all of its fees.
    fun mapFeesDetails(feesDetailsRaw: List<FeesDetailsSectionRaw>): List<FeesListItem> {
        // groupBy keeps titles in first-seen order and merges sections that share a title, so
        // sections A, B, A give group A (both sections) and then group B.
        val groupedDetails = feesDetailsRaw.groupBy { it.sectionTitle }
        val fees = mutableListOf<FeesListItem>()
        // The lambda parameter shadows the function argument and holds only this title's sections;
        // a title whose sections have no fees still adds its title item.
        groupedDetails.forEach { (title, feesDetailsRaw) ->
            fees.addAll(
                listOf(
                    FeesListItem.SectionTitle(title),
                    *feesDetailsRaw.flatMap { item ->
                        item.sectionFees.map {
                            FeesListItem.Fees(
                                title = it.title,
                                value = it.value,
                                subtitle = it.subtitle
                            )
                        }
                    }.toTypedArray()
                )
            )
        }
        // Empty input gives an empty list.
        return fees
    }
}
