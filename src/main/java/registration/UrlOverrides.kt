/*
 * A Parcelable pair of nullable strings. writeString and readString keep null, and
 * createFromParcel must read the two in the order they were written, privacy policy first, or the
 * two URLs swap.
 */
package registration

import android.os.Parcel
import android.os.Parcelable

/** The host app's own privacy-policy and terms URLs; null uses the defaults. */
class UrlOverrides(val privacyPolicyUrl: String?, val termsUrl: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privacyPolicyUrl)
        dest.writeString(termsUrl)
    }

    companion object CREATOR : Parcelable.Creator<UrlOverrides> {
        override fun createFromParcel(source: Parcel) = UrlOverrides(source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<UrlOverrides>(size)
    }
}
