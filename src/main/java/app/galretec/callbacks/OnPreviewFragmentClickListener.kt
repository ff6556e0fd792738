package app.galretec.callbacks

/** Marks the activity that hosts a PreviewFragment; the fragment's clicks are routed to that host. */
interface OnPreviewFragmentClickListener
