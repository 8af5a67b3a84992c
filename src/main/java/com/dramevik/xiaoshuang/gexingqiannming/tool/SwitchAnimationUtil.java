/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

public class SwitchAnimationUtil {
}
