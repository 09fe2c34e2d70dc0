// Stand-in for the PayPal Android SDK (com.paypal.sdk:paypal-android-sdk; the served versions do
// not match the older SDK this app was built on): only the public surface the app uses. No payment
// is made here: the confirmation of a payment, as JSON with the payment and its
// proof ("proof_of_payment"). Nothing here creates one; a test may build one to hand to the app.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentConfirmation implements Parcelable {
    private final String environment;
    private final PayPalPayment payment;
    private final JSONObject proofOfPayment;

    public PaymentConfirmation(String environment, PayPalPayment payment, JSONObject proofOfPayment) {
        this.environment = environment;
        this.payment = payment;
        this.proofOfPayment = proofOfPayment == null ? new JSONObject() : proofOfPayment;
    }

    public String getEnvironment() {
        return environment;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    /**
     * The SDK's confirmation JSON has top-level client, response and response_type entries; this
     * stub writes environment, payment and proof_of_payment instead.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("environment", environment);
            json.put("payment", payment == null ? null : payment.toJSONObject());
            json.put("proof_of_payment", new JSONObject(proofOfPayment.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeParcelable(payment, flags);
        dest.writeString(proofOfPayment.toString());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            String env = in.readString();
            PayPalPayment p = in.readParcelable(PayPalPayment.class.getClassLoader());
            try {
                return new PaymentConfirmation(env, p, new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
