/*
 * Maps a role string to CLIENT, SERVER or BOTH, matching names case-insensitively.
 */
package com.ai.aif.csf.configure.auto.constant;

/**
 * 角色
 * 
 * 
 */
public enum ProcRoleEnum {
    CLIENT, SERVER, BOTH;

    /**
     * 根据name生成枚举对象
     * @param role
     * @return
     */
    public static ProcRoleEnum from(String role) {
        if (CLIENT.name().equalsIgnoreCase(role)) {
            return CLIENT;
        } else if (SERVER.name().equalsIgnoreCase(role)) {
            return SERVER;
        }
        // Null, unknown and "both" all fall through to BOTH.
        return BOTH;
    }
}
