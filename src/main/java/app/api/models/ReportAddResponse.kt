/*
 * Report-add outcome, holding only a success flag.
 */
package app.api.models

data class ReportAddResponse(
    val isSuccess: Boolean
)
