/*
 * Supplies display strings through the LocaleProvider2 methods. One table maps bc enum constants
 * to UI labels, prompts and titles; the other maps server error codes to a message. Both tables
 * are static maps shared by every instance and are filled only in the constructor, so every lookup
 * returns null until an instance has been created. getMessage casts its argument to bc and reads
 * the first table, while getMessageForErrorCode reads the second with an exact string key.
 */
package unnamed;

import com.paypal.android.sdk.bc;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no fields of their own; all state lives in the two static maps, so every instance
 * answers lookups the same way.
 */
public final class ErrorMessageCatalog
        implements LocaleProvider2
{
    /**
     * Keyed by bc constants, and enum keys compare by identity, so only the exact constant finds
     * its entry. The map is a raw type, so values come back as Object and getMessage casts them to
     * String.
     */
    public static Map messagesByKey = new HashMap();
    /**
     * Keyed by the error code as text. Numeric codes such as 10001 and symbolic names such as
     * VALIDATION_ERROR share this one map. Matching is exact and case-sensitive, so
     * validation_error or " 10001" with a space would miss.
     */
    public static Map messagesByErrorCode = new HashMap();

    /**
     * Refills both tables on every construction. HashMap.put replaces the value for an existing
     * key, so building a second instance leaves the same contents rather than duplicate entries.
     */
    public ErrorMessageCatalog()
    {
        // Labels, prompts and titles read by getMessage; any bc constant not put here maps to
        // null.
        messagesByKey.put(bc.AUTHENTICATING, "Asking if it is really you");
        messagesByKey.put(bc.CANCEL, "Never mind");
        messagesByKey.put(bc.CHECKING_DEVICE, "Checking this phone\u2026");
        messagesByKey.put(bc.CLEAR_CREDIT_CARD_INFO, "Clear money promise card numbers");
        messagesByKey.put(bc.CONFIRM, "Making Sure");
        messagesByKey.put(bc.CONFIRM_CLEAR_CREDIT_CARD_INFO, "Are you sure you want to clear your money promise card numbers?");
        messagesByKey.put(bc.CONFIRM_CHARGE_CREDIT_CARD, "Pay Now With Money Promise Card");
        messagesByKey.put(bc.CONFIRM_LOG_OUT, "Are you sure you want to tell PayPal it is not you any more?");
        messagesByKey.put(bc.CONFIRM_SEND_PAYMENT, "Send Money");
        // Two positional placeholders, %1$s then %2$s, so String.format needs at least two
        // arguments; with only one it throws MissingFormatArgumentException.
        messagesByKey.put(bc.CREDIT_CARD_CHARGED, "A %1$s figure will appear on your %2$s paper that tells you how much money you have promised.");
        messagesByKey.put(bc.DONE_BUTTON, "Done");
        messagesByKey.put(bc.EMAIL, "Writing Name");
        // Holds only the two arguments on separate lines: formatting with "A" and "B" gives A, a
        // line break, then B.
        messagesByKey.put(bc.EMAIL_RECEIPT_BODY, "%1$s\n%2$s");
        // A single %s placeholder: one argument fills it, and extra arguments are ignored by
        // String.format.
        messagesByKey.put(bc.EMAIL_RECEIPT_TITLE, "Paper memory for %s");
        messagesByKey.put(bc.ENVIRONMENT_MOCK_DATA, "Pretend Computer To Talk To");
        
        messagesByKey.put(bc.ENVIRONMENT_SANDBOX, "Not Real Money Computer To Talk To");
        
        // Holds no placeholder, so formatting it with a date argument leaves the text unchanged.
        messagesByKey.put(bc.EXPIRES_ON_DATE, "Ends on");
        messagesByKey.put(bc.FORGOT_PASSWORD, "Forgot the word that only you know?");
        messagesByKey.put(bc.FROM_ACCOUNT, "From");
        messagesByKey.put(bc.INTERNAL_ERROR, "Computer Is Confused");
        messagesByKey.put(bc.LOG_IN, "Say It Is You");
        messagesByKey.put(bc.LOG_IN_TO_PAYPAL, "Tell PayPal it is you");
        // LOG_OUT_BUTTON and LOG_OUT differ only in capitalisation; they are separate keys, so
        // each can be changed on its own.
        messagesByKey.put(bc.LOG_OUT_BUTTON, "Say It Is Not You");
        messagesByKey.put(bc.LOG_OUT, "Say it is not you");
        messagesByKey.put(bc.OK, "Okay");
        messagesByKey.put(bc.PASSWORD, "The word that only you know");
        messagesByKey.put(bc.PAY_WITH, "Pay with");
        messagesByKey.put(bc.PAY_WITH_CARD, "Pay with Card");
        // One %s placeholder for the caller to fill when formatting.
        messagesByKey.put(bc.PAYMENT_SENT, "You paid %s. Thank you for paying with PayPal.");
        messagesByKey.put(bc.PHONE, "Phone");
        messagesByKey.put(bc.PIN, "The number that only you know");
        messagesByKey.put(bc.PROCESSING, "Thinking");
        messagesByKey.put(bc.SEND_RECEIPT_BUTTON, "Send Paper Memory");
        messagesByKey.put(bc.SERVER_PROBLEM, "There was a problem talking with the PayPal computers. Please try again.");
        messagesByKey.put(bc.THANK_YOU, "Thank you!");
        messagesByKey.put(bc.UNAUTHORIZED_DEVICE_MESSAGE, "This phone can\u2019t pay today or maybe ever.");
        messagesByKey.put(bc.UNAUTHORIZED_DEVICE_TITLE, "Phone Is Not Good");
        // %s is the only argument slot; formatting with no argument throws
        // MissingFormatArgumentException.
        messagesByKey.put(bc.YOU_ARE_LOGGED_IN_AS, "PayPal thinks that you are %s.");
        // Two positional placeholders followed by an embedded line break, so the formatted text
        // always spans two lines.
        messagesByKey.put(bc.YOUR_CARD_NUMBER_HAS_BEEN_SAVED, "Your %1$s %2$s has been saved\nfor the next time.");
        messagesByKey.put(bc.YOUR_ORDER, "Your Order");
        messagesByKey.put(bc.CLEAR_CC_ALERT_TITLE, "Clear Money Promise Card?");
        messagesByKey.put(bc.CONNECTION_FAILED_TITLE, "Computer Is Not Talking");
        messagesByKey.put(bc.LOGIN_FAILED_ALERT_TITLE, "Can Not Tell It Is You");
        messagesByKey.put(bc.LOGIN_WITH_EMAIL, "Say it is you with password");
        messagesByKey.put(bc.LOGIN_WITH_PHONE, "Say it is you with your number");
        messagesByKey.put(bc.ONE_MOMENT, "One moment\u2026");
        messagesByKey.put(bc.PAY_FAILED_ALERT_TITLE, "Paying Did Not Work");
        messagesByKey.put(bc.SCAN_CARD_ICON_DESCRIPTION, "Look at Card");
        messagesByKey.put(bc.VIA_LABEL, "By");
        // Every error code maps to the same generic text, so the message cannot tell codes apart.
        // A code missing from this list, such as 10005 or 10887, returns null, and the caller has
        // to supply its own fallback.
        messagesByErrorCode.put("10001", "Computer is confused");
        messagesByErrorCode.put("10002", "Computer is confused");
        messagesByErrorCode.put("10003", "Computer is confused");
        messagesByErrorCode.put("10004", "Computer is confused");
        // The numbered codes are not contiguous: 10004 is followed by 10081, then by the block
        // from 10800 to 10825.
        messagesByErrorCode.put("10081", "Computer is confused");
        messagesByErrorCode.put("10800", "Computer is confused");
        messagesByErrorCode.put("10801", "Computer is confused");
        messagesByErrorCode.put("10802", "Computer is confused");
        messagesByErrorCode.put("10803", "Computer is confused");
        messagesByErrorCode.put("10804", "Computer is confused");
        messagesByErrorCode.put("10805", "Computer is confused");
        messagesByErrorCode.put("10806", "Computer is confused");
        messagesByErrorCode.put("10807", "Computer is confused");
        messagesByErrorCode.put("10808", "Computer is confused");
        messagesByErrorCode.put("10809", "Computer is confused");
        messagesByErrorCode.put("10810", "Computer is confused");
        messagesByErrorCode.put("10811", "Computer is confused");
        messagesByErrorCode.put("10812", "Computer is confused");
        messagesByErrorCode.put("10813", "Computer is confused");
        messagesByErrorCode.put("10814", "Computer is confused");
        messagesByErrorCode.put("10815", "Computer is confused");
        messagesByErrorCode.put("10816", "Computer is confused");
        messagesByErrorCode.put("10817", "Computer is confused");
        messagesByErrorCode.put("10818", "Computer is confused");
        messagesByErrorCode.put("10819", "Computer is confused");
        messagesByErrorCode.put("10820", "Computer is confused");
        messagesByErrorCode.put("10821", "Computer is confused");
        messagesByErrorCode.put("10822", "Computer is confused");
        messagesByErrorCode.put("10823", "Computer is confused");
        messagesByErrorCode.put("10824", "Computer is confused");
        messagesByErrorCode.put("10825", "Computer is confused");
        // The numbered run resumes at 10847; codes 10826 through 10846 have no entry and look up
        // as null.
        messagesByErrorCode.put("10847", "Computer is confused");
        messagesByErrorCode.put("10848", "Computer is confused");
        messagesByErrorCode.put("10849", "Computer is confused");
        messagesByErrorCode.put("10850", "Computer is confused");
        messagesByErrorCode.put("10851", "Computer is confused");
        messagesByErrorCode.put("10852", "Computer is confused");
        messagesByErrorCode.put("10853", "Computer is confused");
        messagesByErrorCode.put("10854", "Computer is confused");
        messagesByErrorCode.put("10855", "Computer is confused");
        messagesByErrorCode.put("10856", "Computer is confused");
        messagesByErrorCode.put("10857", "Computer is confused");
        messagesByErrorCode.put("10858", "Computer is confused");
        messagesByErrorCode.put("10859", "Computer is confused");
        messagesByErrorCode.put("10860", "Computer is confused");
        messagesByErrorCode.put("10861", "Computer is confused");
        messagesByErrorCode.put("10862", "Computer is confused");
        messagesByErrorCode.put("10863", "Computer is confused");
        messagesByErrorCode.put("10864", "Computer is confused");
        messagesByErrorCode.put("10865", "Computer is confused");
        messagesByErrorCode.put("10866", "Computer is confused");
        messagesByErrorCode.put("10867", "Computer is confused");
        messagesByErrorCode.put("10868", "Computer is confused");
        messagesByErrorCode.put("10869", "Computer is confused");
        messagesByErrorCode.put("10870", "Computer is confused");
        messagesByErrorCode.put("10871", "Computer is confused");
        messagesByErrorCode.put("10872", "Computer is confused");
        messagesByErrorCode.put("10873", "Computer is confused");
        messagesByErrorCode.put("10874", "Computer is confused");
        messagesByErrorCode.put("10875", "Computer is confused");
        messagesByErrorCode.put("10876", "Computer is confused");
        messagesByErrorCode.put("10877", "Computer is confused");
        messagesByErrorCode.put("10878", "Computer is confused");
        messagesByErrorCode.put("10879", "Computer is confused");
        messagesByErrorCode.put("10880", "Computer is confused");
        messagesByErrorCode.put("10881", "Computer is confused");
        messagesByErrorCode.put("10882", "Computer is confused");
        messagesByErrorCode.put("10883", "Computer is confused");
        messagesByErrorCode.put("10884", "Computer is confused");
        messagesByErrorCode.put("10885", "Computer is confused");
        messagesByErrorCode.put("10886", "Computer is confused");
        // Codes 10887, 10888, 10893, 10894 and 10897 through 10901 have no entry in this run.
        messagesByErrorCode.put("10889", "Computer is confused");
        messagesByErrorCode.put("10890", "Computer is confused");
        messagesByErrorCode.put("10891", "Computer is confused");
        messagesByErrorCode.put("10892", "Computer is confused");
        messagesByErrorCode.put("10895", "Computer is confused");
        messagesByErrorCode.put("10896", "Computer is confused");
        messagesByErrorCode.put("10902", "Computer is confused");
        messagesByErrorCode.put("11084", "Computer is confused");
        messagesByErrorCode.put("13800", "Computer is confused");
        messagesByErrorCode.put("13801", "Computer is confused");
        messagesByErrorCode.put("13802", "Computer is confused");
        // The only six-digit numeric key; the same digits with padding or a different width will
        // not match.
        messagesByErrorCode.put("520002", "Computer is confused");
        // These lowercase keys sit beside the uppercase names; because matching is case-sensitive,
        // each must be looked up with exactly this spelling.
        messagesByErrorCode.put("pp_service_error_empty_response", "Computer is confused");
        messagesByErrorCode.put("pp_service_error_json_parse_error", "Computer is confused");
        messagesByErrorCode.put("pp_service_error_missing_error_name", "Computer is confused");
        // The symbolic error names from here to the end also map to the generic message.
        messagesByErrorCode.put("INTERNAL_SERVICE_ERROR", "Computer is confused");
        messagesByErrorCode.put("EXPIRED_CREDIT_CARD", "Computer is confused");
        messagesByErrorCode.put("EXPIRED_CREDIT_CARD_TOKEN", "Computer is confused");
        messagesByErrorCode.put("INVALID_ACCOUNT_NUMBER", "Computer is confused");
        messagesByErrorCode.put("INVALID_RESOURCE_ID", "Computer is confused");
        messagesByErrorCode.put("DUPLICATE_REQUEST_ID", "Computer is confused");
        messagesByErrorCode.put("TRANSACTION_LIMIT_EXCEEDED", "Computer is confused");
        messagesByErrorCode.put("REFUND_EXCEEDED_TRANSACTION_AMOUNT", "Computer is confused");
        messagesByErrorCode.put("REFUND_TIME_LIMIT_EXCEEDED", "Computer is confused");
        messagesByErrorCode.put("FULL_REFUND_NOT_ALLOWED_AFTER_PARTIAL_REFUND", "Computer is confused");
        messagesByErrorCode.put("TRANSACTION_ALREADY_REFUNDED", "Computer is confused");
        messagesByErrorCode.put("CAPTURE_AMOUNT_LIMIT_EXCEEDED", "Computer is confused");
        messagesByErrorCode.put("AUTHORIZATION_ALREADY_COMPLETED", "Computer is confused");
        messagesByErrorCode.put("CANNOT_REAUTH_CHILD_AUTHORIZATION", "Computer is confused");
        messagesByErrorCode.put("CANNOT_REAUTH_INSIDE_HONOR_PERIOD", "Computer is confused");
        messagesByErrorCode.put("TOO_MANY_REAUTHORIZATIONS", "Computer is confused");
        messagesByErrorCode.put("PERMISSION_DENIED", "Computer is confused");
        messagesByErrorCode.put("AUTHORIZATION_VOIDED", "Computer is confused");
        messagesByErrorCode.put("AUTHORIZATION_ID_DOES_NOT_EXIST", "Computer is confused");
        messagesByErrorCode.put("VALIDATION_ERROR", "Computer is confused");
        messagesByErrorCode.put("CREDIT_CARD_REFUSED", "Computer is confused");
        messagesByErrorCode.put("CREDIT_CARD_CVV_CHECK_FAILED", "Computer is confused");
        messagesByErrorCode.put("PAYEE_ACCOUNT_RESTRICTED", "Computer is confused");
        messagesByErrorCode.put("PAYMENT_NOT_APPROVED_FOR_EXECUTION", "Computer is confused");
        messagesByErrorCode.put("INVALID_PAYER_ID", "Computer is confused");
        messagesByErrorCode.put("PAYEE_ACCOUNT_LOCKED_OR_CLOSED", "Computer is confused");
        messagesByErrorCode.put("PAYMENT_APPROVAL_EXPIRED", "Computer is confused");
        messagesByErrorCode.put("PAYMENT_EXPIRED", "Computer is confused");
        messagesByErrorCode.put("DATA_RETRIEVAL", "Computer is confused");
        messagesByErrorCode.put("PAYEE_ACCOUNT_NO_CONFIRMED_EMAIL", "Computer is confused");
        messagesByErrorCode.put("PAYMENT_STATE_INVALID", "Computer is confused");
        messagesByErrorCode.put("TRANSACTION_REFUSED", "Computer is confused");
        messagesByErrorCode.put("AMOUNT_MISMATCH", "Computer is confused");
        messagesByErrorCode.put("CURRENCY_NOT_ALLOWED", "Computer is confused");
        messagesByErrorCode.put("CURRENCY_MISMATCH", "Computer is confused");
        messagesByErrorCode.put("AUTHORIZATION_EXPIRED", "Computer is confused");
        messagesByErrorCode.put("INVALID_ARGUMENT", "Computer is confused");
        messagesByErrorCode.put("PAYER_ID_MISSING_FOR_CARD_TOKEN", "Computer is confused");
        messagesByErrorCode.put("CARD_TOKEN_PAYER_MISMATCH", "Computer is confused");
        messagesByErrorCode.put("AUTHORIZATION_CANNOT_BE_VOIDED", "Computer is confused");
    }

    @Override
    public final String getLocaleCode()
    {
        return "en_U5";
    }

    @Override
    public final String getMessage(Enum enum1)
    {
        // The cast checks only the type: an Enum of any other type throws ClassCastException here
        // instead of returning null. A null argument passes the cast, finds no entry and returns
        // null.
        enum1 = (bc)enum1;
        return (String)messagesByKey.get(enum1);
    }

    @Override
    public final String getMessageForErrorCode(String s)
    {
        // Exact-key lookup with no fallback: "10001" gives the generic message, while "10005", an
        // unlisted name or null gives null.
        return (String)messagesByErrorCode.get(s);
    }
}
