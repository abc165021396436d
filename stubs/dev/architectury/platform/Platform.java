// Stand-in for Architectury's Platform: the ids of the loaded mods, filled by the host.
package dev.architectury.platform;

import java.util.HashSet;
import java.util.Set;

public final class Platform {
    public static final Set<String> LOADED_MODS = new HashSet<>();

    public static boolean isModLoaded(String id) {
        return LOADED_MODS.contains(id);
    }
}
