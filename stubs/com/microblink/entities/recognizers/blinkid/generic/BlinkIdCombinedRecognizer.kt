// Stand-in for BlinkID's combined (front and back) ID recognizer, which no registry serves. It reads
// no camera: RecognizerRunnerView hands it the document held up to it (IdDocument), and it fills its
// result from that document as BlinkID fills it from the frames it reads.
package com.microblink.entities.recognizers.blinkid.generic

import android.graphics.Bitmap
import android.os.Parcelable
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Country
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Type
import java.time.LocalDate

/** Decides which document classes the recognizer accepts; the others are not read. */
interface ClassFilter : Parcelable {
    fun classFilter(classInfo: ClassInfo): Boolean
}

/** Both sides of an identity document as the camera sees them. */
class IdDocument(
    val front: Bitmap,
    val back: Bitmap,
    val country: Country,
    val type: Type,
    val frontPersonalIdNumber: String,
    val backPersonalIdNumber: String,
    val documentNumber: String,
    val dateOfIssue: LocalDate?,
    val dateOfExpiry: LocalDate?,
)

class BlinkIdCombinedRecognizer {
    private var classFilter: ClassFilter? = null
    private var returnFullDocumentImage = false
    var result = Result()
        private set

    fun setClassFilter(filter: ClassFilter) { classFilter = filter }
    fun setReturnFaceImage(returnFaceImage: Boolean) = Unit
    fun setReturnFullDocumentImage(value: Boolean) { returnFullDocumentImage = value }

    /** Reads [document]; false when the class filter turns it away (the result is left as it was). */
    fun recognize(document: IdDocument): Boolean {
        val info = ClassInfo(document.country, document.type)
        if (classFilter?.classFilter(info) == false) return false
        result = Result(
            info,
            VizResult(document.frontPersonalIdNumber),
            VizResult(document.backPersonalIdNumber),
            document.documentNumber,
            DateResult(document.dateOfIssue?.let(::Date)),
            DateResult(document.dateOfExpiry?.let(::Date)),
            document.dateOfExpiry?.isBefore(LocalDate.now()) == true,
            if (returnFullDocumentImage) Image(document.front) else null,
            if (returnFullDocumentImage) Image(document.back) else null,
        )
        return true
    }

    class Result(
        val classInfo: ClassInfo = ClassInfo(Country.NONE, Type.NONE),
        val frontVizResult: VizResult = VizResult(""),
        val backVizResult: VizResult = VizResult(""),
        val documentNumber: String = "",
        val dateOfIssue: DateResult = DateResult(null),
        val dateOfExpiry: DateResult = DateResult(null),
        val isExpired: Boolean = false,
        val fullDocumentFrontImage: Image? = null,
        val fullDocumentBackImage: Image? = null,
    ) {
        fun clone() = Result(classInfo, frontVizResult, backVizResult, documentNumber, dateOfIssue, dateOfExpiry, isExpired,
            fullDocumentFrontImage, fullDocumentBackImage)
    }

    class VizResult(val personalIdNumber: String)

    class DateResult(val date: Date?)

    class Date(val day: Int, val month: Int, val year: Int) {
        constructor(date: LocalDate) : this(date.dayOfMonth, date.monthValue, date.year)
    }

    class Image(private val bitmap: Bitmap) {
        fun convertToBitmap(): Bitmap = bitmap
    }
}
