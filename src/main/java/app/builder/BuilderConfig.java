package app.builder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 建造器配置：指定构建方法名与 withXxx 方法前缀。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {

    /** 终止方法名，默认 {@code build} */
    String buildMethod() default "build";

    /** withXxx 方法的前缀，默认 {@code "with"} */
    String withPrefix() default "with";
}
