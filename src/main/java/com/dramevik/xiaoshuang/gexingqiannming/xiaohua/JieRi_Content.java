package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

/**
 * The 节日 jokes: AiQing_Content's screen on the jieri data file and saved position.
 */
public class JieRi_Content extends AiQing_Content {

	@Override
	String category() {
		return "jieri";
	}
}
