/*
 * A fastjson TypeReference that captures Data<SubjectRespBody> for parsing replies, and holds the
 * SpecialListRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.home.SubjectRespBody;

class SubjectRespTypeRef extends TypeReference<Data<SubjectRespBody>> {
	final SpecialListRequestTask task;

	SubjectRespTypeRef(SpecialListRequestTask task) {
		super();
		this.task = task;
	}
}
