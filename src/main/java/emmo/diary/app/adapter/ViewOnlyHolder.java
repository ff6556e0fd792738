/*
 * View holder that wraps a bare View and adds no fields of its own.
 */
package emmo.diary.app.adapter;

import android.view.View;

public final class ViewOnlyHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ViewOnlyHolder(View view) {
        super(view);
    }
}
