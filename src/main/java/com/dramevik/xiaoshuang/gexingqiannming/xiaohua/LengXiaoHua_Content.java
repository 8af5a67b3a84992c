package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

/**
 * The 冷笑话 jokes: AiQing_Content's screen on the lengxiaohua data file and saved position.
 */
public class LengXiaoHua_Content extends AiQing_Content {

	@Override
	String category() {
		return "lengxiaohua";
	}
}
