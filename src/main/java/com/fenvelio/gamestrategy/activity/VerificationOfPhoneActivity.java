package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone number verification.
 * 
 */
public class VerificationOfPhoneActivity extends BaseActivity {
	/** Contacts selected used projection. */
	static final String[]		contactProjection	= { "display_name", "data1", "photo_id",
			"contact_id"	};
	
	/**
	 * At most one countdown thread is referenced at a time. Starting a new one interrupts the
	 * previous one.
	 */
	private Thread				countdownThread		= null;
	
	/** Current countdown second. */
	public int					countdown			= 0;
	
	/** Enable countdown time. */
	private boolean				canResend;
	
	/** Counting Handler. */
	Handler						handler				= new VerificationPhoneCountdownHandler(
															this);
	
	/** Titles on the left side of the button. */
	private TextView			titleLeftView;
	
	/** Input mobile phone number. */
	private EditText			phoneEdit;
	
	/** Input validation code. */
	private EditText			codeEdit;
	
	/** Mobile verification code is obtained again. */
	private Button				getCodeButton;
	
	/** Submit. */
	private Button				submitButton;
	
	/** Captures binding contacts. */
	protected List<SimpleContacts>	contacts;
	
	/** The contacts have been loaded. */
	protected boolean				contactsLoaded;
	
	/** Contact List. */
	protected ArrayList<SimpleContacts>	contactList;
	
	/** Select mobile phone number when verifying user contacts. */
	private String					phoneNumber;
	
	/** Whether to enable contact binding. */
	protected boolean				checkEnabled;
	
	/**
	 * A positive value shows the remaining seconds and disables the button. Zero re-enables it and
	 * allows resending. Negative values leave the button unchanged.
	 */
	void updateCountdown(int seconds) {
		if (seconds > 0) {
			canResend = false;
			getCodeButton.setText(seconds
					+ getString(R.string.regain_parity_check_code_later));
			getCodeButton.setEnabled(false);
		} else if (seconds == 0) {
			canResend = true;
			getCodeButton.setText(getString(R.string.getagain_check_code));
			getCodeButton.setEnabled(true);
		}
	}
	
	/**
	 * Initialize the widget.
	 */
	private void initViews() {
		
		titleLeftView = (TextView) findViewById(R.id.title_left_tv);
		titleLeftView.setOnClickListener(this);
		titleLeftView.setText(getString(R.string.verification));
		
		phoneEdit = (EditText) findViewById(R.id.feed_back_phone_ed);
		codeEdit = (EditText) findViewById(R.id.feed_back_content_ed);
		
		getCodeButton = (Button) findViewById(R.id.get_code_btn);
		getCodeButton.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
	}
	
	/**
	 * Submit verification code request .
	 * 
	 * @param code
	 *            (Input the verification code).
	 */
	private void submitPhoneCode(String code) {
		PhoneBookBindTask phoneTask = new PhoneBookBindTask(this, this, null, true, code,
				phoneNumber, contactList);
		AsyncUtils.execute(phoneTask, new Void[] {});
	}
	
	/**
	 * Contacts load on a separate thread so onCreate does not block on the query.
	 */
	private void loadContacts() {
		Thread thread = new Thread(new PhoneContactsLoader(this));
		thread.start();
	}
	
	/**
	 * Check the input content.
	 * 
	 * @return false Input does not conform to .
	 */
	private boolean checkCodeInput() {
		// Only emptiness is checked. The code's length and content are not validated here.
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			CommonUtility.showToast(this, getString(R.string.input_phone_code));
			return false;
		}
		return true;
	}
	
	/**
	 * Check mobile phone numbers.
	 * 
	 * @return false.
	 */
	private boolean checkPhoneInput() {
		// phoneNumber is assigned only here. Until the get-code button passes this check,
		// submitPhoneCode sends a null number.
		phoneNumber = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			CommonUtility.showToast(this, getString(R.string.input_phone_num_null));
			return false;
		} else {
			// Exactly 11 digits: a 1, then one of 3, 5, 7, 8 or 4, then nine digits. "13812345678"
			// passes. A number with a "+86" prefix or spaces fails.
			Pattern pattern = Pattern.compile("^(1[35784]\\d{9})$");
			Matcher matcher = pattern.matcher(phoneNumber);
			if (!matcher.matches()) {
				CommonUtility.showToast(this, getString(R.string.input_phone_num_wrong));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Stops the running thread and redraws the button from the current countdown value. At 0 the
	 * button is enabled again.
	 */
	final void resetCountdown() {
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		updateCountdown(countdown);
	}
	
	/**
	 * interrupt does not wait for the old thread to end. The old and new thread may briefly run
	 * together.
	 */
	private void startCountdown() {
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		countdownThread = new Thread(new VerificationCountdownRunnable(this));
		countdownThread.start();
	}
	
	/**
	 * Request authorization code mobile phone .
	 * 
	 * @param account .
	 */
	public void requestPhoneCode(String account) {
		VerificationPhoneFriendTask phoneTask = new VerificationPhoneFriendTask(this, this, null,
				true, "", account, "");
		AsyncUtils.execute(phoneTask, new Void[] {});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.submit_btn:
			if (checkCodeInput()) {
				submitPhoneCode(codeEdit.getText().toString());
			}
			break;
		case R.id.get_code_btn:
			// The countdown starts right after the request is queued and does not wait for the
			// request's result.
			if (checkPhoneInput()) {
				requestPhoneCode(phoneNumber);
				startCountdown();
			}
			break;
		default:
			break;
		}
		
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_phone_num);
		initViews();
		loadContacts();
	}
	
}
