package com.dramevik.xiaoshuang.gexingqiannming.tool;

/**
 * One joke of a 笑话 category.
 */
public class NaojianBean {

	private String que;

	public NaojianBean(String que) {
		this.que = que;
	}

	public String getQue() {
		return que;
	}
}
