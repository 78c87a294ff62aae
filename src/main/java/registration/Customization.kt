/*
 * A Parcelable pair written and read field by field in the same order. The nullable colour goes
 * through writeValue and readValue, which keep null distinct from a number, and the transition
 * array goes through writeIntArray and createIntArray, which also carry null through.
 */
package registration

import android.os.Parcel
import android.os.Parcelable

/**
 * The host app's brand colour for the Sport-ID screens (null keeps the layout's colours) and the
 * enter and exit animations of the login screen.
 */
class Customization(val primaryColor: Int?, val loginTransition: IntArray?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(primaryColor)
        dest.writeIntArray(loginTransition)
    }

    companion object CREATOR : Parcelable.Creator<Customization> {
        override fun createFromParcel(source: Parcel) = Customization(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.createIntArray(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Customization>(size)
    }
}
