/*
 * Base for question entries, where getList returns a new list on each call, filled by the
 * subclass's addAllAnswers in the order the answers are added.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;

import java.util.ArrayList;

public abstract class QuestionBase extends AnswerListBase {

	@Override
	public ArrayList<AnswerBase> getList(Context c) {
		ArrayList<AnswerBase> answers = new ArrayList<AnswerBase>();
		addAllAnswers(answers);
		return answers;
	}
	
	/**
	 * Subclasses append their answers to the list passed in, which starts empty.
	 */
	protected abstract void addAllAnswers(ArrayList<AnswerBase> answers);
}
