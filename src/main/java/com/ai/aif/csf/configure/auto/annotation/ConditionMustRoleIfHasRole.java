package com.ai.aif.csf.configure.auto.annotation;

import com.ai.aif.csf.configure.auto.constant.ProcRoleEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 当配置了应用角色时：该应用角色必须为指定的角色，才会激活
 * @Function: ConditionMustRoleIfHasRole
 * @Description: 当配置了应用角色时：该应用角色必须为指定的角色，才会激活
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ConditionMustRoleIfHasRole {
    /**
     * 角色
     * @return : ProcRoleEnum
     */
    ProcRoleEnum value();
}
