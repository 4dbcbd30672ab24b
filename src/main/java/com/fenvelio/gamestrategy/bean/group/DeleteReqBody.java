package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 删除帖子请求体
 */
public class DeleteReqBody extends Body {
	private String deleteType;
	private String id;
	private String targetid;
	private String type;

	public String getDeleteType() {
		return deleteType;
	}

	public String getId() {
		return id;
	}

	public String getTargetid() {
		return targetid;
	}

	public String getType() {
		return type;
	}

	public void setDeleteType(String deleteType) {
		this.deleteType = deleteType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
