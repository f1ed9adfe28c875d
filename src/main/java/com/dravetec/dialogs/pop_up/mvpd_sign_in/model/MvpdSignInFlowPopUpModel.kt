/*
 * Carries the two optional buttons of a sign-in pop-up across Android Parcels, written by hand.
 * writeToParcel and CREATOR must agree on one layout: for each button, in the order signInButton
 * then connectProviderButton, an int flag, followed by the button's own parcel data when it is
 * present.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.components.button.model.ButtonModel

data class MvpdSignInFlowPopUpModel(val signInButton: ButtonModel?, val connectProviderButton: ButtonModel?) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Flag 0 means null and nothing more is written for that button; flag 1 is followed by the
    // ButtonModel's own fields, so a null button takes up one int.
    if(this.signInButton==null) out.writeInt(0) else {
      out.writeInt(1)
      this.signInButton.writeToParcel(out, flags)
    }
    if(this.connectProviderButton==null) out.writeInt(0) else {
      out.writeInt(1)
      this.connectProviderButton.writeToParcel(out, flags)
    }
  }
  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel> = object : android.os.Parcelable.Creator<com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel> {
      override fun createFromParcel(parcel: Parcel): com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel {
        // Kotlin evaluates arguments left to right, so the first flag and button read fill
        // signInButton and the second fill connectProviderButton, matching the write order.
        return com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel(if(parcel.readInt()==0) null else ButtonModel.CREATOR.createFromParcel(parcel), if(parcel.readInt()==0) null else ButtonModel.CREATOR.createFromParcel(parcel))
      }
      override fun newArray(size: Int): Array<com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel?> = arrayOfNulls<com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel>(size)
    }
  }
}
