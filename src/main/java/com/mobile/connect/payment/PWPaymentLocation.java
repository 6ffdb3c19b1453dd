/*
 * Declares a parcelable location that exposes country, city and zip as strings.
 */
package com.mobile.connect.payment;

import android.os.Parcelable;

public abstract interface PWPaymentLocation extends Parcelable
{
  public abstract String getCountry();

  public abstract String getCity();

  public abstract String getZip();
}
