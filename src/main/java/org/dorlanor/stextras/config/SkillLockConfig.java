package org.dorlanor.stextras.config;

/**
 * Skill lock settings. With RestSkillData on, a locked skill is removed and learnt again fresh
 * instead of being kept.
 */
public class SkillLockConfig {
    public boolean RestSkillData = false;
}
