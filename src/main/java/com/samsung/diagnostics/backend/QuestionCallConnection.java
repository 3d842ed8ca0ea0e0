/*
 * Call connection question with its texts and icons, whose answers are the general, incoming and
 * outgoing call issues, listed in that order.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionCallConnection extends QuestionBase {
	@Override
	public int getHeading() {
		return R.string.call_connection_heading;
	}

	@Override
	public int getDescription() {
		return R.string.call_connection_description;
	}

	@Override
	protected void addAllAnswers(ArrayList<AnswerBase> answers) {
		// The order of these add calls is the order getList returns, with the general issue first.
		answers.add(new IssueCallConnectionGeneral());
		answers.add(new IssueCallConnectionIncoming());
		answers.add(new IssueCallConnectionOutgoing());
	}

	@Override
	public int getHint() {
		return R.string.call_connection_hint;
	}
    @Override
    public int getIcon() {
	return R.drawable.call_connection_issue_icon;
    }

	@Override
	public int getHeaderIcon() {
		return R.drawable.phone_header;
	}
}
