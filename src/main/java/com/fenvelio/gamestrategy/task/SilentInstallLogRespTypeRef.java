/*
 * A fastjson TypeReference that captures Data<SilentInstallLogRespBody> so replies deserialize
 * with that body, and holds the SilentInstallReqTask that created it.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.silent.SilentInstallLogRespBody;

class SilentInstallLogRespTypeRef extends
		TypeReference<Data<SilentInstallLogRespBody>> {
	final SilentInstallReqTask task;

	SilentInstallLogRespTypeRef(SilentInstallReqTask task) {
		super();
		this.task = task;
	}
}
