/*
 * Reads one JSON font object into a FontDescriptor. The keys fFamily, fName, fStyle and ascent are
 * matched by index through NAMES, and the loop's default branch handles any other key. A missing
 * string key stays null, and a missing ascent stays 0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a font object with its family, name, style and ascent.
 */
public class FontParser {
  private FontParser() {}

  public static final JsonReader.Options NAMES =
      JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");

  public static FontDescriptor parseFont(JsonReader reader) throws IOException {
    String family = null;
    String name = null;
    String style = null;
    float ascent = 0f;

    reader.e();
    while (reader.j()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          family = reader.r();
          break;
        case 1:
          name = reader.r();
          break;
        case 2:
          style = reader.r();
          break;
        case 3:
          // The number read here is narrowed from double to float.
          ascent = (float) reader.l();
          break;
        default:
          reader.w();
          reader.x();
      }
    }
    reader.g();

    return new FontDescriptor(family, name, style, ascent);
  }
}
