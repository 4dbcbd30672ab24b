package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.FeedBackReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 意见反馈: free text and an optional phone number for the reply.
 */
public class FeedBackActivity extends BaseActivity {

	private EditText contentEdit;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("意见反馈");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		contentEdit = (EditText) findViewById(R.id.feed_back_content_ed);
		phoneEdit = (EditText) findViewById(R.id.feed_back_phone_ed);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtility.showToast(this, "请输入反馈内容");
			return;
		}
		AsyncUtils.execute(new FeedBackReqTask(this, null, true, content, phoneEdit.getText().toString().trim(), "1") {
			@Override
			public void onResult(boolean success, Data<Body> data, String message) {
				if (success) {
					CommonUtility.showToast(FeedBackActivity.this, data.getHead().getMsg());
					if (200 == data.getHead().getSt()) {
						finish();
					}
				}
			}
		}, new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.submit_btn:
			submit();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
