/*
 * Supplies a fixed table of texts through LocaleProvider2: getMessage looks up a bc constant,
 * getErrorMessage looks up an error key, and getLocaleCode reports the code for this table. Both
 * tables are static HashMaps that the constructor fills. They stay empty until the first instance
 * is built, and after that every instance reads the same shared maps. Building another instance
 * repeats the same puts, which replace each entry with an equal value instead of adding new ones.
 * Any key that was never put looks up as null.
 */
package unnamed;

import com.paypal.android.sdk.bc;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, and its three overridden methods are final too, so a subclass cannot change how lookups
 * work.
 */
public final class PseudoLocaleStrings implements LocaleProvider2 {

    /**
     * Raw Map from bc constants to String values; getMessage casts each value back to String, so
     * any other value type stored here would make that cast throw ClassCastException.
     */
    public static Map enumStrings = new HashMap();
    /**
     * Raw Map from error keys to texts, matched by exact, case-sensitive String equality: "10001"
     * finds an entry, but " 10001" with a leading space does not.
     */
    public static Map errorMessages = new HashMap();

    /**
     * Every put below runs on each construction. HashMap.put replaces the value of an existing
     * key, so the map sizes stop growing after the first instance. A new line that reuses a key
     * already present would replace the earlier text, because only the last put for a key
     * survives.
     */
    public PseudoLocaleStrings() {
        // Each bc constant is put at most once; a constant with no entry here makes getMessage
        // return null, so callers must handle a missing text.
        enumStrings.put(bc.AUTHENTICATING, "Oozeenteeceting");
        enumStrings.put(bc.CANCEL, "Cuncel");
        enumStrings.put(bc.CHECKING_DEVICE, "Checkeeng thees defeece-a…");
        enumStrings.put(bc.CLEAR_CREDIT_CARD_INFO, "Cleer credeet cerd inffurmeshun");
        enumStrings.put(bc.CONFIRM, "Cunffurm");
        enumStrings.put(bc.CONFIRM_CLEAR_CREDIT_CARD_INFO, "Ere-a yuoo soore-a yuoo vunt tu cleer yuoor credeet cerd inffurmeshun?");
        enumStrings.put(bc.CONFIRM_CHARGE_CREDIT_CARD, "Cherge-a Credeet Cerd");
        enumStrings.put(bc.CONFIRM_LOG_OUT, "Ere-a yuoo soore-a yuoo vunt tu lug oooot ooff PeyPel?");
        enumStrings.put(bc.CONFIRM_SEND_PAYMENT, "Send Peyment");
        // Positional specifiers: with String.format, %1$s takes the first argument and %2$s the
        // second, so arguments ("X", "Y") fill the two slots in that order wherever they sit in
        // the sentence.
        enumStrings.put(bc.CREDIT_CARD_CHARGED, "A %1$s cherge-a veell eppeer oon yuoor %2$s stetement.");
        enumStrings.put(bc.DONE_BUTTON, "B\u00f6rk B\u00f6rk B\u00f6rk!");
        enumStrings.put(bc.EMAIL, "Emeeel");
        // Only two positional slots joined by a line break: String.format(text, "a", "b") yields
        // "a", a newline, then "b".
        enumStrings.put(bc.EMAIL_RECEIPT_BODY, "%1$s\n%2$s");
        // %s is the non-positional form and takes the next argument, here the only one.
        enumStrings.put(bc.EMAIL_RECEIPT_TITLE, "Receeept fur %s");
        enumStrings.put(bc.ENVIRONMENT_MOCK_DATA, "Muck Deta");
        enumStrings.put(bc.ENVIRONMENT_SANDBOX, "Sundbux");
        enumStrings.put(bc.EXPIRES_ON_DATE, "Expures");
        enumStrings.put(bc.FORGOT_PASSWORD, "Furgut pessvurd?");
        enumStrings.put(bc.FROM_ACCOUNT, "Frum");
        enumStrings.put(bc.INTERNAL_ERROR, "Internel Irrur");
        enumStrings.put(bc.LOG_IN, "Lug In");
        enumStrings.put(bc.LOG_IN_TO_PAYPAL, "Lug in tu PeyPel");
        enumStrings.put(bc.LOG_OUT_BUTTON, "Lug Oooot");
        enumStrings.put(bc.LOG_OUT, "Lug oooot");
        enumStrings.put(bc.OK, "Okey");
        enumStrings.put(bc.PASSWORD, "Pessvurd");
        enumStrings.put(bc.PAY_WITH, "Pey veeth");
        enumStrings.put(bc.PAY_WITH_CARD, "Pey veet Cerd");
        // One %s slot; a format call that supplies no argument for it throws
        // MissingFormatArgumentException.
        enumStrings.put(bc.PAYMENT_SENT, "Yuoor peyment ooff %s hes beee sent. Thunk yuoo fur peyeeng veet PeyPel.");
        enumStrings.put(bc.PHONE, "Phune");
        enumStrings.put(bc.PIN, "PIN");
        enumStrings.put(bc.PROCESSING, "Prucesseeng");
        enumStrings.put(bc.SEND_RECEIPT_BUTTON, "Send Receeept");
        enumStrings.put(bc.SERVER_PROBLEM, "Zeere-a ves a prublem cummooneeceting veet zee PeyPel serfers. Pleese-a try egeeen.");
        enumStrings.put(bc.THANK_YOU, "Thunk yuoo!");
        enumStrings.put(bc.UNAUTHORIZED_DEVICE_MESSAGE, "Peyments frum thees defeece-a ere-a nut ellooed.");
        enumStrings.put(bc.UNAUTHORIZED_DEVICE_TITLE, "Unoothureezed Defeece");
        enumStrings.put(bc.YOU_ARE_LOGGED_IN_AS, "Yuoo ere-a lugged in tu PeyPel es %s.");
        // Two positional slots plus an embedded \n, so the formatted text spans two lines in views
        // that show line breaks.
        enumStrings.put(bc.YOUR_CARD_NUMBER_HAS_BEEN_SAVED, "Yuoor %1$s %2$s hes beee sefed\nfor footoore-a poorcheses.");
        enumStrings.put(bc.YOUR_ORDER, "Yuoor Oorder");

        // A second group of message entries; the grouping is only visual, since HashMap keeps no
        // insertion order.
        enumStrings.put(bc.CLEAR_CC_ALERT_TITLE, "Cleer Credeet Cerd?");
        enumStrings.put(bc.CONNECTION_FAILED_TITLE, "Cunnecshun Feeeled");
        enumStrings.put(bc.LOGIN_FAILED_ALERT_TITLE, "Lugeen Feeeled");
        enumStrings.put(bc.LOGIN_WITH_EMAIL, "Lug in veet pessvurd");
        enumStrings.put(bc.LOGIN_WITH_PHONE, "Lug in veet PIN");
        // The trailing ellipsis is a single character, not three dots.
        enumStrings.put(bc.ONE_MOMENT, "One-a mument…");
        enumStrings.put(bc.PAY_FAILED_ALERT_TITLE, "Peyment Feeeled");
        enumStrings.put(bc.SCAN_CARD_ICON_DESCRIPTION, "Scun");
        enumStrings.put(bc.VIA_LABEL, "Feea");
        // Error entries keyed by numeric strings. The keys are Strings, so callers must pass the
        // code as text. The codes are not contiguous, and a gap such as 10005 to 10080 looks up as
        // null.
        errorMessages.put("10001", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10002", "Sesseeun teeme-a-oooot. Pleese-a lug in tu try egeeen.");
        // The [1] is literal text, not a format specifier, so String.format leaves it as it is.
        errorMessages.put("10003", "Meessing Peremeter in zee reqooest. Pleese-a incloode-a [1] und resend.");
        errorMessages.put("10004", "Trunsecshun feeeled.");
        errorMessages.put("10081", "Incurrect pessvurd oor PIN.");
        errorMessages.put("10800", "Serfer irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10801", "Yuoor eccuoont is restreected oor lucked. Gu tu https://vvv.peypel.cum tu resulfe-a.");
        // 10802 holds the same text as 10001 and several other codes; each is still a separate
        // key, so editing one entry leaves the others unchanged.
        errorMessages.put("10802", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10803", "Infeleed lugeen inffurmeshun. Pleese-a try egeeen.");
        errorMessages.put("10804", "Lugeen feeeled. Gu oonleene-a tu resulfe-a thees issooe-a.");
        errorMessages.put("10805", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10806", "Ve-a’re-a surry, ve-a cun’t prucess thees trunsecshun et thees teeme-a. Pleese-a try egeeen oon vvv.peypel.cum.");
        errorMessages.put("10807", "Trunsecshun feeeled.");
        errorMessages.put("10808", "Ve-a’re-a surry ve-a cun’t cumplete-a yuoor peyment. Iff yuoo cunteenooe-a tu receeefe-a thees irrur, pleese-a feesit vvv.peypel.cum.");
        errorMessages.put("10809", "Trunsecshun nut cumpleted. Infeleed phune-a noomber oor imeeel.");
        errorMessages.put("10810", "Peyment nut cumpleted. Yuoo cunnut send a peyment tu yuoorselff.");
        errorMessages.put("10811", "Peyment decleened. Receepient cunnut receeefe-a peyments.");
        errorMessages.put("10812", "Peyment nut cumpleted. Feesit us oonleene-a et https://vvv.peypel.cum fur mure-a inffurmeshun.");
        errorMessages.put("10813", "Peyment decleened. Receepient dues nut eccept thet coorrency.");
        errorMessages.put("10814", "Peyment nut cumpleted. Receepient oonly eccepts peyments frum a cunffurmed eddress. Gu tu https://vvv.peypel.cum tu cunffurm yuoors.");
        errorMessages.put("10815", "Peyment nut cumpleted. Peyment deneeed by receepient.");
        errorMessages.put("10816", "Yuoor defeece-a cuoold nut be-a ecteefeted. Feesit us oonleene-a fur mure-a inffurmeshun.");
        errorMessages.put("10817", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10818", "Sesseeun teeme-a-oooot. Pleese-a lug in tu try egeeen.");
        errorMessages.put("10819", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10820", "Peyment nut cumpleted. Zee emuoont ixceeds yuoor mubeele-a sendeeng leemit.");
        errorMessages.put("10821", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10822", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10823", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10824", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("10825", "Infeleed phune-a noomber.");
        // The next block resumes after 10825; codes 10826 to 10846 have no entries and look up as
        // null.
        errorMessages.put("10847", "Pleese-a edd zee noomber oon yuoor secooreety key tu zee ind ooff zee pessvurd tu lug in.");
        errorMessages.put("10848", "Infeleed peyment type-a. Pleese-a try egeeen leter.");
        errorMessages.put("10849", "Yuoor PeyPel eccuoont is restreected. Oonly yuoor perent cun remufe-a thees restreecshun.");
        errorMessages.put("10850", "Zeere-a is nut inuoogh muney in yuoor PeyPel eccuoont tu meke-a thees peyment. Edd muney tu yuoor eccuoont und try egeeen.");
        errorMessages.put("10851", "Lugeen feeeled. Pleese-a try egeeen leter.");
        errorMessages.put("10852", "Thees eccuoont elreedy ixeests.");
        errorMessages.put("10853", "Thees eccuoont key hes ixpured. Pleese-a oobteeen unuzeer eccuoont key und zeen retry.");
        errorMessages.put("10854", "Zee preepprufel key ixpured.");
        errorMessages.put("10855", "Zee preepprufel is elreedy epprufed.");
        errorMessages.put("10856", "Infeleed oor meessing PIN.");
        errorMessages.put("10857", "Infeleed preepprufel key.");
        errorMessages.put("10858", "Credeet cerd decleened.");
        errorMessages.put("10859", "Booyer credeet decleened.");
        errorMessages.put("10860", "Doopleecete-a trunsecshun.");
        errorMessages.put("10861", "Sendeeng leemit ixceeded. Pleese-a try egeeen oonleene-a frum yuoor cumpooter.");
        errorMessages.put("10862", "Unsooppurted cuoontry.");
        errorMessages.put("10863", "Uneble-a tu edd phune-a.");
        errorMessages.put("10864", "Yuoo reeched zee leemit ooff phune-a noombers oon yuoor eccuoont.");
        // The 4-8 here is plain text with no % sign, so formatting leaves it as it is, and nothing
        // in this class checks a PIN against it.
        errorMessages.put("10865", "Infeleed PIN. Meke-a soore-a PIN cunseesting ooff 4-8 uneeqooe-a noombers und deefffficoolt fur oozeers tu gooess.");
        errorMessages.put("10866", "Mubeele-a PIN cunnut be-a zee seme-a es oold PIN.");
        errorMessages.put("10867", "Uneble-a tu creete-a a PIN.");
        errorMessages.put("10868", "Uneble-a tu edd mubeele-a noomber. Thees noomber ves elreedy edded tu unuzeer PeyPel eccuoont.");
        errorMessages.put("10869", "Zeere-a is a prublem veet thees defeece-a, pleese-a resend defeece-a inffurmeshun.");
        errorMessages.put("10870", "Pleese-a gu tu zee Epp Sture-a tu instell zee letest ferseeun ooff zee PeyPel epp.");
        errorMessages.put("10871", "PeyPel duesn’t sooppurt thees defeece-a.");
        errorMessages.put("10872", "PeyPel duesn’t sooppurt thees pletffurm.");
        errorMessages.put("10873", "Pleese-a updete-a yuoor defeece-a tu zee letest ferseeun.");
        errorMessages.put("10874", "Infeleed PeyPel Eppleeceshun ID.");
        errorMessages.put("10875", "Mubeele-a veethdrev unefeeeleble-a.");
        errorMessages.put("10876", "Yuoo need tu leenk a bunk eccuoont tu veethdrev muney frum yuoor belunce-a. Gu tu zee PeyPel vebseete-a tu leenk yuoor bunk noo.");
        errorMessages.put("10877", "Veethdrev methud nut sooppurted.");
        errorMessages.put("10878", "Veethdrev feeeled dooe-a tu infeleed instrooment.");
        errorMessages.put("10879", "Veethdrev feeeled: ixceeds leemits.");
        errorMessages.put("10880", "Veethdrev feeeled es zeere-a ere-a nut inuoogh foonds tu cufer zee fee-a.");
        errorMessages.put("10881", "Veethdrev feeeled: foonds ere-a less thun meenimoom reqooured.");
        errorMessages.put("10882", "Veethdrevel feeeled.");
        errorMessages.put("10883", "Veethdrev feeeled es Credeet Cerd is nut fereeffied.");
        errorMessages.put("10884", "Veethdrev feeeled es Credeet Cerd is inecteefe-a oor nut present.");
        errorMessages.put("10885", "Veethdrev elreedy Cumpleted.");
        errorMessages.put("10886", "Veethdrevel feeeled. Pleese-a try egeeen leter.");
        errorMessages.put("10889", "Mubeele-a depuseet unefeeeleble-a.");
        errorMessages.put("10890", "Pleese-a use-a yuoor lucel bunk eccuoont fur thees trunsffer.");
        errorMessages.put("10891", "Yuoo need tu leenk a bunk eccuoont tu edd muney tu yuoor PeyPel belunce-a. Gu tu zee PeyPel vebseete-a tu leenk yuoor bunk noo.");
        errorMessages.put("10892", "Thees emuoont ixceeds PeyPel’s foondeeng leemit. Pleese-a inter a noo emuoont.");
        errorMessages.put("10895", "Nute-a: Zee emuoont yuoo ere-a tryeeng tu trunsffer shuoold be-a in zee coorrency ooff zee bunk eccuoont yuoo chuse-a tu use-a.");
        errorMessages.put("10896", "Need tu cunffurm bunk tu elloo belunce-a trunsffers.");
        // 10902 stands alone between blocks, so neighbours such as 10897 or 10903 look up as null.
        errorMessages.put("10902", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("11084", "Zee credeet cerd inffurmeshun is infeleed. Pleese-a currect thees und soobmeet egeeen, oor edd a noo cerd.");
        errorMessages.put("13800", "Thees credeet cerd is elreedy leenked tu yuoor PeyPel eccuoont. Pleese-a edd a deefffferent cerd.");
        errorMessages.put("13801", "Thees credeet cerd is elreedy leenked tu unuzeer PeyPel eccuoont. Pleese-a edd a deefffferent cerd.");
        errorMessages.put("13802", "Yuoo moost Fereeffy yuoor PeyPel eccuoont beffure-a eddeeng eddeeshunel credeet cerds.");

        // A six-digit key works the same as the five-digit ones, because matching compares whole
        // strings.
        errorMessages.put("520002", "System irrur. Pleese-a try egeeen leter.");

        // Lowercase keys share the map with numeric and uppercase ones; matching is
        // case-sensitive, so the same words in uppercase would find nothing.
        errorMessages.put("pp_service_error_empty_response", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("pp_service_error_json_parse_error", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("pp_service_error_missing_error_name", "System irrur. Pleese-a try egeeen leter.");

        // Uppercase symbolic keys follow in the same map; one of them can only clash with a
        // numeric code if both are spelled identically.
        errorMessages.put("INTERNAL_SERVICE_ERROR", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("EXPIRED_CREDIT_CARD", "Credeet cerd hes ixpured");
        // The message has a \n line break inside it.
        errorMessages.put("EXPIRED_CREDIT_CARD_TOKEN", "Zee inffurmeshun fur thees credeet cerd is nu lunger oon feele-a.\nPlease soobmeet egeeen.");
        errorMessages.put("INVALID_ACCOUNT_NUMBER", "Thet eccuoont noomber dues nut ixeest.");
        errorMessages.put("INVALID_RESOURCE_ID", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("DUPLICATE_REQUEST_ID", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("TRANSACTION_LIMIT_EXCEEDED", "Zee emuoont ixceeds zee ellooeble-a leemit.");
        errorMessages.put("REFUND_EXCEEDED_TRANSACTION_AMOUNT", "Zee reqooested reffoond ixceeds zee emuoont ooff zee ooreeginel trunsecshun.");
        errorMessages.put("REFUND_TIME_LIMIT_EXCEEDED", "Thees trunsecshun is tuu oold tu reffoond.");
        errorMessages.put("FULL_REFUND_NOT_ALLOWED_AFTER_PARTIAL_REFUND", "Thees trunsecshun hes elreedy beee perteeelly reffoonded.");
        errorMessages.put("TRANSACTION_ALREADY_REFUNDED", "Thees trunsecshun hes elreedy beee reffoonded.");
        errorMessages.put("CAPTURE_AMOUNT_LIMIT_EXCEEDED", "Zee emuoont ixceeds zee ellooeble-a leemit.");
        errorMessages.put("AUTHORIZATION_ALREADY_COMPLETED", "Thees oothureezeshun hes elreedy beee cumpleted.");
        errorMessages.put("CANNOT_REAUTH_CHILD_AUTHORIZATION", "Cun oonly reoothureeze-a zee ooreeginel oothureezeshun, nut a reoothureezeshun.");
        errorMessages.put("CANNOT_REAUTH_INSIDE_HONOR_PERIOD", "Reoothureezeshun is nut ellooed veethin zee hunur pereeud.");
        errorMessages.put("TOO_MANY_REAUTHORIZATIONS", "Nu mure-a reoothureezeshuns fur thees oothureezeshun ere-a ellooed.");
        errorMessages.put("PERMISSION_DENIED", "Nu permeessiun fur zee reqooested oopereshun.");
        errorMessages.put("AUTHORIZATION_VOIDED", "Oothureezeshun hes beee fueeded.");
        errorMessages.put("AUTHORIZATION_ID_DOES_NOT_EXIST", "Zee reqooested oothureezeshun ID dues nut ixeest.");
        errorMessages.put("VALIDATION_ERROR", "Zee credeet cerd inffurmeshun is infeleed. Pleese-a currect und soobmeet egeeen.");
        errorMessages.put("CREDIT_CARD_REFUSED", "Credeet cerd decleened.");
        // Maps to exactly the same text as VALIDATION_ERROR, but the two keys are stored and
        // changed separately.
        errorMessages.put("CREDIT_CARD_CVV_CHECK_FAILED", "Zee credeet cerd inffurmeshun is infeleed. Pleese-a currect und soobmeet egeeen.");
        errorMessages.put("PAYEE_ACCOUNT_RESTRICTED", "Thees fendur cunnut receeefe-a peyments et thees teeme-a.");
        errorMessages.put("PAYMENT_NOT_APPROVED_FOR_EXECUTION", "Peyer hes nut epprufed peyment.");
        errorMessages.put("INVALID_PAYER_ID", "System irrur (infeleed Peyer ID). Pleese-a try egeeen leter.");
        errorMessages.put("PAYEE_ACCOUNT_LOCKED_OR_CLOSED", "Thees fendur cunnut receeefe-a peyments et thees teeme-a.");
        errorMessages.put("PAYMENT_APPROVAL_EXPIRED", "Peyment epprufel hes ixpured.");
        errorMessages.put("PAYMENT_EXPIRED", "Zee peyment hes ixpured.");
        errorMessages.put("DATA_RETRIEVAL", "System irrur. Pleese-a try egeeen leter.");
        errorMessages.put("PAYEE_ACCOUNT_NO_CONFIRMED_EMAIL", "Peyee-a eccuoont dues nut hefe-a a cunffurmed imeeel.");
        errorMessages.put("PAYMENT_STATE_INVALID", "Thees reqooest is infeleed dooe-a tu zee coorrent stete-a ooff zee peyment.");
        errorMessages.put("TRANSACTION_REFUSED", "Zee trunsecshun ves reffoosed.");
        errorMessages.put("AMOUNT_MISMATCH", "Cert item emuoonts tutel dues nut metch sele-a emuoont.");
        errorMessages.put("CURRENCY_NOT_ALLOWED", "Thees coorrency is nut coorrently sooppurted by PeyPel.");
        errorMessages.put("CURRENCY_MISMATCH", "Coorrency ooff ceptoore-a moost be-a zee seme-a es coorrency ooff oothureezeshun.");
        errorMessages.put("AUTHORIZATION_EXPIRED", "Oothureezeshun hes ixpured.");
        errorMessages.put("INVALID_ARGUMENT", "Trunsecshun reffoosed becoose-a ooff un infeleed ergooment");
        errorMessages.put("PAYER_ID_MISSING_FOR_CARD_TOKEN", "Cunnut eccess sefed cerd inffurmeshun.");
        errorMessages.put("CARD_TOKEN_PAYER_MISMATCH", "Cunnut eccess sefed cerd inffurmeshun.");
        // The last entry; the constructor ends after this put with no other setup.
        errorMessages.put("AUTHORIZATION_CANNOT_BE_VOIDED", "Oothureezeshun is in a stete-a thet cunnut be-a fueeded.");
    }
    @Override
    public final String getMessage(Enum msg) {
        return (String) enumStrings.get((bc) msg);
    }
    @Override
    public final String getErrorMessage(String errorType) {
        return (String) errorMessages.get(errorType);
    }
    @Override
    public final String getLocaleCode() {
        return "en_SV";
    }
}
