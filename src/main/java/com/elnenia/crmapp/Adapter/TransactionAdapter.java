/*
 * Shows wallet history rows in a RecyclerView, with one of two row layouts per item.
 * getItemViewType picks the layout from the item's type. onCreateViewHolder inflates that layout
 * and passes the same type to ViewHolder, which looks up that layout's view ids. onBindViewHolder
 * then fills amount, notes and date in the same way for both kinds.
 */
package com.elnenia.crmapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.crmapp.Model.Transaction_Response;
import com.elnenia.crmapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet history: received amounts use wallet_screen_1, withdrawal requests wallet_screen_2.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_WITHDRAW = 2;

    private final Context context;
    private final List<Transaction_Response.Transaction> transactions;

    public TransactionAdapter(Context context, List<Transaction_Response.Transaction> transactions) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and get() is never called on
        // null.
        this.transactions = transactions != null ? transactions : new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The constant comes first, so a null type gives TYPE_RECEIVED instead of throwing. Only
        // the exact text "withdraw" selects the withdrawal row; "credit" and any other value show
        // as received.
        return "withdraw".equals(transactions.get(position).getType()) ? TYPE_WITHDRAW : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_WITHDRAW ? R.layout.wallet_screen_2 : R.layout.wallet_screen_1;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Transaction_Response.Transaction transaction = transactions.get(position);
        // The amount string is shown as sent, after a rupee sign. A null amount renders as "₹
        // null".
        holder.amount.setText("₹ " + transaction.getAmount());
        holder.notes.setText(transaction.getNotes());
        holder.date.setText(transaction.getDate());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView amount, notes, date;

        ViewHolder(View view, int viewType) {
            super(view);
            // The two layouts use different ids for the same three fields. The view type here must
            // match the layout inflated in onCreateViewHolder, or findViewById returns null and
            // binding throws.
            boolean withdraw = viewType == TYPE_WITHDRAW;
            amount = view.findViewById(withdraw ? R.id.txt_withraw_amount : R.id.txt_received_amount);
            notes = view.findViewById(withdraw ? R.id.txt_withdraw_notes : R.id.txt_received_notes);
            date = view.findViewById(withdraw ? R.id.withdraw_txt_date : R.id.txt_recived_date);
        }
    }
}
