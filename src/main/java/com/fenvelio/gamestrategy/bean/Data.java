package com.fenvelio.gamestrategy.bean;

/**
 * 请求和响应的数据封装：head（状态码、提示信息、会话标识）和body
 */
public class Data<T> {
	private Head head;
	private T body;

	public T getBody() {
		return body;
	}

	public Head getHead() {
		return head;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	/**
	 * st：200成功，901会话过期，其他为失败；msg：提示信息；i：会话标识
	 */
	public static class Head {
		private int st;
		private String msg;
		private String i;

		public String getI() {
			return i;
		}

		public String getMsg() {
			return msg;
		}

		public int getSt() {
			return st;
		}

		public void setI(String i) {
			this.i = i;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setSt(int st) {
			this.st = st;
		}
	}
}
