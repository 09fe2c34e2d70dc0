/*
 * Receives PayPal network results and writes them into PayPalService's session data (service.s()),
 * then notifies the service. Session-token and device-check responses store tokens and nonces.
 * Authorize stores the app id and access token, then calls service.a().j with the device values
 * stored earlier. Card, REST and adaptive payment responses produce proofs or follow-up requests.
 * Error callbacks mostly hand the response to PayPalService static helpers.
 */
package unnamed;

import com.paypal.android.sdk.R;
import com.paypal.android.sdk.aJ;
import com.paypal.android.sdk.aR;
import com.paypal.android.sdk.aV;
import com.paypal.android.sdk.aY;
import com.paypal.android.sdk.m;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.ProofOfAdaptivePayment;
import com.paypal.android.sdk.payments.ProofOfRestPayment;

public final class PaymentServiceHandler extends BaseResponseHandler {
    public PayPalService service;
    
    public PaymentServiceHandler(final PayPalService service, final ResponseListener responseHandler) {
        super(responseHandler);
        this.service = service;
        // The service field is assigned before initHandler runs, so anything it sets up already
        // sees the service.
        this.initHandler();
    }
    
    @Override
    public final void onSessionTokenResponse(final SessionTokenRequest sessionTokenRequest) {
        PayPalService.I();
        this.service.s().setApplicationNonce(sessionTokenRequest.getApplicationNonce());
        this.service.s().setDeviceNonce(sessionTokenRequest.getDeviceNonce());
        final String sessionToken = sessionTokenRequest.getSessionToken();
        this.service.s().setSessionToken(sessionToken);
        ValueCache.put(sessionToken, this.service.s().getUserToken(), this.service.s().getEnvironment());
        // Branches on authInfo.a(). True stores b() as the login id and calls g with
        // LoginPassword. False stores the value from d().c(...) and calls g with LoginPIN.
        // authorizeDevice is passed through in both branches.
        if (sessionTokenRequest.authInfo.a()) {
            this.service.s().setLoginId(sessionTokenRequest.authInfo.b());
            this.service.g(aY.LoginPassword, sessionTokenRequest.authorizeDevice);
        }
        else {
            this.service.s().setLoginId(sessionTokenRequest.authInfo.d().c(LocaleProviderImpl.getInstance()));
            this.service.g(aY.LoginPIN, sessionTokenRequest.authorizeDevice);
        }
        // Only runs when a user token is present in session data.
        if (this.service.s().getUserToken() != null) {
            PayPalService.k(this.service, sessionTokenRequest.authInfo);
        }
        // When t(service) returns an object, y(false) is set and that object's a() and service.C()
        // are called; otherwise y(true) is set.
        if (PayPalService.t(this.service) != null) {
            PayPalService.y(this.service, false);
            PayPalService.t(this.service).a();
            this.service.C();
        }
        else {
            PayPalService.y(this.service, true);
        }
    }
    
    @Override
    public final void onSessionTokenError(final SessionTokenRequest sessionTokenRequest) {
        // The error message is read first because it is passed to h and to whichever error branch
        // runs below.
        final String userError = sessionTokenRequest.getError().getMessage();
        PayPalService.I();
        this.service.z();
        final m authInfo = sessionTokenRequest.authInfo;
        final boolean authorizeDevice = sessionTokenRequest.authorizeDevice;
        // Uses the same a() test as the success path to choose between LoginPassword and LoginPIN.
        if (authInfo.a()) {
            this.service.h(aY.LoginPassword, authorizeDevice, userError);
        }
        else {
            this.service.h(aY.LoginPIN, authorizeDevice, userError);
        }
        // Sends a logout request for the current environment on every session-token error.
        new PaymentRequestSender(AppContext.getInstance().getContext(), this.service.s().getEnvironment()).sendLogoutRequest(new aR());
        // The message goes either to t(service).b or, when t(service) is null, to PayPalService.d
        // together with y(true).
        if (PayPalService.t(this.service) != null) {
            PayPalService.y(this.service, false);
            PayPalService.t(this.service).b(userError);
        }
        else {
            PayPalService.y(this.service, true);
            PayPalService.d(this.service, userError);
        }
    }
    
    @Override
    public final void onDeviceCheckResponse(final DeviceCheckResponse deviceCheckResponse) {
        PayPalService.I();
        final StringBuilder sb = new StringBuilder();
        sb.append(deviceCheckResponse.getDeviceToken());
        sb.append(" Device is secure");
        // Device token, key and session token, plus the two nonces, are stored for later use;
        // onAuthorizeResponse reads several of them back.
        this.service.s().setDeviceToken(deviceCheckResponse.deviceToken);
        this.service.s().setDeviceKey(deviceCheckResponse.deviceKey);
        this.service.s().setDeviceSessionToken(deviceCheckResponse.getSessionToken());
        this.service.s().setApplicationNonce(deviceCheckResponse.getApplicationNonce());
        this.service.s().setDeviceNonce(deviceCheckResponse.getDeviceNonce());
        this.service.f(aY.DeviceCheck);
        // The object from b(service) has a() called once, then is cleared through c(service,
        // null), so a later response does not call it again.
        if (PayPalService.b(this.service) != null) {
            PayPalService.I();
            PayPalService.b(this.service).a();
            PayPalService.c(this.service, null);
        }
        PayPalService.v(this.service, false);
    }
    
    @Override
    public final void onDeviceCheckError(final DeviceCheckResponse deviceCheckResponse) {
        PayPalService.j(this.service, deviceCheckResponse);
    }
    
