/*
 * Holds a payment account's number, holder name, expiry date, type, card type and token, and
 * carries them through an Android Parcel. The private Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.connect.payment.credit.PWCreditCardType;

public class Account implements PWAccount
{
  public static final Parcelable.Creator<Account> CREATOR = new AccountCreator();
  private String accountNumber;
  private AccountType accountType;
  private PWCreditCardType creditCardType;
  private String holderName;
  private String expiryDate;
  private String token;

  /**
   * Leaves every field null, since the shown code sets fields only when it reads a Parcel.
   */
  public Account()
  {
  }

  private Account(Parcel paramParcel)
  {
    accountNumber = paramParcel.readString();
    holderName = paramParcel.readString();
    expiryDate = paramParcel.readString();
    accountType = ((AccountType)paramParcel.readParcelable(AccountType.class.getClassLoader()));
    creditCardType = ((PWCreditCardType)paramParcel.readParcelable(PWCreditCardType.class.getClassLoader()));
    token = paramParcel.readString();
  }

  // Used by the parcel creator.
  Account(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    // Builds "<type>, <account number>, <holder name>". Only CREDIT_CARD prints the card type, and
    // any other account type, null included, prints DIRECT_DEBIT.
    if (accountType == AccountType.CREDIT_CARD)
      localStringBuilder.append(creditCardType.toString());
    else {
      localStringBuilder.append(AccountType.DIRECT_DEBIT.toString());
    }
    localStringBuilder.append(", ");
    localStringBuilder.append(accountNumber);
    localStringBuilder.append(", ");
    localStringBuilder.append(holderName);
    return localStringBuilder.toString();
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The order is number, holder, expiry, account type, card type, token, which matches the
    // Parcel constructor.
    paramParcel.writeString(accountNumber);
    paramParcel.writeString(holderName);
    paramParcel.writeString(expiryDate);
    paramParcel.writeParcelable(accountType, paramInt);
    paramParcel.writeParcelable(creditCardType, paramInt);
    paramParcel.writeString(token);
  }
}
