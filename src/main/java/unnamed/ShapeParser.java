/*
 * Reads one shape object from Lottie JSON into ShapeData, filling name, color, opacity, transform
 * and hidden from the keys "nm", "c", "o", "tr" and "hd". A key that is absent leaves its field
 * null or false.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {

    public static final JsonReader.Options SHAPE_KEYS = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    private ShapeParser() {
    }

    public static ShapeData parseShape(JsonReader jsonReader, ParserContext context) throws IOException {
        String name = null;
        AnimatableValue color = null;
        AnimatableValue opacity = null;
        TransformData transform = null;
        boolean hidden = false;

        while (jsonReader.j()) {
            // The index follows SHAPE_KEYS order: 0 is the name via r(), 1 color, 2 opacity, 3 the
            // transform via ShapeItemParser, and 4 hidden via k(). Any other result goes to x(),
            // and a repeated key overwrites the earlier value.
            int key = jsonReader.v(SHAPE_KEYS);
            if (key != 0) {
                if (key != 1) {
                    if (key != 2) {
                        if (key != 3) {
                            if (key != 4) {
                                jsonReader.x();
                            } else {
                                hidden = jsonReader.k();
                            }
                        } else {
                            transform = ShapeItemParser.parseTransform(jsonReader, context);
                        }
                    } else {
                        opacity = AnimatableParser.parseAnimatable(jsonReader, context, false);
                    }
                } else {
                    color = AnimatableParser.parseAnimatable(jsonReader, context, false);
                }
            } else {
                name = jsonReader.r();
            }
        }

        return new ShapeData(name, color, opacity, transform, hidden);
    }

}
