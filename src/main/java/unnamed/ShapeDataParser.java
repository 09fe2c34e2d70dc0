/*
 * Reads Lottie JSON values into keyframed shapes and positions. parseKeyframes turns an array
 * value into parsed keyframes, and any other value into one static shape keyframe.
 * parseSplitPosition reads a position object that holds either combined keyframes under "k" or
 * separate "x" and "y" values, and calls parseKeyframes for "k".
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeDataParser {

  private ShapeDataParser() {
  }

  public static KeyframeList parseKeyframes(
      JsonReader parser, ParserContext parserContext) throws IOException {

    // An array is read as keyframes and validated with KeyframeUtils; any other value becomes a
    // single Keyframe built by the shape parser.
    List lottieKeyframe = new ArrayList<>();
    if (parser.t() == JsonReader.Token.BEGIN_ARRAY) {
      parser.c();
      while (parser.j()) {
        lottieKeyframe.add(
            KeyframeParser.parse(parser, parserContext));
      }
      parser.f();
      KeyframeUtils.validate(lottieKeyframe);
    } else {
      lottieKeyframe.add(new Keyframe(JsonUtils.valueFromObject(parser, ParserFactory.getShapeParser())));
    }
    return new KeyframeList(lottieKeyframe);
  }

  // Keys: combined keyframes, or separate x and y values
  public static final JsonReader.Options POSITION_KEYS = JsonReader.Options.of("k", "x", "y");

  public static KeyframeContainer<PointF, PointF> parseSplitPosition(
      JsonReader parser, ParserContext parserContext) throws IOException {
    AnimatableValue splitX = null;
    AnimatableValue splitY = null;
    KeyframeList combined = null;

    boolean hasExpression = false;

    parser.e();
    while (parser.t() != JsonReader.Token.END_OBJECT) {
      // Keys are matched by their index in POSITION_KEYS: 0 is "k", 1 is "x", 2 is "y". Unknown
      // keys are skipped.
      switch (parser.selectName(POSITION_KEYS)) {
        case 0:
          combined = parseKeyframes(parser, parserContext);
          break;
        case 1:
          // A string value here is an expression; it is skipped and only recorded for the warning
          // below.
          if (parser.t() == JsonReader.Token.STRING) {
            hasExpression = true;
            parser.x();
          } else {
            splitX = AnimatableParser.parse(parser, parserContext);
          }
          break;
        case 2:
          if (parser.t() == JsonReader.Token.STRING) {
            hasExpression = true;
            parser.x();
          } else {
            splitY = AnimatableParser.parse(parser, parserContext);
          }
          break;
        default:
          parser.w();
          parser.x();
      }
    }
    parser.g();

    if (hasExpression) {
      parserContext.addWarning("Lottie doesn't support expressions.");
    }

    // Combined keyframes take priority, and any split x and y values are then discarded. Otherwise
    // a split position is built, and either axis may be null when its key was missing or held an
    // expression.
    if (combined != null) {
      return combined;
    } else {
      return new AnimatableSplitPosition(splitX, splitY);
    }
  }

}
