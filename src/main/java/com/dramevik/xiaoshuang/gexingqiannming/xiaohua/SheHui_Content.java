package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

/**
 * The 社会 jokes: AiQing_Content's screen on the shehui data file and saved position.
 */
public class SheHui_Content extends AiQing_Content {

	@Override
	String category() {
		return "shehui";
	}
}
