// Stand-in for the obfuscated name under which unnamed.ImageEngineProvider passes Glide's centre-crop
// transformation; it is the served Glide's CenterCrop.
package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class CrossFadeTransition extends CenterCrop {
}
