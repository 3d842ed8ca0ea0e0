/*
 * Question with a single answer, the browser cache clearing item. Only heading and icon are set
 * here, and the other texts are inherited.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionClearCache extends QuestionBase{

	@Override
	protected void addAllAnswers(ArrayList<AnswerBase> answers) {
		answers.add(new ItemBrowserClearCache());
	}

	@Override
	public int getHeading() {
		return R.string.browser_clear_cache_heading;
	}
	
	@Override
	public int getIcon() {
		return R.drawable.clear_cache_icon;
	}
}
