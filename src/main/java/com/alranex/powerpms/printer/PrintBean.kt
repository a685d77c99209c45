/*
 * Carries a print job's type, url, title, four info lines and QRCode text, and implements
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel and createFromParcel must
 * keep the same field order and types.
 */
package com.alranex.powerpms.printer

import android.os.Parcel
import android.os.Parcelable

data class PrintBean(
        var type :Int = 0,
        var url :String? = null,
        var title :String? = null,
        var info1 :String? = null,
        var info2 :String? = null,
        var info3 :String? = null,
        var info4 :String? = null,
        var QRCode :String? =null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null strings survive the round trip, since writeString records null and readString returns
     * it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(info1)
        parcel.writeString(info2)
        parcel.writeString(info3)
        parcel.writeString(info4)
        parcel.writeString(QRCode)
    }

   class Creator : Parcelable.Creator<PrintBean> {
        override fun createFromParcel(parcel: Parcel): PrintBean {
            return PrintBean(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PrintBean?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when reading a
         * PrintBean from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PrintBean> = Creator()
    }



}
