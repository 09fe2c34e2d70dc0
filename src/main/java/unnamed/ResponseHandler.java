/*
 * Strategy for turning an HttpResult into T; reading failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Turns a received response into a result object.
 */
public interface ResponseHandler<T> {
    T parse(HttpResult response) throws IOException;
}
