package registration

import android.os.Parcel
import android.os.Parcelable

/** The host app's brand colours for the register screen; null keeps the layout's colours. */
class Customization(val primaryColor: Long?, val secondaryColor: Long?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(primaryColor)
        dest.writeValue(secondaryColor)
    }

    companion object CREATOR : Parcelable.Creator<Customization> {
        override fun createFromParcel(source: Parcel) = Customization(
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
        )

        override fun newArray(size: Int) = arrayOfNulls<Customization>(size)
    }
}
