/*
 * Lists six help questions and, when one is tapped, shows the matching answer in a dialog with an
 * OK button. The question and answer string resources are parallel arrays, and the tapped position
 * indexes both of them. They must therefore keep the same order, and answerRes must be at least as
 * long as questionRes, because the row count comes from questionRes alone.
 */
package com.dorvedor.virtualbutton.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvedor.easytouch.R;

public class HelpFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Question string resources in display order; index i pairs with answerRes[i].
     */
    private static final int[] questionRes = new int[]{
            R.string.q_1, R.string.q_2,
            R.string.q_3, R.string.q_4,
            R.string.q_5, R.string.q_6,
    };

    /**
     * Answers, indexed by the same list position as questionRes.
     */
    private static final int[] answerRes = new int[]{
            R.string.a_1, R.string.a_2,
            R.string.a_3, R.string.a_4,
            R.string.a_5, R.string.a_6,
    };

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new HelpAdapter());
        listView.setOnItemClickListener(this);
    }

    private class HelpAdapter extends BaseAdapter {

        /**
         * Returns the question's string resource id for the given position; getItem returns this
         * id boxed, not the question text.
         */
        public Integer getQuestionRes(int position) {
            return questionRes[position];
        }

        @Override
        public int getCount() {
            return questionRes.length;
        }

        @Override
        public Object getItem(int position) {
            return getQuestionRes(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when the list supplies one and inflates item_help only
            // otherwise; the cast below requires the layout's root to be a TextView.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.item_help, parent, false);
            } else {
                view = convertView;
            }
            ((TextView) view).setText(getQuestionRes(position));
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The tapped position maps straight into answerRes; the OK button has no listener, so it
        // only closes the dialog.
        dialog.setMessage(answerRes[position])
                .setPositiveButton(android.R.string.ok, null);
        dialog.create().show();
    }

}
