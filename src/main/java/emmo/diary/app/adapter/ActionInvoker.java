package emmo.diary.app.adapter;

import app.content.CommentRecord;

/**
 * Routes one CommentRecord to one of the owner's three callbacks, chosen by kind.
 */
public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PostListAdapter2 owner;
    public final CommentRecord payload;

    public ActionInvoker(PostListAdapter2 owner, CommentRecord payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Kind 0 means tap and passes the whole record. Kind 1 means image and passes only
        // payload.content. Any other kind goes to the menu callback. Every branch returns
        // kotlin.Unit.INSTANCE.
        switch (kind) {
            case 0:
                this.owner.getOnTapClick().invoke(this.payload);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.owner.getOnImageClick().invoke(this.payload.content);
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.getOnMenuClick().invoke(this.payload);
                return kotlin.Unit.INSTANCE;
        }
    }
}
