package org.dorlanor.stextras.config.race;

import java.util.ArrayList;
import java.util.List;

/**
 * Wisp mode settings. Ids are compared by their "namespace:path" form.
 */
public class WispfolkConfig {
    public List<String> blacklistedDimensions = new ArrayList<>();
    public List<String> blacklistedBlocks = new ArrayList<>();
    public boolean opacSupport = true;
}
