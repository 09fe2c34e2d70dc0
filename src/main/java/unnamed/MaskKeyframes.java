/*
 * For each Mask in the given list, builds one path animation and one opacity animation and keeps
 * them in two lists whose indices match the mask list.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskKeyframes {

    public final List<Mask> masks;

    public final List<BaseKeyframeAnimation<ShapeData, Path>> paths;
    public final List<BaseKeyframeAnimation<Integer, Integer>> opacities;

    public MaskKeyframes(List<Mask> masks) {
        // The list passed in is stored as the same reference.
        this.masks = masks;
        paths = new ArrayList<>(masks.size());
        opacities = new ArrayList<>(masks.size());
        // Index i of paths and of opacities belongs to masks.get(i); an empty mask list gives two
        // empty lists.
        for (int i = 0; i < masks.size(); i++) {
            paths.add(masks.get(i).b().createAnimation());
            opacities.add(masks.get(i).c().createAnimation());
        }
    }

    public List<BaseKeyframeAnimation<ShapeData, Path>> getPaths() {
        return paths;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getOpacities() {
        return opacities;
    }
}
