/*
 * Builds and parses a SOAP 1.1 DeviceAuthenticateUser exchange. The constructor stores the
 * credentials, device token, nonces and app id, and sets the format headers. buildRequestXml
 * writes these into the envelope, choosing an email or a phone block by authInfo, and adds
 * name/value pairs for the app GUID, library version and additional data. parseResponse then
 * overwrites sessionToken and both nonces from the reply, and the getters expose them.
 * getMockResponseXml supplies a canned reply of the same shape.
 */
package unnamed;

import com.paypal.android.sdk.m;
import com.paypal.android.sdk.r;
import com.paypal.android.sdk.t;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A PayPal MPL request to get a session token.
 * 
 */
public final class SessionTokenRequest extends BaseSoapRequest {

    /**
     * Read only by buildRequestXml, which calls it without a null check, so it must be set before
     * building.
     */
    public m                 authInfo;

    public boolean           authorizeDevice;

    public String            deviceReferenceToken;

    public String            paypalAppId;

    /**
     * Stays null until parseResponse finds a SessionToken or sessionToken element.
     */
    public String            sessionToken        = null;

    /**
     * Holds the outgoing nonce until parseResponse runs and the nonce returned by the server
     * afterwards; deviceNonce behaves the same way.
     */
    public String            applicationNonce;

    public String            deviceNonce;

