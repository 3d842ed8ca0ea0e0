package com.samsung.diagnostics.backend;

import android.content.Context;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for questions and issues.
 */
public abstract class IssueBase extends AnswerListBase {

    /**
     * Function to get the list of available elements
     */
    protected abstract void addAllItems(final ArrayList<ItemBase> items);

    /**
     * @param context context of current activity
     * @return list of AnswerBase items for Questions or Issues
     */
    @Override
    public ArrayList<AnswerBase> getList(final Context context) {
        // Returns all detected problems that share the highest priority. For example, problems
        // with priorities 5, 10 and 10 return the two 10s, in list order. The result is empty when
        // nothing is a problem.
        ArrayList<ItemBase> Items = new ArrayList<ItemBase>();
        ArrayList<AnswerBase> problems = new ArrayList<AnswerBase>();
        addAllItems(Items);

        // make priority the lowest possible
        int highestProblemPriority = -10000;

        Iterator<ItemBase> it = Items.iterator();
        while (it.hasNext()) {
            final ItemBase i = it.next();
            int p = i.getPriority();

            // Test mode returns every item unfiltered and never calls isProblem.
            if (getTestMode()) {
                problems.add((AnswerBase) i);
                continue;
            }

            // if the priority of problem item is less than highest priority, then don't show this item
            if (p >= highestProblemPriority) {
                if (i.isProblem(context)) {
                    if (p > highestProblemPriority) {
                        // clear all problems w/ lower priorities
                        highestProblemPriority = p;
                        problems.clear();
                    }
                    // this is the problem with highest priority
                    problems.add((AnswerBase) i);
                }
            }
        }

        return problems;
    }

    /**
     * @return string id for filer description
     */
    @Override
    public int getDescription() {
        return (R.string.items_in_list);
    }

    /**
     * @return drawable id for header icon
     */
    @Override
    public int getHeaderIcon() {
        return (R.drawable.q_header);
    }
}
