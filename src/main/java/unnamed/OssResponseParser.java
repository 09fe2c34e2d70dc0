/*
 * Turns an HTTP result into a typed result object. parse creates an instance of the subclass's
 * type argument by reflection, then fills in request id, status code and headers. It then lets
 * parseExtras record client and server CRC values, and finally hands the object to the subclass's
 * parseBody. Any exception is logged and rethrown as an IOException that keeps the original as its
 * cause. The response is closed in the finally block whether parsing succeeds or fails, unless a
 * subclass overrides shouldClose to return false.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.math.BigInteger;
import java.util.zip.CheckedInputStream;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class OssResponseParser<T extends BaseRequest> implements ResponseHandler {

    public OssResponseParser() {
    }

    @Override
    public T parse(HttpResult response) throws IOException {
        T result = null;

        try {
            // 反射创建返回实例
            Class<T> dataType = (Class<T>)
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            result = dataType.newInstance();

            if (result != null) {
                // 处理RequestId、状态码和响应头
                result.setRequestId(response.getHeaders().get("x-oss-request-id"));
                result.setStatusCode(response.getStatusCode());
                result.setResponseHeader(parseHeaders(response.getResponse()));

                // 解析额外的信息
                parseExtras(result, response);

                // 处理响应体
                result = parseBody(response, result);
            }
        } catch (Exception e) {
            // Callers see only IOException; the real failure stays reachable through getCause.
            IOException ee = new IOException(e.getMessage(), e);
            e.printStackTrace();
            OssLogger.logException(e);
            throw ee;
        } finally {
            // 关闭response
            if (shouldClose()) {
                closeResponse(response);
            }
        }

        return result;
    }

    /**
     * 解析头部
     */
    public final CaseInsensitiveHashMap<String, String> parseHeaders(Response response) {
        // Each name/value pair is copied by index, in header order.
        CaseInsensitiveHashMap<String, String> headers = new CaseInsensitiveHashMap<>();
        Headers originHeaders = response.headers();
        for (int i = 0; i < originHeaders.size(); i++) {
            headers.put(originHeaders.name(i), originHeaders.value(i));
        }
        return headers;
    }

    /**
     * 解析额外的信息，子类可重载此方法，也可调用super的方法，做一些基本的解析
     */
    public <Result extends BaseRequest> void parseExtras(Result result, HttpResult response) {
        // 如果需要CRC校验
        InputStream unwrappedStream = response.getBody().getStream();
        // A client checksum exists only when the body stream is a CheckedInputStream, and its
        // value covers only the bytes read through it so far.
        if (unwrappedStream != null && unwrappedStream instanceof CheckedInputStream) {
            long clientChecksum = ((CheckedInputStream) unwrappedStream).getChecksum().getValue();
            result.setClientCRC(clientChecksum);
        }

        String originCrc64 = response.getHeaders().get("x-oss-hash-crc64ecma");
        if (originCrc64 != null) {
            // The header is a decimal, unsigned 64-bit value, which can exceed Long.MAX_VALUE, so
            // it is parsed with BigInteger. longValue keeps the low 64 bits, so
            // 18446744073709551615 is stored as -1.
            BigInteger bi = new BigInteger(originCrc64);
            result.setServerCRC(bi.longValue());
        }
    }

    /**
     * 关闭response
     *
     * @param response response
     */
    public static void closeResponse(HttpResult response) {
        try {
            // Close failures are swallowed, so closing in the finally block cannot replace the
            // parse result or the exception already being thrown.
            response.close();
        } catch (Exception e) {
        }
    }

    /**
     * 是否需要关闭HttpResult，子类可进行重载，默认返回true
     *
     * @return true-默认，子类根据需求进行重载
     */
    public boolean shouldClose(){
        return true;
    }

    /**
     * 解析body，由子类完成具体的实现。
     *
     * @param responseBody response响应体
     * @param result       已经被解析过的result对象
     * @return 返回解析完成后的结果，可以直接修改传入的result对象后返回。
     * @throws Exception 如果解析时发生错误，抛出异常
     */
    public abstract T parseBody(HttpResult responseBody, T result) throws Exception;

}
