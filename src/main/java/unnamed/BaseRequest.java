/*
 * Plain holder that parsers fill through the setters; the fields are public too. The CRC fields
 * are boxed, so null means no value was set, while an unset statusCode reads as 0.
 */
package unnamed;

import java.util.Map;

/**
 * What every parsed OSS response carries: the request id, the HTTP status, the headers and the CRC-64 of
 * the data as counted on the client and as reported by the server.
 */
public class BaseRequest {
    public String requestId;
    public int statusCode;
    public Map<String, String> responseHeader;
    public Long clientCRC;
    public Long serverCRC;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setClientCRC(Long clientCRC) {
        this.clientCRC = clientCRC;
    }

    public void setServerCRC(Long serverCRC) {
        this.serverCRC = serverCRC;
    }
}
