/*
 * Shows each after-sale instruction string as one row. The row layout's root view is itself the
 * TextView, and binding sets its text from the list.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

import unnamed.ListUtils;

public class AfterSaleInstructionAdapter extends RecyclerView.Adapter {

    private ArrayList<String> instructions;

    public AfterSaleInstructionAdapter(ArrayList<String> instructions) {
        this.instructions = instructions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InstructionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_after_sale_instruction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InstructionViewHolder instructionHolder = (InstructionViewHolder) holder;
        instructionHolder.instructionView.setText(instructions.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is the list size as given by ListUtils.safeSize.
        return ListUtils.safeSize(instructions);
    }

    class InstructionViewHolder extends RecyclerView.ViewHolder {

        TextView instructionView;

        InstructionViewHolder(View itemView) {
            super(itemView);
            // The cast works only if the root of item_after_sale_instruction is a TextView.
            instructionView = (TextView) itemView;
        }
    }
}
