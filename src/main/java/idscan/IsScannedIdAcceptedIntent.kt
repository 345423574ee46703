package idscan

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import mvi.ViewIntent

/** A scanned ID handed to the view model to be checked. */
class IsScannedIdAcceptedIntent(val result: BlinkIdCombinedRecognizer.Result) : ViewIntent
