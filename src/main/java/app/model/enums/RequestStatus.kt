/*
 * Enumerates request states, with STATE_UNSPECIFIED first at ordinal zero.
 */
package app.model.enums

enum class RequestStatus {
    STATE_UNSPECIFIED,
    REQUESTED,
    COMPLETED,
    REJECTED,
    EXPIRED,
    CANCELLED
}
