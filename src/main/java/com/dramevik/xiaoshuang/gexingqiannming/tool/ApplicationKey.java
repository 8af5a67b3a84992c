/*
 * Declares an empty interface with no constants or methods.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

public interface ApplicationKey {
}
