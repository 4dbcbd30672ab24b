package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;

/**
 * 邀请好友: shows the user's own invite code with the invite text and shares it (share type 4);
 * a user who has not used an invite yet can enter a friend's code once.
 */
public class RequestFriendActivity extends BaseActivity {

	/** Share type of the invite text; its {$code} takes the invite code. */
	static final int SHARE_TYPE_INVITE = 4;

	private String inviteCode;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_friend);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("邀请好友");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);

		UserInfo user = PreferenceUtils.getUserValue();
		inviteCode = user.getInvitecode();
		((TextView) findViewById(R.id.my_invite_code_tv)).setText(inviteCode);
		((TextView) findViewById(R.id.invite_desc_tv)).setText(inviteText());
		findViewById(R.id.share_btn).setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.invite_code_et);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		// An invite code can be entered once per account.
		if (user.getInvite() == 1 || PreferenceUtils.getIntValue("invite", 0) == 1) {
			findViewById(R.id.invite_input_ll).setVisibility(View.GONE);
		}
	}

	/** The invite text from the stored parameter config, with the user's code filled in. */
	private String inviteText() {
		String config = PreferenceUtils.getStringValue("parameterConfig", "");
		if (TextUtils.isEmpty(config)) {
			return "";
		}
		Data<ShareContentRespBody> data = JSON.parseObject(config, new ShareContentTypeReference2(this));
		if (data == null || data.getBody() == null || data.getBody().getShareMessages() == null) {
			return "";
		}
		for (ShareContentRespBody.ShareMessage message : data.getBody().getShareMessages()) {
			if (String.valueOf(SHARE_TYPE_INVITE).equals(message.getShareType()) && message.getShareContent() != null) {
				return message.getShareContent().replace("{$code}", inviteCode == null ? "" : inviteCode);
			}
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.share_btn:
			ShareUtils.showSelectView(this, getWindow().getDecorView(), SHARE_TYPE_INVITE, "", inviteCode, "");
			break;
		case R.id.submit_btn:
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				CommonUtility.showToast(this, "请输入邀请码");
			} else {
				AsyncUtils.execute(new InviteCodeRequestCallback(this, this, null, true, code), new Void[0]);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
