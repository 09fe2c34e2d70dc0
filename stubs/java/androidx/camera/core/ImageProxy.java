// Stand-in for CameraX core (androidx.camera:camera-core, not served here): an image handed to an
// analyzer. Only the type is used (as a parameter of a decoder interface); with no camera, frames
// come from images.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
