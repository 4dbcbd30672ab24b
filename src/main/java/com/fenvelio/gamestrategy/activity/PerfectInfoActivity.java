package com.fenvelio.gamestrategy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.FileUploadResult;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUpload;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 完善资料: right after a quick registration the new user picks an avatar, a nickname and a sex.
 * Saving or skipping goes on to the home screen.
 */
public class PerfectInfoActivity extends BaseActivity {

	private ImageView headImage;
	private EditText nickNameEdit;
	/** Checked for male; ToggleHost shows checkedView (male mark) or uncheckedView (female mark). */
	private CheckBox sexSwitch;
	View checkedView;
	View uncheckedView;
	private File cameraFile;

	/** The upload server's reply for the chosen avatar; empty until an upload succeeded. */
	String photoUrl;

	Handler uploadHandler = new PerfectInfoUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_info);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("完善资料");
		headImage = (ImageView) findViewById(R.id.person_head_iv);
		headImage.setOnClickListener(this);
		nickNameEdit = (EditText) findViewById(R.id.edit_tv);
		sexSwitch = (CheckBox) findViewById(R.id.sex_cb);
		checkedView = findViewById(R.id.sex_man_iv);
		uncheckedView = findViewById(R.id.sex_girl_iv);
		new ToggleHost(this, sexSwitch);
		UserInfo user = PreferenceUtils.getUserValue();
		nickNameEdit.setText(user.getNickname());
		// Set to the opposite first, so that the listener runs once and shows the right mark.
		sexSwitch.setChecked("0".equals(user.getSex()));
		sexSwitch.setChecked(!"0".equals(user.getSex()));
		findViewById(R.id.submit_btn).setOnClickListener(this);
		findViewById(R.id.skip_tv).setOnClickListener(this);
	}

	void takePhoto() {
		cameraFile = new File(CommonUtility.getAppDownPath(this) + "camera", System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 2);
	}

	private void uploadAvatar(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		headImage.setImageBitmap(ImageUtils.getSmallBitmap(path));
		FileUpload.upload(IApiUrl.URL_BASE + IApiUrl.URL_UPLOAD_PHOTO, path, new PerfectInfoUploadListener(this));
	}

	private void submit() {
		String nick = nickNameEdit.getText().toString().trim();
		int length = 0;
		try {
			// counted in GBK bytes, as the profile editor does: 4 to 16
			length = nick.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (length < 4 || length > 16) {
			CommonUtility.showToast(this, getString(R.string.nick_name_wrong));
			return;
		}
		UserInfo userInfo = PreferenceUtils.getUserValue();
		userInfo.setNickname(nick);
		userInfo.setSex(sexSwitch.isChecked() ? "1" : "0");
		if (!TextUtils.isEmpty(photoUrl)) {
			FileUploadResult result = JSON.parseObject(photoUrl, FileUploadResult.class);
			if (result != null && !TextUtils.isEmpty(result.getFilePath())) {
				userInfo.setPhoto(result.getFilePath());
			}
		}
		AsyncUtils.execute(new PerfectInfoModifyTask(this, this, null, true, userInfo), new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1 && data != null && data.getData() != null) {
				uploadAvatar(pathOf(data.getData()));
			} else if (requestCode == 2 && cameraFile != null) {
				uploadAvatar(cameraFile.getAbsolutePath());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_head_iv:
			new AlertDialog.Builder(this).setTitle("设置头像")
					.setItems(new String[] { "拍照", "从相册选择" }, new PerfectInfoPhotoChooser(this)).show();
			break;
		case R.id.submit_btn:
			submit();
			break;
		case R.id.skip_tv:
			PackageUtils.skipActivity(this);
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
