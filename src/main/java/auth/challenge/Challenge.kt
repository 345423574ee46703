/*
 * Models the outcomes of an authentication challenge step as a sealed hierarchy that Android can
 * pass in a Parcel. Each data subclass writes its fields in a fixed order, and its CREATOR reads
 * them back in the same order. GenericChallenge embeds its ChallengeInputField by calling that
 * class's writeToParcel and CREATOR directly, so no class marker sits between the fields. The
 * singleton objects carry no data. They write one int and hand back their single instance when
 * read.
 */
package auth.challenge

import android.os.Parcel
import android.os.Parcelable
import io.aldefen.profile.data.remote.PasscodeChallengeStep

sealed class Challenge : Parcelable {
    data class PassCodeChallenge(val passCodeClass: PasscodeChallengeStep.PassCodeClass) : Challenge() {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<PassCodeChallenge> {
                override fun createFromParcel(parcel: Parcel) =
                        PassCodeChallenge(PasscodeChallengeStep.PassCodeClass.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<PassCodeChallenge>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(passCodeClass.name)
        }
    }

    data class GenericChallenge(
        val title: String,
        val description: String,
        val inputField: ChallengeInputField
    ) : Challenge() {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<GenericChallenge> {
                // The read order must match writeToParcel: title, then description, then the input
                // field's three values read inline from the same parcel position.
                override fun createFromParcel(parcel: Parcel) = GenericChallenge(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ChallengeInputField.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<GenericChallenge>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The input field's values follow description directly, with no type header. A reader
            // must therefore already know that a ChallengeInputField comes next.
            out.writeString(title); out.writeString(description); inputField.writeToParcel(out, flags)
        }
    }

    /**
     * Only Parcelable, not a Challenge subclass. It exists as the nested input description of
     * GenericChallenge.
     */
    data class ChallengeInputField(val title: String, val placeholder: String, val numeric: Boolean) : Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChallengeInputField> {
                override fun createFromParcel(parcel: Parcel) = ChallengeInputField(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<ChallengeInputField>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title); out.writeString(placeholder); out.writeInt(if (numeric) 1 else 0)
        }
    }

    data class EmailOtpChallenge(val email: String) : Challenge() {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmailOtpChallenge> {
                override fun createFromParcel(parcel: Parcel) = EmailOtpChallenge(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<EmailOtpChallenge>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(email)
        }
    }

    /**
     * smsResendTimerMillis is written as a Long right after phoneNumber, and the CREATOR reads it
     * back in that order.
     */
    data class SmsOtpChallenge(val phoneNumber: String, val smsResendTimerMillis: Long) : Challenge() {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SmsOtpChallenge> {
                override fun createFromParcel(parcel: Parcel) =
                        SmsOtpChallenge(parcel.readString()!!, parcel.readLong())

                override fun newArray(size: Int) = arrayOfNulls<SmsOtpChallenge>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneNumber); out.writeLong(smsResendTimerMillis)
        }
    }

    object SkipChallenge : Challenge() {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkipChallenge> {
            // The int written by writeToParcel is read and discarded so the parcel position
            // advances exactly as far as the write did. The shared object is returned, so identity
            // checks against SkipChallenge still hold after a round trip.
            override fun createFromParcel(parcel: Parcel) = SkipChallenge.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<SkipChallenge>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value 1 is only a placeholder, so the CREATOR has something to consume. Its
            // value is never checked.
            out.writeInt(1)
        }
    }

    /**
     * Uses the same one-int encoding as SkipChallenge and returns the same instance when read.
     */
    object RetryChallenge : Challenge() {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetryChallenge> {
            override fun createFromParcel(parcel: Parcel) = RetryChallenge.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<RetryChallenge>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Uses the same one-int encoding and singleton return as SkipChallenge.
     */
    object DoneChallenge : Challenge() {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoneChallenge> {
            override fun createFromParcel(parcel: Parcel) = DoneChallenge.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<DoneChallenge>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Uses the same one-int encoding and singleton return as SkipChallenge.
     */
    object NoInputChallenge : Challenge() {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoInputChallenge> {
            override fun createFromParcel(parcel: Parcel) = NoInputChallenge.also { parcel.readInt() }

            override fun newArray(size: Int) = arrayOfNulls<NoInputChallenge>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
