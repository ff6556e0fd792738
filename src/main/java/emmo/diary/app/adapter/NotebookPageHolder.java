/*
 * View holder whose item view is a NotebookPageView, kept in a typed field so that binding code
 * avoids casting itemView.
 */
package emmo.diary.app.adapter;

import emmo.diary.app.view.NotebookPageView;

public final class NotebookPageHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final NotebookPageView pageView;

    public NotebookPageHolder(NotebookPageView notebookPageView) {
        super(notebookPageView);
        this.pageView = notebookPageView;
    }
}
