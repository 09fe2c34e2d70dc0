/*
 * Reads an effect list from Lottie JSON. parseEffects scans for the "ef" key and runs parseEffect
 * on each entry, keeping the last entry that yields a node. parseEffect turns a "v" value into an
 * EffectNode through AnimatableParser only after a "ty" value of 0 in the same entry.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class EffectListParser {

    public static final JsonReader.Options EF_KEY = JsonReader.Options.of("ef");

    public static final JsonReader.Options TY_V_KEYS = JsonReader.Options.of("ty", "v");

    @Nullable
    public static EffectNode parseEffects(JsonReader reader, ParserContext context) throws IOException {
        EffectNode data = null;

        while (reader.j()) {
            switch (reader.v(EF_KEY)) {
                case 0:
                    reader.c();
                    while (reader.j()) {
                        // A null result leaves the earlier node in place, so entries [a, null, b]
                        // return b's node and entries [a, null] return a's.
                        EffectNode model = parseEffect(reader, context);
                        if (model != null) {
                            data = model;
                        }
                    }
                    reader.f();
                    break;
                default:
                    reader.w();
                    reader.x();
            }
        }

        return data;
    }

    @Nullable
    public static EffectNode parseEffect(JsonReader reader, ParserContext context) throws IOException {
        boolean flag = false;
        EffectNode data = null;
        reader.e();
        while (true) {
            boolean hasNext = true;

            if (!reader.j()) {
                break;
            }

            // Key order matters: in {"v":…, "ty":0} the "v" arrives while flag is still false, so
            // it goes to x() and the method returns null. A later "ty" other than 0 sets flag back
            // to false.
            switch (reader.v(TY_V_KEYS)) {
                case 0:
                    // only a type of 0 lets the following value be read
                    if (reader.m() != 0)
                        hasNext = false;
                    flag = hasNext;
                    break;
                case 1:
                    if (flag) {
                        data = new EffectNode(AnimatableParser.parseEffectItems(reader, context));
                        break;
                    }
                    reader.x();
                    break;
                default:
                    reader.w();
                    reader.x();
                    break;
            }
        }

        reader.g();

        return data;
    }

}
