// Stand-in for androidx.camera.core.ImageProxy (CameraX, not served by Maven Central): the image type that
// unnamed.ImageBarcodeReader takes. The project calls none of its members.
package androidx.camera.core;

/**
 * Declares no members, unlike CameraX.
 */
public interface ImageProxy extends AutoCloseable {
}
