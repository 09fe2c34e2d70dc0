/*
 * Adds nothing to OSSRequest; exists only as its own request type.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssUploadRequest extends OSSRequest {
}
