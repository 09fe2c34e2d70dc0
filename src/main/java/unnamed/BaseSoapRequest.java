/*
 * Parses an XML reply into a DOM document and checks it for service errors before handing it to
 * the subclass. parseResponse parses the reply text from ApiRequest and calls checkResponseErrors.
 * Only when that finds no failure does handleDocument run. Errors are read in one of two element
 * layouts and each one is passed to reportError. appendXmlElement helps subclasses build request
 * bodies.
 */
package unnamed;

import com.paypal.android.sdk.g;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseSoapRequest extends ApiRequest {
    public BaseSoapRequest(com.paypal.android.sdk.a sdkContext, String endpoint, RequestEnvironment environment, RequestCallback requestCallback, LocaleProvider localeProvider) {
        super(sdkContext, endpoint, environment, requestCallback, localeProvider);
    }

    /**
     * Returns true when the reply failed, after reporting its errors; the correlation id is the
     * text of the first CorrelationID element, or "" if there is none.
     */
    public final boolean checkResponseErrors(Document document, RequestCallback requestCallback) {
        boolean failed;
        String correlationId;
        NodeList correlationNodes = document.getElementsByTagName("CorrelationID");
        if (correlationNodes != null && correlationNodes.getLength() > 0) {
            correlationId = correlationNodes.item(0).getChildNodes().item(0).getNodeValue();
        } else {
            correlationId = "";
        }
        NodeList ackNodes = document.getElementsByTagName("Ack");
        // The ack element is looked up in either case, and a reply with no ack at all counts as a
        // failure.
        if (ackNodes == null || ackNodes.getLength() == 0) {
            ackNodes = document.getElementsByTagName("ack");
        }
        if (ackNodes == null || ackNodes.getLength() == 0) {
            failed = true;
        } else {
            // Only the exact text "Failure" marks a failure; any other value, such as "Success",
            // lets the reply through.
            failed = ackNodes.item(0).getChildNodes().item(0).getNodeValue().equals("Failure");
        }
        if (!failed) {
            return failed;
        }
        NodeList errorsNodes = document.getElementsByTagName("Errors");
        // Each Errors element yields its own ErrorResponse report; child names are matched
        // case-sensitively, and missing children stay "".
        if (errorsNodes.getLength() > 0) {
            for (int i = 0; i < errorsNodes.getLength(); i++) {
                NodeList childNodes = errorsNodes.item(i).getChildNodes();
                String errorCode = "";
                String longMessage = errorCode;
                String shortMessage = longMessage;
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node child = childNodes.item(j);
                    NodeList childContent = child.getChildNodes();
                    if (childContent.getLength() > 0) {
                        String value = childContent.item(0).getNodeValue();
                        if (child.getNodeName().equals("ErrorCode")) {
                            errorCode = value;
                        } else if (child.getNodeName().equals("ShortMessage")) {
                            shortMessage = value;
                        } else if (child.getNodeName().equals("LongMessage")) {
                            longMessage = value;
                        }
                    }
                }
                describeExchange();
                reportError(new ErrorResponse(errorCode, shortMessage, longMessage, correlationId));
            }
            return failed;
        }
        // Used only when there are no Errors elements; each lowercase error element with errorId,
        // severity, message and parameter children becomes a ParameterErrorResponse.
        NodeList errorNodes = document.getElementsByTagName("error");
        if (errorNodes.getLength() > 0) {
            for (int i = 0; i < errorNodes.getLength(); i++) {
                NodeList childNodes = errorNodes.item(i).getChildNodes();
                String errorId = "";
                String severity = "";
                String message = "";
                String parameter = "";
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node child = childNodes.item(j);
                    NodeList childContent = child.getChildNodes();
                    if (childContent.getLength() > 0) {
                        String value = childContent.item(0).getNodeValue();
                        if (child.getNodeName().equals("errorId")) {
                            errorId = value;
                        } else if (child.getNodeName().equals("severity")) {
                            severity = value;
                        } else if (child.getNodeName().equals("message")) {
                            message = value;
                        } else if (child.getNodeName().equals("parameter")) {
                            parameter = value;
                        }
                    }
                }
                describeExchange();
                reportError(new ParameterErrorResponse(errorId, severity, message, correlationId, parameter));
            }
            return failed;
        }
        new StringBuilder("response not understood:").append(getReply());
        // Neither error layout was found, so a single parse error is reported that carries the raw
        // reply as its long message.
        reportError(new ErrorResponse(g.PARSE_RESPONSE_ERROR.toString(), "Error response was unparsable", getReply(), correlationId));
        return failed;
    }

    /**
     * The value is inserted as is, so it must already be XML-escaped; ("Amount", "5") appends
     * "<Amount>5</Amount>" and returns the same builder for chaining.
     */
    public static StringBuilder appendXmlElement(StringBuilder sb, String tag, String value) {
        sb.append("<").append(tag).append(">").append(value).append("</").append(tag).append(">");
        return sb;
    }

    /**
     * Called only for replies that checkResponseErrors did not mark as failed.
     */
    public abstract void handleDocument(Document document);

    @Override
    public final void parseResponse() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Reject DTDs so external entities are never resolved; skipped where the parser lacks the feature.
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        // A ParserConfigurationException here propagates to the caller rather than being reported.
        DocumentBuilder builder = factory.newDocumentBuilder();
        try {
            // The reply is encoded as UTF-8 bytes before parsing; any exception from parsing,
            // error checking or handleDocument is reported as a ServiceException with
            // PARSE_RESPONSE_ERROR.
            Document document = builder.parse(new ByteArrayInputStream(getReply().getBytes("UTF-8")));
            if (checkResponseErrors(document, getCallback())) {
                return;
            }
            handleDocument(document);
        } catch (Exception e) {
            reportError(new ServiceException(g.PARSE_RESPONSE_ERROR, e));
        }
    }

    // Builds descriptions of the request and reply; the strings are not used.
    public final void describeExchange() {
        String requestName = "request name " + getRequestName().toString();
        String request = "request " + getRequest();
        String reply = "reply " + getReply();
    }
}
