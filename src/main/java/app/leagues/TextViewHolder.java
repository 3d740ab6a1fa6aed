/*
 * Minimal holder whose root view is a single TextView, kept in a field so an adapter can set its
 * text directly.
 */
package app.leagues;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
