/*
 * Runs the mod's common start when the loader calls init. Both configs go to ManasCore's registry
 * first, then the effect and menu registers are submitted, then the skill lock handler and the
 * wisp mode server hooks are installed.
 */
package org.dorlanor.stextras;

import io.github.manasmods.manascore.config.ConfigRegistry;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.handler.HandleSkillLock;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public final class STExtras {
    public static final String MOD_ID = "stextras";

    /** Common start, run once by the loader's main entrypoint. */
    public static void init() {
        ConfigRegistry.registerConfig(new WispfolkConfig());
        // This is the static instance STExtarsStorage holds, so setting its RestSkillData flag
        // anywhere changes the registered config too.
        ConfigRegistry.registerConfig(STExtarsStorage.Player.CONFIG_SKILL_LOCK);
        STExtrasMobEffects.init();
        STExtrasMenuTypes.init();
        HandleSkillLock.init();
        WispModeEffect.initServerHooks();
    }

    private STExtras() {
    }
}
