// Stand-in for BlinkID's RecognitionSuccessType.
package com.microblink.recognition

enum class RecognitionSuccessType { UNSUCCESSFUL, PARTIAL, SUCCESSFUL }
