/*
 * Supplies the display question's heading, description and header icon as resource IDs, and fills
 * the answer list it is handed with one display issue.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionDisplay extends QuestionBase {

    @Override
    public int getHeading() {
        return R.string.display_heading;
    }

    @Override
    public int getDescription() {
        return R.string.display_description;
    }

    @Override
    protected void addAllAnswers(ArrayList<AnswerBase> list) {
        list.add(new IssueDisplay());
    }
    
    @Override
    public int getHeaderIcon() {
        return R.drawable.display_header;
    }
}
