/*
 * Reads one gradient stroke from JSON and builds a GradientStroke from it. Each key of the object
 * is looked up in NAMES, and its position picks the switch case. The nested gradient object and
 * the array of dash entries use their own key tables, ANIMATED_KEYS and KEY_VALUE_NAMES. Values
 * that never appear keep their starting null, false or 0, except opacity, which gets a constant
 * default before the result is built.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeStrokeParser {
    /**
     * Each key's position is its case number in parse: "nm" is 0, "g" is 1, up to "d" at 11, so
     * reordering the strings moves values into the wrong fields.
     */
    public static final JsonReader.a NAMES = ((JsonReader.a) null).a("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.a ANIMATED_KEYS = ((JsonReader.a) null).a("p", "k");
    public static final JsonReader.a KEY_VALUE_NAMES = ((JsonReader.a) null).a("n", "v");

    private ShapeStrokeParser() {
    }

    public static GradientStroke parse(
            JsonReader reader, ParserContext compositionContext) throws IOException {
        String name = null;
        GradientType gradientType = null;
        GradientColor gradientColor = null;
        PointAnimator startPoint = null;
        PointAnimator endPoint = null;
        IntegerKeyframeAnimation opacity = null;
        AnimatableValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float offset = 0f;
        List<AnimatableValue> lineDashPattern = new ArrayList<>();
        AnimatableValue dashOffset = null;
        boolean hidden = false;

        while (reader.j()) {
            switch (reader.v(NAMES)) {
                case 0:
                    name = reader.r();
                    break;
                case 1:
                    // numColors starts at -1 and is passed to parseGradientColor as it stands when
                    // "k" is reached, so a "p" that comes after "k" has no effect on that call.
                    int numColors = -1;
                    reader.e();
                    while (reader.j()) {
                        int colorPropertyIndex = reader.v(ANIMATED_KEYS);
                        switch (colorPropertyIndex) {
                            case 0:
                                numColors = reader.m();
                                break;
                            case 1:
                                gradientColor = AnimatableParser
                                        .parseGradientColor(reader, compositionContext, numColors);
                                break;
                            default:
                                reader.w();
                                reader.x();
                        }
                    }
                    reader.g();
                    break;
                case 2:
                    opacity = AnimatableParser.parseInteger(reader, compositionContext);
                    break;
                case 3:
                    // Only 1 selects LINEAR; any other number, such as 0 or 2, gives RADIAL.
                    gradientType = reader.m() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = AnimatableParser.parsePoint(reader, compositionContext);
                    break;
                case 5:
                    endPoint = AnimatableParser.parsePoint(reader, compositionContext);
                    break;
                case 6:
                    width = AnimatableParser.parseFloat(reader, compositionContext);
                    break;
                case 7:
                    // The number is one-based: 1 picks the first LineCapType constant and 2 the
                    // second; 0 or a number above the count of constants throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.m() - 1];
                    break;
                case 8:
                    // The same one-based lookup is used for LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[reader.m() - 1];
                    break;
                case 9:
                    // The double is narrowed to float for the offset.
                    offset = (float) reader.l();
                    break;
                case 10:
                    hidden = reader.k();
                    break;
                case 11:
                    reader.c();
                    while (reader.j()) {
                        String n = null;
                        AnimatableValue val = null;
                        reader.e();
                        while (reader.j()) {
                            switch (reader.v(KEY_VALUE_NAMES)) {
                                case 0:
                                    n = reader.r();
                                    break;
                                case 1:
                                    val = AnimatableParser.parseFloat(reader, compositionContext);
                                    break;
                                default:
                                    reader.w();
                                    reader.x();
                            }
                        }
                        reader.g();
                        // An entry named "o" sets the dash offset, and a later "o" replaces an
                        // earlier one. Entries named "d" and "g" are added to the dash list in the
                        // order read. Any other name is dropped.
                        switch (n) {
                            case "o":
                                dashOffset = val;
                                break;
                            case "d":
                            case "g":
                                // The shared context is marked as soon as a single "d" or "g"
                                // entry is seen.
                                compositionContext.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.f();
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts empty and dash.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.w();
                    reader.x();
            }
        }
        // Without an "o" key the opacity becomes a single keyframe with the constant value 100.
        if (opacity == null) {
            opacity = new IntegerKeyframeAnimation(
                    Collections.singletonList(new Keyframe<Integer>(100)));
        }
        // Fields absent from the JSON go in as null, while the dash list is never null but may be
        // empty.
        return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint,
                width, capType, joinType, offset, lineDashPattern, dashOffset, hidden);
    }
}
