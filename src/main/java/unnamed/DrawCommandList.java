/*
 * Collects path commands and replays them into an Android Path through PathUtils.apply.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class DrawCommandList {

    public final List<PathCommand> commands = new ArrayList<>();

    public void addCommand(PathCommand command) {
        commands.add(command);
    }

    /**
     * Iterates from the last added command to the first, so the most recent command is applied
     * first.
     */
    public void drawAll(Path path) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            PathUtils.apply(path, commands.get(i));
        }
    }
}
