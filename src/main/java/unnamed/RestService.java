/*
 * Implements Service by posting a JSON envelope to host + path over HttpURLConnection and mapping
 * the JSON reply into a DataFromServer. The call blocks the calling thread for up to the connect
 * and read timeouts. Every failure, from connection errors to malformed replies, is folded into
 * the returned object instead of being thrown.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 通过HTTP POST调用的REST服务：请求体为{"action","data"}的JSON，
 * 应答为{"success","returnValue"}，returnValue是一段JSON文本。
 */
public class RestService extends Service {

    public final String host;
    public final String path;

    public RestService(String name, String host, String path) {
        super(name);
        this.host = host;
        this.path = path;
    }

    @Override
    public DataFromServer sendObjectToServer(String action, Object data) {
        DataFromServer dfs = new DataFromServer();
        JsonObject envelope = new JsonObject();
        envelope.addProperty("action", action);
        envelope.add("data", new Gson().toJsonTree(data));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(host + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Ten seconds to connect and twenty to read; running past either throws and lands in
            // the catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] b = new byte[4096];
                // Reads until read reports end of stream, so the whole body is buffered before
                // parsing.
                for (int n; (n = is.read(b)) > 0; ) buf.write(b, 0, n);
            }
            // A status of 400 or above makes getInputStream throw, and a body that is not a JSON
            // object throws here; both end up as failures.
            JsonObject answer = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
            JsonElement rv = answer.get("returnValue");
            // A reply without success throws a NullPointerException, which the catch also turns
            // into failure.
            dfs.setSuccess(answer.get("success").getAsBoolean());
            // returnValue must be a JSON primitive: strings pass through, numbers and booleans
            // become their text, an absent or null value gives null, and an object or array
            // throws.
            dfs.setReturnValue(rv == null || rv.isJsonNull() ? null : rv.getAsString());
        } catch (Exception e) {
            // Any exception gives success false with the shared ServiceManager.errorMessage as the
            // return value, so callers cannot tell causes apart.
            dfs.setSuccess(false);
            dfs.setReturnValue(ServiceManager.errorMessage);
        } finally {
            // Runs on both paths, so the connection is released even after a failure.
            if (conn != null) conn.disconnect();
        }
        return dfs;
    }
}
