/*
 * Lists the ways payment data can be captured, with each constant carrying a string value, and
 * parcels a constant by its ordinal.
 */
package com.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

public enum PWCaptureMethod
  implements Parcelable
{
  PWUnknownCaptureMethod(""),
  PWManualEntry("manual");

  public static final Parcelable.Creator<PWCaptureMethod> CREATOR = new PWCaptureMethodCreator();
  private String value;

  private PWCaptureMethod(String paramString)
  {
    this.value = paramString;
  }

  public final String getValue()
  {
    return this.value;
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Only the ordinal is written, so reordering the constants changes which constant a stored int
    // stands for.
    paramParcel.writeInt(ordinal());
  }
}
