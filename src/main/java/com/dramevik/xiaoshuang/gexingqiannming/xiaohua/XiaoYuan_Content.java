package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

/**
 * The 校园 jokes: AiQing_Content's screen on the xiaoyuan data file and saved position.
 */
public class XiaoYuan_Content extends AiQing_Content {

	@Override
	String category() {
		return "xiaoyuan";
	}
}
