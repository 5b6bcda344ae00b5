// Stand-in for AndroidEventBus (org.simple.eventbus), which no Maven registry here serves.
// Marks a one-parameter method that EventBus.register(Object) wires up; an event reaches every
// registered method whose parameter type accepts it.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
