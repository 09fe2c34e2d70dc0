/*
 * Response of type 26, built empty or from a Bundle. The Bundle constructor runs parseBundle,
 * which fills the base fields through BaseResponse.parseBundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * 打开一个商业界面响应。
 *
 */
public final class OpenBusinessViewResponse extends BaseResponse {

    public OpenBusinessViewResponse() {
    }

    public OpenBusinessViewResponse(Bundle bundle) {
        parseBundle(bundle);
    }

    @Override
    public final void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        bundle.getString("_openbusinessview_ext_msg");
        bundle.getString("_openbusinessview_business_type");
    }

    @Override
    public final int getType() {
        return 26;
    }
}
