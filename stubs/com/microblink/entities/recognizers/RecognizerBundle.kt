// Stand-in for BlinkID's RecognizerBundle: the recognizers one scan runs.
package com.microblink.entities.recognizers

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer

class RecognizerBundle(vararg val recognizers: BlinkIdCombinedRecognizer)
