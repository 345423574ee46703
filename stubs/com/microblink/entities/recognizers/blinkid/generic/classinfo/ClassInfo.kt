// Stand-in for BlinkID's document class (which country issued it, which kind of document it is).
package com.microblink.entities.recognizers.blinkid.generic.classinfo

enum class Country { NONE, EGYPT, JORDAN, SAUDI_ARABIA, UAE }

enum class Type { NONE, ID, DL, PASSPORT, RESIDENCE_PERMIT }

class ClassInfo(val country: Country, val type: Type)
