package com.fenvelio.gamestrategy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUpload;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 编辑个人资料: avatar, nickname, sex, signature, phone and e-mail of the signed-in user. Edits
 * change userInfo only; the save button sends it.
 */
public class EditUserInfoActivity extends BaseActivity {

	/** Request codes: 1 is a gallery pick (PhotoSourceDialogListener), 2 a camera shot. */
	static final int REQUEST_GALLERY = 1;
	static final int REQUEST_CAMERA = 2;

	UserInfo userInfo;
	Dialog editDialog;
	TextView nickNameText, sexText, signatureText, phoneText, emailText;
	private ImageView headImage;
	private File cameraFile;

	Handler uploadHandler = new AvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info);
		userInfo = PreferenceUtils.getUserValue();
		initViews();
	}

	private void initViews() {
		TextView titleLeft = (TextView) findViewById(R.id.title_left_tv);
		titleLeft.setText("编辑资料");
		titleLeft.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleLeft);
		findViewById(R.id.save_right_tv).setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.person_head_iv);
		nickNameText = (TextView) findViewById(R.id.person_nick_name_data_tv);
		sexText = (TextView) findViewById(R.id.person_sex_tv);
		signatureText = (TextView) findViewById(R.id.person_signature_tv);
		phoneText = (TextView) findViewById(R.id.person_phone_tv);
		emailText = (TextView) findViewById(R.id.person_email_tv);
		findViewById(R.id.person_head_rl).setOnClickListener(this);
		findViewById(R.id.person_nick_name_rl).setOnClickListener(this);
		findViewById(R.id.person_sex_rl).setOnClickListener(this);
		findViewById(R.id.person_signature_rl).setOnClickListener(this);
		findViewById(R.id.person_phone_rl).setOnClickListener(this);
		findViewById(R.id.person_email_rl).setOnClickListener(this);

		nickNameText.setText(userInfo.getNickname());
		sexText.setText(getString("1".equals(userInfo.getSex()) ? R.string.person_sex_select_man
				: R.string.person_sex_select_girl));
		signatureText.setText(userInfo.getSignature());
		phoneText.setText(userInfo.getMobile());
		emailText.setText(userInfo.getEmail());
		if (!TextUtils.isEmpty(userInfo.getPhoto())) {
			ImageUtils.with(this).loadCirCleImage(userInfo.getPhoto(), headImage, R.drawable.personal_photo_default_icon);
		}
	}

	/**
	 * Opens the one-field edit dialog for a row; its confirm button checks and stores the text.
	 */
	private void showEditDialog(int fieldId, String title, CharSequence value) {
		View view = getLayoutInflater().inflate(R.layout.common_dialog, null);
		editDialog = new Dialog(this, R.style.commonDialog);
		editDialog.setContentView(view);
		editDialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		view.findViewById(R.id.dialog_msg).setVisibility(View.GONE);
		EditText editText = (EditText) view.findViewById(R.id.edit_tv);
		editText.setVisibility(View.VISIBLE);
		editText.setText(value);
		editText.setSelection(editText.getText().length());
		((Button) view.findViewById(R.id.cancle_bt)).setOnClickListener(new DismissEditDialogListener(this));
		((Button) view.findViewById(R.id.sure_bt)).setOnClickListener(new SaveFieldClickListener(this, editText, fieldId));
		editDialog.show();
		new Timer().schedule(new ShowSoftInputTask(this, editText), 300);
	}

	private void showSexDialog() {
		View view = getLayoutInflater().inflate(R.layout.single_selection_item_dialog, null);
		editDialog = new Dialog(this, R.style.commonDialog);
		editDialog.setContentView(view);
		editDialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.dialog_title)).setText("性别");
		view.findViewById(R.id.all_select).setVisibility(View.GONE);
		TextView man = (TextView) view.findViewById(R.id.one_select);
		man.setText(getString(R.string.person_sex_select_man));
		man.setOnClickListener(new MaleSelectListener(this));
		TextView girl = (TextView) view.findViewById(R.id.two_select);
		girl.setText(getString(R.string.person_sex_select_girl));
		girl.setOnClickListener(new FemaleSelectListener(this));
		editDialog.show();
	}

	void showSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	boolean isEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	void takePhoto() {
		cameraFile = new File(CommonUtility.getAppDownPath(this) + "camera", System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Shows the chosen picture and uploads it; the handler puts the uploaded path on userInfo.
	 */
	private void uploadAvatar(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		headImage.setImageBitmap(ImageUtils.getSmallBitmap(path));
		FileUpload.upload(IApiUrl.URL_BASE + IApiUrl.URL_UPLOAD_PHOTO, path, new AvatarUploadListener(this));
	}

	/** Called by SaveUserInfoTask once the server has stored the profile. */
	void onUserInfoSaved() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
				uploadAvatar(pathOf(data.getData()));
			} else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
				uploadAvatar(cameraFile.getAbsolutePath());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.save_right_tv:
			AsyncUtils.execute(new SaveUserInfoTask(this, this, null, true, userInfo), new Void[0]);
			break;
		case R.id.person_head_rl:
			new AlertDialog.Builder(this).setTitle("设置头像")
					.setItems(new String[] { "拍照", "从相册选择" }, new PhotoSourceDialogListener(this)).show();
			break;
		case R.id.person_nick_name_rl:
			showEditDialog(R.id.person_nick_name_rl, "昵称", nickNameText.getText());
			break;
		case R.id.person_sex_rl:
			showSexDialog();
			break;
		case R.id.person_signature_rl:
			showEditDialog(R.id.person_signature_rl, "个性签名", signatureText.getText());
			break;
		case R.id.person_phone_rl:
			showEditDialog(R.id.person_phone_rl, "手机号码", phoneText.getText());
			break;
		case R.id.person_email_rl:
			showEditDialog(R.id.person_email_rl, "邮箱", emailText.getText());
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
