/*
 * Holds a parcelable country, city and zip triple that implements PWPaymentLocation and compares
 * by value over all three fields. Parcel reading and writing use the same field order.
 */
package com.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentLocation
  implements PWPaymentLocation
{
  public static final Parcelable.Creator<PaymentLocation> CREATOR = new PaymentLocationCreator();
  /**
   * The fields start as empty strings, so a default instance compares equal to another default
   * instance.
   */
  private String country = "";
  private String city = "";
  private String zip = "";

  public PaymentLocation()
  {
  }

  private PaymentLocation(Parcel paramParcel)
  {
    // The order is country, city, zip, which must match writeToParcel.
    this.country = paramParcel.readString();
    this.city = paramParcel.readString();
    this.zip = paramParcel.readString();
  }

  // Used by the parcel creator.
  PaymentLocation(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  @Override
  public final String getCountry()
  {
    return this.country;
  }

  @Override
  public final String getCity()
  {
    return this.city;
  }

  @Override
  public final String getZip()
  {
    return this.zip;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == null)
      return false;
    if (this == paramObject)
      return true;
    // Subclasses of PaymentLocation pass this check, but an instance of any other
    // PWPaymentLocation implementation is never equal.
    if ((paramObject instanceof PaymentLocation))
    {
      PaymentLocation localPaymentLocation = (PaymentLocation)paramObject;
      // Equal only when all three strings match exactly, case included.
      return (this.country.equals(localPaymentLocation.country)) && (this.city.equals(localPaymentLocation.city)) && (this.zip.equals(localPaymentLocation.zip));
    }
    return false;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.country);
    paramParcel.writeString(this.city);
    paramParcel.writeString(this.zip);
  }
}
