/*
 * Shows a list of strings in a RecyclerView, one item_question row each, with the row's
 * tv_question set to the string at that position. The list is kept by reference, so after changing
 * it the caller must call one of the adapter's notify methods.
 */
package com.example.administrator.business.Activity.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.business.R;

import java.util.List;

/**
 * 积分规则: one line of text per row.
 */
public class QuestionRecycAdp extends RecyclerView.Adapter<QuestionRecycAdp.ViewHolder> {
    private Context mContext;
    private List<String> list;

    public QuestionRecycAdp(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the RecyclerView attaches the row itself, while parent
        // still supplies the layout parameters.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_question.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question;

        public ViewHolder(View view) {
            super(view);
            tv_question = (TextView) view.findViewById(R.id.tv_question);
        }
    }
}
