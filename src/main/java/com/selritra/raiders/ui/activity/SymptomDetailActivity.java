/*
 * Fills its layout's two frames with a RelatedDiseaseFragment and a RelatedQuestionFragment,
 * giving both the same symptom text as their "symptom" argument; the same text also becomes the
 * title.
 */
package com.selritra.raiders.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selritra.raiders.R;
import com.selritra.raiders.ui.fragment.RelatedDiseaseFragment;
import com.selritra.raiders.ui.fragment.RelatedQuestionFragment;

/**
 * The diseases and the questions related to the symptom of extra "symptom".
 */
public class SymptomDetailActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptom_detail);
		String symptom = getIntent().getStringExtra("symptom");
		setTitleText(symptom);
		// One Bundle is shared by both fragments, and each reads the same key.
		Bundle args = new Bundle();
		args.putString("symptom", symptom);
		Fragment disease = new RelatedDiseaseFragment();
		disease.setArguments(args);
		Fragment question = new RelatedQuestionFragment();
		question.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.asd_fl_disease, disease)
				.add(R.id.asd_fl_question, question).commit();
	}
}
