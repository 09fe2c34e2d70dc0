/*
 * Builds a pay request for a single receiver and reads the reply. The constructor fixes the
 * operation and sets every header. buildRequestBody turns paymentInfo's amount and currency, plus
 * receiverEmail, into a JSON body. parseResponse fills timestamp, paymentExecStatus and payKey on
 * success, or records one error per entry on failure. getMockResponse supplies a canned success
 * reply, and the getters return null until a successful parse.
 */
package unnamed;

import com.paypal.android.sdk.o;
import com.paypal.android.sdk.t;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest extends ApiRequest {
    /**
     * Must be set before buildRequestBody runs: a() supplies the amount and b() the currency, so a
     * null here throws there.
     */
    public o paymentInfo;
    public String receiverEmail;
    public String deviceToken;
    public String applicationId;
    /**
     * This field and the two below are set only by parseResponse on a success reply; otherwise
     * they stay null.
     */
    public String payKey;
    public String paymentExecStatus;
    public Date timestamp;

    public PayRequest(
            String uriPath,
            RequestEnvironment requestEnvironment,
            RequestCallback requestCallback,
            LocaleProvider featureConfig,
            String receiverEmail,
            o paymentInfo,
            String deviceToken,
            String applicationId) {
        super(
                com.paypal.android.sdk.a.AdaptivePaymentsPayRequest,
                uriPath,
                requestEnvironment,
                requestCallback,
                featureConfig
                );
        this.paymentInfo = paymentInfo;
        this.receiverEmail = receiverEmail;
        this.deviceToken = deviceToken;
        this.applicationId = applicationId;

        // Header values are passed as strings at construction, so reassigning applicationId or
        // deviceToken later does not change what was handed to addHeader.
        addHeader(
                "Accept-Language",
                "en_US");
        addHeader(
                "Content-Type",
                "text/json; charset=UTF-8");
        addHeader(
                "User-Agent",
                (getEnvironment()).getUserAgent());
        addHeader(
                "X-PAYPAL-APPLICATION-ID",
                this.applicationId);
        addHeader(
                "X-PAYPAL-DEVICE-AUTH-TOKEN",
                this.deviceToken);
        addHeader(
                "X-PAYPAL-REQUEST-DATA-FORMAT",
                "JSON");
        addHeader(
                "X-PAYPAL-RESPONSE-DATA-FORMAT",
                "JSON");
        addHeader(
                "X-PAYPAL-SECURITY-USERID",
                "MPL");
        addHeader(
                "X-PAYPAL-SECURITY-PASSWORD",
                "MPL");
        addHeader(
                "X-PAYPAL-SECURITY-SIGNATURE",
                "MPL");
        addHeader(
                "X-PAYPAL-SERVICE-VERSION",
                "1.0.0");
    }

    public final Date getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String buildRequestBody() throws JSONException {
        JSONObject bodyObject = new JSONObject();
        JSONArray receiverListObject;
        JSONObject receiverObject;
        JSONObject senderObject;
        JSONObject requestEnvelopeObject;

        // On a new key, accumulate just stores the value; on a repeated key it would turn the
        // value into an array, so each key is written only once.
        bodyObject.accumulate("actionType", "PAY");

        receiverListObject = new JSONArray();
        receiverObject = new JSONObject();
        // The amount is sent as text from a().toPlainString(), not as a JSON number.
        receiverObject.accumulate("amount", paymentInfo.a().toPlainString());
        receiverObject.accumulate("email", receiverEmail);
        receiverListObject.put(receiverObject);
        JSONObject receiverListPropertyObject = new JSONObject();
        // The receiver array is wrapped in an object under the name receiver, even for one
        // receiver: receiverList holds receiver, which holds [{amount, email}].
        receiverListPropertyObject.accumulate("receiver", receiverListObject);

        bodyObject.accumulate("receiverList", receiverListPropertyObject);

        // The cancel and return addresses are set to the same fixed value.
        bodyObject.accumulate("cancelUrl", "http://www.paypal.com");

        senderObject = new JSONObject();
        senderObject.accumulate("useCredentials", Boolean.TRUE);
        bodyObject.accumulate("sender", senderObject);

        bodyObject.accumulate("returnUrl", "http://www.paypal.com");
        bodyObject.accumulate("feesPayer", "EACHRECEIVER");

        requestEnvelopeObject = new JSONObject();
        requestEnvelopeObject.accumulate(
                "errorLanguage",
                "en_US");
        requestEnvelopeObject.accumulate(
                "detailLevel",
                "ReturnAll");

        bodyObject.accumulate("requestEnvelope", requestEnvelopeObject);
        bodyObject.accumulate("currencyCode", paymentInfo.b().getCurrencyCode());

        // the indented form is built but not used
        bodyObject.toString(2);


        // Returns the compact form without indentation.
        return bodyObject.toString();
    }

    @Override
    public final void parseResponse() throws JSONException {
        // A missing responseEnvelope or ack throws JSONException out of this method rather than
        // recording an error.
        JSONObject jsonObject = getResponseJson();
        JSONObject responseEnvelopeObject = jsonObject.
                getJSONObject("responseEnvelope");

        // Only the exact text Success counts; any other ack value, including another case, takes
        // the error branch.
        if (responseEnvelopeObject.getString("ack").
                equals("Success")) {

            // optString does not throw when timestamp is missing, unlike the getString calls for
            // paymentExecStatus and payKey, which throw JSONException.
            timestamp = t.a(responseEnvelopeObject.
                    optString("timestamp"));
            paymentExecStatus = jsonObject.
                    getString("paymentExecStatus");
            payKey = jsonObject.
                    getString("payKey");

        } else {
            JSONArray errorArray;
            JSONObject errorObject;
            String errorId;
            String ack;
            String message;
            String correlationId;
            ParameterErrorResponse eR;

            // On failure the reply must hold an error array. Each entry becomes one
            // ParameterErrorResponse that combines its errorId and message with the envelope's ack
            // and correlationId. An empty array records no errors.
            errorArray = jsonObject.getJSONArray("error");

            for (int errorx = 0; errorx < errorArray.length(); errorx++) {
                errorObject = (JSONObject) errorArray.get(errorx);

                errorId = errorObject.
                        getString("errorId");
                // ack and correlationId come from the envelope and are the same for every entry;
                // they are simply read again on each pass.
                ack = responseEnvelopeObject.
                        getString("ack");

                message = errorObject.
                        getString("message");

                correlationId = responseEnvelopeObject.
                        getString("correlationId");

                eR = new ParameterErrorResponse(
                        errorId,
                        ack,
                        message,
                        correlationId);

                addError(eR);
            }
        }
    }

    public final String getPaymentExecStatus() {
        return this.paymentExecStatus;
    }

    @Override
    public final String getMockResponse() {
        // Only the timestamp varies: it is built from the current time using t's format.
        String tsValue = new t().format(new Date());
        StringBuilder eB = new StringBuilder();

        // The canned reply has ack Success and status COMPLETED, so parsing it takes the success
        // branch and sets payKey and paymentExecStatus.
        eB.append("{\"responseEnvelope\":");
        eB.append("{\"timestamp\": \"" + tsValue + "\",");
        eB.append("\"ack\": \"Success\",");
        eB.append("\"correlationId\": \"2c381977b3068\",");
        eB.append("\"build\": \"3392538\"},");
        eB.append("\"payKey\": \"AP-70M68096ML426802W\",");
        eB.append("\"paymentExecStatus\": \"COMPLETED\"");
        eB.append("}");

        return eB.toString();
    }

    public final String getPayKey() {
        return this.payKey;
    }
}
