/*
 * Lists a fixed set of questions, each with an answer that the user opens and closes by tapping
 * its arrow. Question and answer texts come from two parallel arrays of string resources indexed
 * by position. A boolean array records which rows are open, so that a recycled holder is redrawn
 * with its new row's state. The context used to read strings is captured when a holder is created,
 * so binding relies on a holder having been created first, as RecyclerView does.
 */
package com.dorvedor.virtualbutton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.easytouch.R;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    private int[] questionIds = {
            R.string.q_1,
            R.string.q_2,
            R.string.q_3,
            R.string.q_4,
            R.string.q_5,
            R.string.q_6};

    /**
     * Must be the same length as questionIds, because the row count and the expanded array are
     * both sized from questionIds; a shorter array here would throw during binding.
     */
    private int[] answerIds = {
            R.string.a_1,
            R.string.a_2,
            R.string.a_3,
            R.string.a_4,
            R.string.a_5,
            R.string.a_6};

    /**
     * Which answers are open, by position, so that a reused holder shows its new row's state.
     */
    private boolean[] expanded = new boolean[questionIds.length];

    private Context context;

    @Override
    public int getItemCount() {
        return questionIds.length;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public void bindHolder(final FaqViewHolder holder, final int position) {
        holder.questionText.setText(context.getResources().getString(questionIds[position]));
        holder.answerText.setText(context.getResources().getString(answerIds[position]));
        // The holder may come from another row, so its answer, arrow and divider are set from
        // this row's own state.
        holder.answerText.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        holder.arrowIcon.setImageResource(expanded[position] ? R.drawable.shangjiantou : R.drawable.xiajiantou);
        holder.divider.setVisibility(expanded[position] ? View.INVISIBLE : View.VISIBLE);
        // The arrow toggles on the answer's current visibility and writes the result to expanded,
        // so the state survives when this row scrolls away. An open row shows the up arrow and
        // hides the divider, and a closed row shows the reverse.
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.answerText.getVisibility() == View.GONE) {
                    expanded[position] = true;
                    holder.answerText.setVisibility(View.VISIBLE);
                    holder.arrowIcon.setImageResource(R.drawable.shangjiantou);
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    expanded[position] = false;
                    holder.answerText.setVisibility(View.GONE);
                    holder.arrowIcon.setImageResource(R.drawable.xiajiantou);
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public FaqViewHolder createHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for bindHolder, which reads string resources through it.
        context = parent.getContext();
        // Inflated with no parent, so layout parameters declared on the row's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_questions, null, false);
        return new FaqViewHolder(view);
    }


    public class FaqViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        ImageView arrowIcon;
        TextView answerText;
        View divider;

        public FaqViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.item_q);
            answerText = (TextView) itemView.findViewById(R.id.item_answer);
            arrowIcon = (ImageView) itemView.findViewById(R.id.item_arrow);
            divider = itemView.findViewById(R.id.item_view);
        }
    }
}
