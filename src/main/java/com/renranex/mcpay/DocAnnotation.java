/*
 * Declares a documentation annotation for methods, fields and parameters that is kept at run time,
 * so reflection can read its names, description, examples, flags and links, each of which has a
 * default.
 */
package com.renranex.mcpay;

@java.lang.annotation.Target({java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.PARAMETER})
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface DocAnnotation {
   public java.lang.String[] names() default {};

   public java.lang.String description() default "";

   // Nested annotations let one element carry several examples or links. Each array defaults to
   // empty.
   public com.renranex.mcpay.ExampleAnnotation[] examples() default {};

   public java.lang.String version() default "";

   public java.lang.String label() default "";

   public int priority() default 0;

   public boolean visible() default true;

   public java.lang.String since() default "";

   public boolean enabled() default true;

   public boolean deprecated() default false;

   // Void.class is the default when no type or handler class is given.
   public java.lang.Class type() default java.lang.Void.class;

   public boolean hidden() default false;

   public java.lang.Class handler() default java.lang.Void.class;

   public com.renranex.mcpay.DescriptorAnnotation[] links() default {};



}
