package com.fenvelio.gamestrategy.bean.home;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 专题列表响应体
 */
public class SubjectRespBody extends Body {
	private List<Subjects> subjects;

	public List<Subjects> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<Subjects> subjects) {
		this.subjects = subjects;
	}
}
