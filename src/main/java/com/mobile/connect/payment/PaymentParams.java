/*
 * Carries the data for one payment: amount, currency, scheme, reference, location, capture method,
 * transaction id and two string maps. The package-level constructor validates its inputs through
 * PWConnectException.check and fills in defaults. Later changes come through setTransactionId,
 * addCustomParam and the maps that the getters return. The name, address, email and IP accessors
 * all read fixed keys from the generic map. The Parcel constructor rebuilds an instance by reading
 * fields in exactly the order writeToParcel writes them.
 */
package com.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.connect.error.ErrorType;
import com.mobile.connect.error.PWConnectException;
import com.mobile.connect.error.PaymentResult;

import java.util.HashMap;
import java.util.Map;

public final class PaymentParams
  implements PWPaymentParams
{
  public static final Parcelable.Creator<PaymentParams> CREATOR = new PaymentParamsCreator();
  private PWCurrency currency;
  private PWPaymentScheme scheme;
  private double amount;
  private String reference;
  private Map<String, String> genericParams;
  private Map<String, String> customParams;
  private PWPaymentLocation location;
  private PWCaptureMethod captureMethod;
  private String transactionId;

  PaymentParams(double paramDouble, PWCurrency paramPWCurrency, PWPaymentScheme paramPWPaymentScheme, String paramString)
    throws PWConnectException
  {
    // The condition is amount >= 0, so zero passes while a negative amount or NaN fails.
    PWConnectException.check(paramDouble >= 0.0D, new PaymentResult(ErrorType.PWPaymentParamsError, 1100, "Payment params are null", ""));

    // Currency and scheme are each handed to check along with their own result, with codes 1133
    // and 1132.
    PWConnectException.check(paramPWCurrency, new PaymentResult(ErrorType.PWPaymentParamsError, 1133, "The provided currency is not valid.", "Check that you are using a valid currency and do not pass null."));

    PWConnectException.check(paramPWPaymentScheme, new PaymentResult(ErrorType.PWPaymentParamsError, 1132, "Invalid payment method.", "Only credit card and direct debit are supported."));

    this.scheme = paramPWPaymentScheme;
    this.genericParams = new HashMap<>();
    this.amount = paramDouble;
    // The reference defaults to empty. A non-null reference longer than 100 characters keeps only
    // its first 100, so a 150-character reference is stored as characters 0 to 99.
    this.reference = "";

    if (paramString != null)
    {
      if (paramString.length() > 100)
        paramString = paramString.substring(0, 100);
      this.reference = paramString;
    }
    this.currency = paramPWCurrency;
    // Location starts as an empty PaymentLocation and the capture method as
    // PWUnknownCaptureMethod. transactionId stays null until setTransactionId is called.
    this.location = new PaymentLocation();
    this.captureMethod = PWCaptureMethod.PWUnknownCaptureMethod;
    this.customParams = new HashMap<>();
  }

  private PaymentParams(Parcel paramParcel)
  {
    this.currency = ((PWCurrency)paramParcel.readParcelable(PWCurrency.class.getClassLoader()));
    this.reference = paramParcel.readString();
    this.amount = paramParcel.readDouble();
    this.scheme = ((PWPaymentScheme)paramParcel.readParcelable(PWPaymentScheme.class.getClassLoader()));

    // Each map is stored as a count followed by that many key/value string pairs, and the count
    // tells the loop how many pairs to read.
    int i = paramParcel.readInt();
    this.genericParams = new HashMap<>();
    for (int j = 0; j < i; j++)
    {
      String localObject = paramParcel.readString();
      String str = paramParcel.readString();
      this.genericParams.put(localObject, str);
    }
    int k = paramParcel.readInt();
    this.customParams = new HashMap<>();
    for (int m = 0; m < k; m++)
    {
      String localObject = paramParcel.readString();
      String localString = paramParcel.readString();
      this.customParams.put(localObject, localString);
    }
    // The interface-typed location is read with PaymentLocation's class loader.
    this.location = ((PWPaymentLocation)paramParcel.readParcelable(PaymentLocation.class.getClassLoader()));
    this.captureMethod = ((PWCaptureMethod)paramParcel.readParcelable(PWCaptureMethod.class.getClassLoader()));
    this.transactionId = paramParcel.readString();
  }

  // Used by the parcel creator.
  PaymentParams(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  @Override
  public final String getTransactionId()
  {
    return this.transactionId;
  }

  @Override
  public final void setTransactionId(String paramString)
  {
    // Strips every character outside 0-9, a-z and A-Z, so "AB-12 3" becomes "AB123". A null
    // argument is stored as null.
    if (paramString != null)
      paramString = paramString.replaceAll("[^0-9a-zA-Z]", "");
    this.transactionId = paramString;
  }

  @Override
  public final void addCustomParam(String paramString1, String paramString2)
  {
    // HashMap put replaces the value of an existing key, so adding the same name twice keeps the
    // last value.
    this.customParams.put(paramString1, paramString2);
  }

  @Override
  public final String getReference()
  {
    return this.reference;
  }

  @Override
  public final double getAmount()
  {
    return this.amount;
  }

  @Override
  public final PWCurrency getCurrency()
  {
    return this.currency;
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final PWPaymentScheme getScheme()
  {
    return this.scheme;
  }

  @Override
  public final PWCaptureMethod getCaptureMethod()
  {
    return this.captureMethod;
  }

  @Override
  public final Map<String, String> getGenericParams()
  {
    // Returns the field itself, so changes made to the returned map change this object's generic
    // parameters and what gets parcelled.
    return this.genericParams;
  }

  @Override
  public final PWPaymentLocation getLocation()
  {
    return this.location;
  }

  @Override
  public final String getGivenName() {
    // Yields "" when the key is absent, but a key that is present with a null value returns null.
    // The accessors below follow the same pattern with their own keys.
    return this.genericParams.containsKey("generic_given_name") ? (String)this.genericParams.get("generic_given_name") : "";
  }

  @Override
  public final String getFamilyName()
  {
    return this.genericParams.containsKey("generic_family_name") ? (String)this.genericParams.get("generic_family_name") : "";
  }

  @Override
  public final String getStreet()
  {
    return this.genericParams.containsKey("generic_address_street") ? (String)this.genericParams.get("generic_address_street") : "";
  }

  @Override
  public final String getCity()
  {
    return this.genericParams.containsKey("generic_address_city") ? (String)this.genericParams.get("generic_address_city") : "";
  }

  @Override
  public final String getZip()
  {
    return this.genericParams.containsKey("generic_address_zip") ? (String)this.genericParams.get("generic_address_zip") : "";
  }

  @Override
  public final String getState()
  {
    return this.genericParams.containsKey("generic_address_state") ? (String)this.genericParams.get("generic_address_state") : "";
  }

  @Override
  public final String getCountry()
  {
    return this.genericParams.containsKey("generic_address_country") ? (String)this.genericParams.get("generic_address_country") : "";
  }

  @Override
  public final String getEmail()
  {
    return this.genericParams.containsKey("generic_email") ? (String)this.genericParams.get("generic_email") : "";
  }

  @Override
  public final String getIp()
  {
    return this.genericParams.containsKey("generic_ip") ? (String)this.genericParams.get("generic_ip") : "";
  }

  @Override
  public final Map<String, String> getCustomParams()
  {
    // Returns the live map, as getGenericParams does.
    return this.customParams;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The order is currency, reference, amount, scheme, generic map, custom map, location, capture
    // method, transaction id, which matches the Parcel constructor. Nested parcelables always get
    // 0 as their flags.
    paramParcel.writeParcelable(this.currency, 0);
    paramParcel.writeString(this.reference);
    paramParcel.writeDouble(this.amount);
    paramParcel.writeParcelable(this.scheme, 0);
    int i = this.genericParams.size();
    // The count is written even when it is zero, so the reader always knows how many pairs follow.
    // HashMap iteration order is arbitrary, which does not matter because the reader rebuilds a
    // HashMap.
    paramParcel.writeInt(i);
    if (i > 0)
      for (Map.Entry<String, String> localObject : this.genericParams.entrySet())
      {
        paramParcel.writeString(localObject.getKey());
        paramParcel.writeString(localObject.getValue());
      }
    int j = this.customParams.size();
    paramParcel.writeInt(j);
    if (j > 0)
      for (Map.Entry<String, String> localObject : this.customParams.entrySet())
      {
        paramParcel.writeString(localObject.getKey());
        paramParcel.writeString(localObject.getValue());
      }
    paramParcel.writeParcelable(this.location, 0);
    paramParcel.writeParcelable(this.captureMethod, 0);
    paramParcel.writeString(this.transactionId);
  }
}
