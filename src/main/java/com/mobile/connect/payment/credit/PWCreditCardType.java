package com.mobile.connect.payment.credit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credit card type, each identified by its code.
 */
public enum PWCreditCardType implements Parcelable {

    VISA("visa"), MASTERCARD("mastercard"), DINERS("diners"), JCB("jcb"), AMEX("amex");

    public final static Parcelable.Creator<PWCreditCardType> CREATOR = new PWCreditCardTypeCreator();

    private String code;

    /**
     * Creates the credit card type with its respective code.
     * 
     * @param code
     *            The code
     */
    private PWCreditCardType(String code) {
        this.code = code;
    }

    /**
     * Returns the credit card type with the given code.
     * 
     * @param code
     *            The code
     * @return The type or <code>null</code> if none can be determined.
     */
    public static PWCreditCardType fromCode(String code) {
        // Exact, case-sensitive match; a null or unknown code returns null.
        for (PWCreditCardType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    /**
     * @return The code
     */
    public final String getCode() {
        return code;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes which type a
        // parcelled value reads back as.
        dest.writeInt(this.ordinal());
    }

}
