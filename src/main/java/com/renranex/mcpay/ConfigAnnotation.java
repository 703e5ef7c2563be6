/*
 * Runtime-retained field annotation carrying per-field configuration metadata, so it can be read
 * back by reflection.
 */
package com.renranex.mcpay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于给配置字段标注部分信息
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigAnnotation {

    public boolean optional() default false;

    public String description() default "";

    public String[] aliases() default {};

    public String permission() default "";

    public boolean requiresAuth() default false;

    /**
     * The default is an array holding ConfigHandler.class itself, not an empty array, so an unset
     * value still yields one element.
     */
    public Class<? extends ConfigHandler>[] handlers() default {ConfigHandler.class};

    /**
     * Likewise defaults to a one-element array of the base ConfigListener type.
     */
    public Class<? extends ConfigListener>[] listeners() default {ConfigListener.class};

    public String separator() default "=";

}
