/*
 * A titled screen whose content is one SelfDiagnosisFragment, added into TitleActivity's content
 * frame when the activity is created.
 */
package com.selritra.raiders.ui.activity;

import android.os.Bundle;

import com.selritra.raiders.R;
import com.selritra.raiders.ui.fragment.SelfDiagnosisFragment;

public class DiagnosisActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("自诊");
		getSupportFragmentManager().beginTransaction()
				.add(R.id.at_fl_content, new SelfDiagnosisFragment()).commit();
	}
}
