/*
 * Defines the top-level question, whose answers mix further question objects and direct issue
 * objects. The list is typed AnswerBase, so every question class added here must be an AnswerBase
 * subtype. Icon and header icon return the same drawable, and no description is overridden.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionTop extends QuestionBase {

    @Override
    public int getHeading() {
        return R.string.top_question;
    }

    @Override
    protected void addAllAnswers(ArrayList<AnswerBase> list) {
        list.add(new QuestionCallConnection());
        list.add(new QuestionInternet());
        list.add(new QuestionSound());
        list.add(new IssueDisplay());
        list.add(new QuestionBluetooth());
        list.add(new QuestionUSB());
        list.add(new IssueSensors());
        list.add(new IssueMarket());
        list.add(new IssueCamera());
        list.add(new IssueTVOut());
        list.add(new IssueBatteryLife());
        // IssueAll is appended only when AnswerDefault.getTestMode() is true, so it follows the
        // eleven fixed entries. The flag is read each time this method runs.
        if (AnswerDefault.getTestMode()) {
            list.add(new IssueAll());
        }

    }

    @Override
    public int getIcon() {
        return R.drawable.q_header;
    }

    @Override
    public int getHeaderIcon() {
        return R.drawable.q_header;
    }
}
