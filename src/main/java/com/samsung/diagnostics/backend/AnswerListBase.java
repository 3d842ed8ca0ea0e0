package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.framework.QuestionIssueListActivity;

import java.util.ArrayList;

/**
 * The purpose of this class is to be used for questions and answers with various answers.
 */
public abstract class AnswerListBase extends AnswerDefault {

    /**
     * @param context context of current activity
     * @return list of AnswerBase items for Questions or Problems (potential or indeed)
     */
    public abstract ArrayList<AnswerBase> getList(Context context);

    /**
     * By default when clicking on the Question or found problem activity with the list of results is launched
     *
     * @return intent which is set to QuestionIssueListActivity
     */
    @Override
    public Intent getIntent(final Context context) {
        // Passes the runtime class name, not AnswerListBase, under "issue_question". Each subclass
        // therefore identifies itself to QuestionIssueListActivity.
        Intent intent = new Intent(context, QuestionIssueListActivity.class);
        intent.putExtra("issue_question", this.getClass().getName());
        return intent;
    }
}