    /**
     * Sets the app id and an access token with an absolute expiry, then calls service.a().j using
     * the app id and the device fields stored by onDeviceCheckResponse.
     */
    @Override
    public final void onAuthorizeResponse(final AuthorizeResponse authorizeResponse) {
        PayPalService.I();
        SessionData sessionData;
        String appId;
        // In sandbox, any app id other than the fixed one is replaced by the fixed one. Outside
        // sandbox, the returned id is kept.
        if (SandboxUtils.isSandbox(this.service.s().getEnvironment())  && !authorizeResponse.getAppId().equals("APP-XXXXXXXXXXXXXXXXX")) {
            PayPalService.I();
            new StringBuilder("WARNING: early pre-release PayPal sandbox appId (").append(authorizeResponse.getAppId()).append(") found. You should consider setting up new sandbox credentials, as this sandbox account may stop working someday.");
            sessionData = this.service.s();
            // Sandbox app ids other than the expected one are replaced by it
            appId = "APP-XXXXXXXXXXXXXXXXX";
        }
        else {
            sessionData = this.service.s();
            appId = authorizeResponse.getAppId();
        }
        sessionData.setAppId(appId);
        SessionData sessionData2 = this.service.s();
        final String expiresIn = authorizeResponse.getExpiresIn();
        long n;
        if (expiresIn == null) {
            // A missing expiresIn gives an expiry equal to the current time.
            n = 0L;
        }
        else {
            // expiresIn is in seconds and is converted to ms: "3600" gives 3,600,000 added to the
            // current time. A non-numeric value makes parseLong throw a NumberFormatException.
            n = Long.parseLong(expiresIn) * 1000L;
        }
        long expiresAt = System.currentTimeMillis() + n;
        final aJ byTokenWithMillsecondsType = new aJ(authorizeResponse.getAccessToken(), expiresAt);
        sessionData2.setAuthInfo(byTokenWithMillsecondsType);
        // Must come after setAppId and setAuthInfo, because it reads the app id back from session
        // data.
        this.service.a().j(this.service.s().getAppId(), this.service.s().getDeviceToken(), this.service.s().getDeviceKey(), this.service.s().getDeviceSessionToken());
    }
    
    @Override
    public final void onAuthorizeError(final AuthorizeResponse authorizeResponse) {
        PayPalService.j(this.service, authorizeResponse);
    }
    
    @Override
    public final void onCreditCardResponse(final R creditCardTokenizeResponse) {
        PayPalService.I();
        // Builds the aV request from the card response's fields plus the session's user token,
        // then sends it with the current environment.
        final aV request = new aV(creditCardTokenizeResponse.z(), this.service.s().getUserToken(), creditCardTokenizeResponse.B(), creditCardTokenizeResponse.A(), creditCardTokenizeResponse.C(), creditCardTokenizeResponse.D(), creditCardTokenizeResponse.E());
        new PaymentRequestSender(AppContext.getInstance().getContext(), this.service.s().getEnvironment()).sendPaymentRequest(request);
        // w(service).a() is called after sending, on success here and also on the error path
        // below.
        PayPalService.w(this.service).a();
    }
    
    @Override
    public final void onCreditCardError(final R creditCardTokenizeResponse) {
        final String errorMessage = creditCardTokenizeResponse.w().a();
        PayPalService.I();
        PayPalService.I();
        new StringBuilder("TokenizeCreditCardRequest Error:").append(errorMessage);
        PayPalService.w(this.service).a();
    }
    
    @Override
    public final void onRestPaymentResponse(final RestPaymentResponse restPaymentResponse) {
        PayPalService.I();
        final ProofOfRestPayment proofOfRestPayment = new ProofOfRestPayment(restPaymentResponse.getPaymentToken(), restPaymentResponse.getPayerId());
        // The proof from the payment token and payer id is passed to w(service).b before the
        // follow-up check.
        PayPalService.w(this.service).b(proofOfRestPayment);
        // Calls service.a().l only when both a transaction id and a user token exist; otherwise it
        // finishes with w(service).a().
        if (restPaymentResponse.getTransactionId() != null && this.service.s().getUserToken() != null) {
            this.service.a().l(this.service.s().getAuthInfo().a(), this.service.s().getUserToken(), restPaymentResponse.getClientMetadataId(), restPaymentResponse.getTransactionId(), restPaymentResponse.getAmount(), restPaymentResponse.getCurrency(), restPaymentResponse.getDescription());
        }
        else {
            PayPalService.w(this.service).a();
        }
    }
    
    @Override
    public final void onRestPaymentError(final RestPaymentResponse restPaymentResponse) {
        PayPalService.I();
        PayPalService.u(this.service, restPaymentResponse);
    }
    
    @Override
    public final void onAdaptivePaymentResponse(final AdaptivePaymentResponse adaptivePaymentResponse) {
        PayPalService.I();
        // z() is called first when there is no user token.
        if (this.service.s().getUserToken() == null) {
            this.service.z();
        }
        // The proof combines the stored app id with the pay key, payment status and transaction
        // id, and is delivered via b before a.
        final ProofOfAdaptivePayment proofOfAdaptivePayment = new ProofOfAdaptivePayment(this.service.s().getAppId(), adaptivePaymentResponse.getPayKey(), adaptivePaymentResponse.getPaymentStatus(), adaptivePaymentResponse.getTransactionId());
        PayPalService.w(this.service).b(proofOfAdaptivePayment);
        PayPalService.w(this.service).a();
    }
    
    @Override
    public final void onAdaptivePaymentError(final AdaptivePaymentResponse adaptivePaymentResponse) {
        PayPalService.I();
        PayPalService.u(this.service, adaptivePaymentResponse);
    }
}
