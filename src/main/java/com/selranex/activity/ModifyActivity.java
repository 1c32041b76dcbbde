/*
 * Edit screen whose content depends on the requestCode intent extra, which defaults to 201. Only
 * 201 is handled: it inflates a nickname form into the header layout's content area, prefills it
 * from AppConfig and saves it through ModifySaveListener. onCreate must read the extra before
 * initHeader and initViews, because both branch on it.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;

public class ModifyActivity extends HeaderActivity {
	public static String phoneActivityName = PhoneActivity.class.getName();
	/**
	 * The default here matches the intent default. For any other code, the content area stays
	 * empty and the header keeps its own title.
	 */
	public int requestCode = 201;
	ProgressDialog progressDialog = null;

	@Override
	protected final void initViews() {
		super.initViews();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后…");
		if(201 == requestCode){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.modify_nickname, null);
			contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			v.setVisibility(View.VISIBLE);
			EditText editNickname = (EditText) v.findViewById(R.id.edit_nickname);
			String userId = AppConfig.getInstance().getUserId();
			// The user id only becomes a hint, so an empty field still shows the default name. A
			// stored nickname, when present, replaces it as real text.
			if(userId != null)editNickname.setHint("用户" + userId + "(默认)");
			String nickname = AppConfig.getInstance().getNickname();
			if(nickname != null)editNickname.setText(nickname);
			// The listener gets the field itself, so it reads whatever is typed at save time.
			v.findViewById(R.id.btn_save).setOnClickListener(new ModifySaveListener(this, editNickname));
		}
	}
	
	@Override
	public final void initHeader() {
		super.initHeader();
		if(this.requestCode == 201)setTitle("昵称修改");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_phone_register);
		requestCode = getIntent().getIntExtra("requestCode", 201);
		initHeader();
		initViews();
	}

}