    /**
     * Constructor.
     * 
     * @param paypalServiceUri
     *            The paypal service URI.
     * @param environment
     *            The environment of the request.
     * @param callback
     *            The request callback.
     * @param localeProvider
     *            A facility for retrieving the current locale.
     * @param authInfo
     *            User credentials used to identity who is authorizing the device.
     * @param authorizeDevice
     *            Whether this device should be authorized.
     * @param deviceReferenceToken
     *            The device reference token.
     * @param deviceNonce
     *            The device nonce.
     * @param applicationNonce
     *            The application nonce.
     * @param paypalAppId
     *            The PayPal app id.
     */
    public SessionTokenRequest(final String paypalServiceUri, final RequestEnvironment environment,
            final RequestCallback callback, final LocaleProvider localeProvider,
            final m authInfo, final boolean authorizeDevice,
            final String deviceReferenceToken, final String deviceNonce,
            final String applicationNonce, final String paypalAppId) {

        // The operation passed up is DeviceAuthenticateUser, matching the request element that
        // buildRequestXml writes.
        super(com.paypal.android.sdk.a.DeviceAuthenticateUser, paypalServiceUri, environment, callback, localeProvider);
        this.authInfo = authInfo;
        this.authorizeDevice = authorizeDevice;
        this.deviceReferenceToken = deviceReferenceToken;
        this.applicationNonce = applicationNonce;
        this.deviceNonce = deviceNonce;
        this.paypalAppId = paypalAppId;
        // These headers mark the message as SOAP 1.1 and both the request and the response bodies
        // as XML.
        addHeader("X-PAYPAL-MESSAGE-PROTOCOL", "SOAP11");
        addHeader("X-PAYPAL-REQUEST-DATA-FORMAT", "XML");
        addHeader("X-PAYPAL-RESPONSE-DATA-FORMAT", "XML");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void parseResponse(final Document responseDoc) {
        NodeList nodes = responseDoc.getElementsByTagName("SessionToken");

        // The second lookup runs only when no SessionToken element exists; nodes is then
        // reassigned to the lowercase matches.
        if (nodes.getLength() > 0 || (nodes = responseDoc.getElementsByTagName("sessionToken")).getLength() > 0) {
            // Takes the first child node of the first match. An element with no children makes
            // item(0) null, and the chained call throws.
            sessionToken = nodes.item(0).getChildNodes().item(0).getNodeValue();
        }

        // Both nonce elements must be present with text. On an empty NodeList item(0) returns
        // null, and the chained call throws NullPointerException.
        applicationNonce = responseDoc.getElementsByTagName("applicationNonce").item(0).getChildNodes().item(0)
                .getNodeValue();
        deviceNonce = responseDoc.getElementsByTagName("deviceNonce").item(0).getChildNodes().item(0).getNodeValue();
    }

    /**
     * @return The session token
     */
    public final String getSessionToken() {
        return sessionToken;
    }

    /**
     * @return The application nonce.
     */
    public final String getApplicationNonce() {
        return applicationNonce;
    }

    /**
     * @return The device nonce.
     */
    public final String getDeviceNonce() {
        return deviceNonce;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String buildRequestXml() {
        final StringBuilder b = new StringBuilder();

        // The envelope declares the soap namespace and the pt namespace used by the
        // DeviceAuthenticateUserRequest element.
        b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope ");
        b.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"");
        b.append(" xmlns:pt=\"http://svcs.paypal.com/mobile/adapter/types/pt\">");
        b.append("<soap:Header/><soap:Body>");
        b.append("<pt:DeviceAuthenticateUserRequest>");

        // version and mplVersion are written as fixed strings rather than taken from fields.
        appendElement(b, "version", "2.0");
        appendElement(b, "paypalAppId", paypalAppId);
        appendElement(b, "mplVersion", "4.0");
        appendElement(b, "deviceReferenceToken", deviceReferenceToken);
        appendElement(b, "authorizeDevice", "false");

        // The result of authInfo.a() picks the branch. True writes email and password from b() and
        // c(); false writes a phone element from d() and the password from e().
        if (authInfo.a()) {
            appendElement(b, "authorizationType", "Email");
            appendElement(b, "email", authInfo.b());
            appendElement(b, "password", authInfo.c());
        }
        else {
            appendElement(b, "authorizationType", "Phone");

            b.append("<phone>");

            r pn = authInfo.d();
            pn.f();

            appendElement(b, "countryCode", getLocaleProvider().getVersion());
            appendElement(b, "phoneNumber", pn.b());
            b.append("</phone>");

            appendElement(b, "password", authInfo.e());
        }

        appendElement(b, "bypassEncryption", "true");
        b.append("<securityDetails>");
        appendElement(b, "applicationNonce", applicationNonce);
        appendElement(b, "deviceNonce", deviceNonce);

        // auxiliaryData holds three nvPair entries. The first two are appended as raw text; the
        // third is written through appendElement.
        b.append("<auxiliaryData>");

        b.append("<nvPair>");

        b.append("<name>");
        b.append("app_guid");
        b.append("</name>");
        b.append("<value>");

        b.append(AppContext.getInstance().getAppData().getAppGuid());
        b.append("</value>");
        b.append("</nvPair>");

        b.append("<nvPair>");
        b.append("<name>");
        b.append("library_version");
        b.append("</name>");
        b.append("<value>");
        b.append(SdkInfo.getInstance().getLibraryVersion());
        b.append("</value>");
        b.append("</nvPair>");

        b.append("<nvPair>");
        appendElement(b, "name", "additional_data");
        // The additional data is wrapped in a CDATA section before being passed as the value.
        appendElement(b, "value", "<![CDATA[" + SdkInfo.getInstance().getAdditionalData().toString() + "]]>");
        b.append("</nvPair>");

        b.append("</auxiliaryData>");
        b.append("</securityDetails>");
        b.append("</pt:DeviceAuthenticateUserRequest>");
        b.append("</soap:Body></soap:Envelope>");

        return b.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMockResponseXml() {
        // Only the timestamp changes per call. Parsing this reply therefore always sets
        // sessionToken to 123123 and the nonces to the embedded fixed strings.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header/><soapenv:Body><ns2:DeviceAuthenticateUserResponse xmlns:ns2=\"http://svcs.paypal.com/mobile/adapter/types/pt\"><timestamp>"
                + new t().format(new Date())
                + "</timestamp><ack>Success</ack><correlationId>a171f25bab54</correlationId><backendBuild>3435050</backendBuild><duration>3212</duration><pinEstablished>true</pinEstablished><deviceAuthorized>false</deviceAuthorized><sessionToken>123123</sessionToken><securityDetails><applicationNonce>cqeQ67L6VB0QEUxKQc87VhP7645L0UM2XS3dju/s0uEAAAABzP9uL6uzZ9WajIPWUjZotqdWpZ+yorT/nepYnRRJ1zqtL0gOzCHe31grea9tt71q50B/fkqroK5sBThnIwIV+sR82G36yPX/isNzvVHeZKMb6N7A/w9gJ8wCAty5U/12e8ArfnMZpBdQJFMgTK3WKT4JHOJQzllacHmUFjW4MyTYMN4YhDpnGWybqx80abLVuBmZ+SsqkMaWvIYaUhiJLT9xv64kKgUFHkJWzsn4gKfyMktsp66rH+GfLjZLSNO6ygWEBHdqyqSAp2B49cYS3W2bl90MxTL94wE0p201rZU=</applicationNonce><deviceNonce>Tefb72QWYrxggVhgmvzrTdaBkxjLj17LmlcZoo3+UKQAAAAB16fWie6uiUg9EnVVHzbnEk/pxb1bjsVt2S+w4Pl0zw8TcqKkNcz5d6Zkj5+DoEi/yyHaWqZ1tTDdAz7Wm1ZzNHoe7eKybmszQX9Snm9o+a9FD7dSLPjC+OsyeTzQHKJEpTkq9PnZ3gej5DO+MKP5k+4OrYLestMqj/oVQriO/dLAhZtU8JzDfxDD9CUxnql4DUiiUhKP6wfGhP+3rNApfxdvOQuGDxNA83/Fq4Ec01q2yFheuwPIHkD6RY8toaHX</deviceNonce></securityDetails></ns2:DeviceAuthenticateUserResponse></soapenv:Body></soapenv:Envelope>";
    }

}
