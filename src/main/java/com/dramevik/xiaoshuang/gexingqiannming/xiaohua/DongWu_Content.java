package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

/**
 * The 动物 jokes: AiQing_Content's screen on the dongwu data file and saved position.
 */
public class DongWu_Content extends AiQing_Content {

	@Override
	String category() {
		return "dongwu";
	}
}
