package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.BindList;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FileUploadResult;
import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUpload;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 发帖: text with one optional picture, optionally also sent to the first bound public account
 * (the bind list that the circle screen stored). The picture is uploaded first; a successful post
 * returns RESULT_OK.
 */
public class ReleasePostsActivity extends BaseActivity {

	static final int REQUEST_PICTURE = 1;
	static final int REQUEST_BIND = 2;

	Button sendButton;
	private EditText contentEdit;
	private ImageView pictureImage;
	private CheckBox syncBox;
	private String picturePath;
	private PublicInfo syncAccount;

	/** The uploaded picture, set by FileUploadCallback before message 1. */
	FileUploadResult uploadResult;

	Handler handler = new ReleasePostsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_posts);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("发帖");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		sendButton = (Button) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content_et);
		pictureImage = (ImageView) findViewById(R.id.add_pic_iv);
		pictureImage.setOnClickListener(this);
		syncBox = (CheckBox) findViewById(R.id.sync_cb);
		syncBox.setOnClickListener(this);

		String stored = PreferenceUtils.getStringValue("BIND_LIST" + PreferenceUtils.getStringValue("userId", ""), "");
		if (!TextUtils.isEmpty(stored)) {
			Data<BindList> data = JSON.parseObject(stored, new BindListTypeReference(this));
			if (data != null && data.getBody() != null && data.getBody().getList() != null
					&& !data.getBody().getList().isEmpty()) {
				syncAccount = data.getBody().getList().get(0);
			}
		}
		if (syncAccount == null) {
			syncBox.setVisibility(View.GONE);
		} else {
			syncBox.setText("同步到" + syncAccount.getName());
		}
	}

	private void send() {
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			CommonUtility.showToast(this, "请输入内容");
			return;
		}
		sendButton.setClickable(false);
		if (picturePath != null) {
			FileUpload.upload(IApiUrl.URL_BASE + IApiUrl.URL_UPLOAD_PHOTO, picturePath, new FileUploadCallback(this));
		} else {
			releasePost();
		}
	}

	/** Sends the post; the picture, if any, is uploaded by now. */
	void releasePost() {
		boolean sync = syncAccount != null && syncAccount.isBind() && syncBox.isChecked();
		AsyncUtils.execute(new AddPostRequestCallback(this, this, null, true, sync ? 1 : 0,
				sync ? syncAccount.getSns() : "", uploadResult, contentEdit.getText().toString()), new Void[0]);
		sendButton.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			picturePath = pathOf(data.getData());
			if (picturePath != null) {
				pictureImage.setImageBitmap(ImageUtils.getSmallBitmap(picturePath));
			}
		} else if (requestCode == REQUEST_BIND) {
			// BindDetailActivity returns RESULT_OK once the account is bound.
			syncAccount.setBind(resultCode == RESULT_OK);
			syncBox.setChecked(resultCode == RESULT_OK);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.send_btn:
			send();
			break;
		case R.id.add_pic_iv:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_PICTURE);
			break;
		case R.id.sync_cb:
			// An account that is not bound yet is bound first, through the web page the server names.
			if (syncBox.isChecked() && !syncAccount.isBind()) {
				AsyncUtils.execute(new WeiboBindRequestCallback(this, this, null, true, syncAccount.getSns(), "",
						REQUEST_BIND), new Void[0]);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
